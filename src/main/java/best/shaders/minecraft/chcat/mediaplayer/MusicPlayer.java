/*
 * Extends MediaPlayer to play a list of Sound entries from the app's assets, choosing the next
 * track on completion by the repeat and shuffle settings and mirroring the current track in an
 * ongoing notification. setSounds() must supply a non-empty list before init(), which selects,
 * loads and starts the first track. After that, next(), back() and onCompletion() change
 * currentSound and call loadTrack(), which refreshes metadata and the notification view and
 * resumes playback only while the static started flag is set. Notification buttons send broadcasts
 * that the nested SwitchButtonListener routes back to startPlay, stopPlay, next, back or pause. A
 * MusicPlayerListener must be set first, because those paths call it without a null check.
 */
package best.shaders.minecraft.chcat.mediaplayer;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import best.shaders.minecraft.chcat.R;
import best.shaders.minecraft.chcat.activities.MediaPlayerActivity;
import best.shaders.minecraft.chcat.db.tables.items.Sound;
import best.shaders.minecraft.chcat.interfaces.OnButtonsClickListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MusicPlayer extends MediaPlayer implements MediaPlayer.OnCompletionListener, OnButtonsClickListener {

    /**
     * NO_REPEATE advances to the end of the list and then stops on the first track.
     * SINGLE_TRACK_REPEATE relies on MediaPlayer looping. REPEATE_ALL wraps from the last track
     * back to the first.
     */
    public static final int NO_REPEATE = 0;
    public static final int SINGLE_TRACK_REPEATE = 1;
    public static final int REPEATE_ALL = 2;


    /**
     * Broadcast actions fired by the notification buttons and matched by SwitchButtonListener;
     * WIDGET_BUTTON toggles between play and pause.
     */
    public static final String WIDGET_BUTTON = "best.shaders.minecraft.chcat.WIDGET_BUTTON";
    public static final String WIDGET_BUTTON_CLOSE = "best.shaders.minecraft.chcat.WIDGET_BUTTON_CLOSE";
    public static final String WIDGET_BUTTON_NEXT = "best.shaders.minecraft.chcat.WIDGET_BUTTON_NEXT";
    public static final String WIDGET_BUTTON_BACK = "best.shaders.minecraft.chcat.WIDGET_BUTTON_BACK";

    private final Context context;
    private List<Sound> sounds;
    /**
     * Index into sounds of the loaded track; it is only meaningful while sounds is non-empty.
     */
    private int currentSound = 0;
    private MusicPlayerListener musicPlayerListener;
    private int repeateMode = NO_REPEATE;
    /**
     * When set, shuffle takes precedence over the repeat mode in next(), back() and
     * onCompletion(), except in single-track mode.
     */
    public boolean shuffleEnabled = false;
    /**
     * One RemoteViews instance is reused for every track and updated in place; it becomes the
     * expanded notification layout on API 16 and above.
     */
    private RemoteViews view;
    private NotificationManager mNotificationManager;
    private PendingIntent resultPendingIntent;
    /**
     * Static so the static nested receiver can read it to decide whether the play button pauses or
     * resumes; loadTrack() also checks it to decide whether a newly loaded track starts.
     */
    private static boolean started;
    private Notification musicNotification;
    private SwitchButtonListener switchButtonListener;

    /**
     * Retriever for the current track, released and replaced on every loadTrack() call.
     */
    private MediaMetadataRetriever mmr;

    private String track, artist, name;
    private Random r = new Random();


    /**
     * Registers the button receiver and builds the notification's tap target and layout; each
     * instance registers its own receiver, which only release() unregisters.
     */
    public MusicPlayer(Context context) {
        this.context = context;
        mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        sounds = new ArrayList<Sound>();
        setLooping(false);
        setOnCompletionListener(this);
        switchButtonListener = new SwitchButtonListener();
        // setListener stores the player in a static field, so the most recently constructed player
        // receives the button callbacks of every registered receiver.
        switchButtonListener.setListener(this);
        IntentFilter lBroadcastFilter = new IntentFilter(WIDGET_BUTTON);
        lBroadcastFilter.addAction(WIDGET_BUTTON_NEXT);
        lBroadcastFilter.addAction(WIDGET_BUTTON_BACK);
        lBroadcastFilter.addAction(WIDGET_BUTTON_CLOSE);
        context.registerReceiver(switchButtonListener, lBroadcastFilter);

        Intent resultIntent = new Intent(context, MediaPlayerActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MediaPlayerActivity.class);

        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(resultIntent);


        // FLAG_UPDATE_CURRENT with request code 0 makes a later construction overwrite the extras
        // of an existing pending intent instead of creating a second one.
        resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        view = new RemoteViews(context.getPackageName(), R.layout.player_notification);
    }


    /**
     * Chooses and loads the following track when one finishes; started is still true at this
     * point, so loadTrack() continues playback.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Single-track mode has looping on, so MediaPlayer replays the track itself and nothing is
        // done here.
        if (repeateMode != SINGLE_TRACK_REPEATE) {
            if (shuffleEnabled) {
                // The random index may equal the current one; for example, with 3 sounds
                // nextInt(3) yields 0, 1 or 2.
                currentSound = r.nextInt(sounds.size());
                try {
                    loadTrack();
                    musicPlayerListener.onTrackChanged();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                switch (repeateMode) {
                    case NO_REPEATE:
                        if (currentSound < sounds.size() - 1) {
                            currentSound++;
                            try {
                                loadTrack();
                                musicPlayerListener.onTrackChanged();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // End of the list: rewind to the first track and stay stopped
                            currentSound = 0;
                            // Cleared before loadTrack() so the first track is prepared without
                            // start() being called.
                            started = false;
                            try {
                                loadTrack();
                                musicPlayerListener.onTrackChanged();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case REPEATE_ALL:
                        // For example, with 3 sounds, index 2 wraps to 0 and playback continues,
                        // unlike NO_REPEATE.
                        if (currentSound < sounds.size() - 1) {
                            currentSound++;
                            try {
                                loadTrack();
                                musicPlayerListener.onTrackChanged();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            currentSound = 0;
                            try {
                                loadTrack();
                                musicPlayerListener.onTrackChanged();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }

            }
        }
    }

    /**
     * Stores the list reference as given and leaves currentSound unchanged.
     */
    public void setSounds(List<Sound> sounds) {
        this.sounds = sounds;
    }

    public boolean isEmpty() {
        return sounds.size() == 0;
    }

    /**
     * Linear search by sound id; the first match wins, and if nothing matches currentSound keeps
     * its previous value.
     */
    private void getSound(String value) {
        for (int i = 0; i < sounds.size(); i++) {
            if (sounds.get(i).getSoundId().equals(value)) {
                currentSound = i;
                break;
            }
        }
    }

    /**
     * Switches the player to sounds[currentSound]. reset() returns the player to its idle state so
     * setDataSource() is accepted again, and prepare() runs synchronously. The notification view
     * is updated, but it is only re-posted when start() runs.
     */
    private void loadTrack() throws IOException {
        // The Sound's value is used as a path inside the app's assets.
        AssetFileDescriptor afd = context.getAssets().openFd(sounds.get(currentSound).getValue());
        if (mmr != null) {
            mmr.release();
        }
        mmr = new MediaMetadataRetriever();
        mmr.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                afd.getLength());
        track = mmr
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
        artist = mmr
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        reset();
        setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                afd.getLength());
        prepare();
        afd.close();

        setName();
        // Falls back to the music_disk drawable when the track has no embedded picture.
        byte[] artBytes = mmr.getEmbeddedPicture();
        if (artBytes != null) {
            InputStream is = new ByteArrayInputStream(mmr.getEmbeddedPicture());
            Bitmap bm = BitmapFactory.decodeStream(is);
            view.setImageViewBitmap(R.id.notificationCover, bm);
        } else {
            view.setImageViewResource(R.id.notificationCover, R.drawable.music_disk);
        }
        view.setTextViewText(R.id.notificationTitle, track);
        view.setTextViewText(R.id.notificationArtist, artist);

        // If playback was paused or stopped, the new track stays prepared but silent until
        // startPlay() or start() is called.
        if (started) {
            start();
        }
    }

    /**
     * A null or empty value keeps the current index. Unlike loadTrack(), this does not call
     * reset(), so it relies on the player being in the idle state, as it is right after
     * construction. It always starts playback at full volume, whatever started was.
     */
    public void init(String value) throws IOException {

        if (!TextUtils.isEmpty(value)) {
            getSound(value);
        }

        AssetFileDescriptor afd = context.getAssets().openFd(sounds.get(currentSound).getValue());
        mmr = new MediaMetadataRetriever();
        mmr.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                afd.getLength());
        track = mmr
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
        artist = mmr
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);

        byte[] artBytes = mmr.getEmbeddedPicture();
        if (artBytes != null) {
            InputStream is = new ByteArrayInputStream(mmr.getEmbeddedPicture());
            Bitmap bm = BitmapFactory.decodeStream(is);
            view.setImageViewBitmap(R.id.notificationCover, bm);
        } else {
            view.setImageViewResource(R.id.notificationCover, R.drawable.music_disk);
        }
        setName();
        view.setTextViewText(R.id.notificationTitle, track);
        view.setTextViewText(R.id.notificationArtist, artist);

        setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                afd.getLength());
        prepare();
        afd.close();
        setVolume(1f, 1f);

        start();
    }

    /**
     * Also unregisters the button receiver, so a discarded player gets no more button broadcasts.
     */
    @Override
    public void release() {
        context.unregisterReceiver(switchButtonListener);
        super.release();
    }

    /**
     * The returned retriever is released and replaced on the next track change.
     */
    public MediaMetadataRetriever getMediaMetadataRetriever() {
        return mmr;
    }

    public void setMusicPlayerListener(MusicPlayerListener musicPlayerListener) {
        this.musicPlayerListener = musicPlayerListener;
    }

    /**
     * Replaces a missing artist or title with a default, so the notification text shows it too,
     * and builds the display name. For example, a null artist with the title "Rain" gives "Unknown
     * artist - Rain".
     */
    public void setName() {
        if (TextUtils.isEmpty(artist)) {
            artist = "Unknown artist";
        }
        if (TextUtils.isEmpty(track)) {
            track = "Unknown track";
        }
        name = artist + " - " + track;

    }

    /**
     * Only SINGLE_TRACK_REPEATE turns looping on. Any other value turns it off, and a value
     * outside the three constants matches no case in onCompletion(), so playback simply ends after
     * the track.
     */
    public void setRepeateMode(int repeateMode) {
        this.repeateMode = repeateMode;
        switch (repeateMode) {
            case SINGLE_TRACK_REPEATE:
                setLooping(true);
                break;
            default:
                setLooping(false);
                break;
        }
    }

    /**
     * Only sets the flag; it takes effect at the next track change.
     */
    public void enableShuffleRepeate(boolean enable) {
        shuffleEnabled = enable;
    }

    public boolean isShuffleEnabled() {
        return shuffleEnabled;
    }

    public int getRepeateMode() {
        return repeateMode;
    }

    /**
     * Rebuilds and posts the notification on every call, a plain one before API 16 and one with
     * buttons from API 16 on, and then marks playback as started.
     */
    @Override
    public void start() {
        super.start();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            addNotification();
        } else {
            addNotification16();
        }
        started = true;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void addNotification16() {
        Intent playIntent = new Intent(WIDGET_BUTTON);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, playIntent, 0);
        view.setOnClickPendingIntent(R.id.notificationPlay, pendingIntent);

        playIntent = new Intent(WIDGET_BUTTON_NEXT);
        pendingIntent = PendingIntent.getBroadcast(context, 0, playIntent, 0);
        view.setOnClickPendingIntent(R.id.notificationNext, pendingIntent);

        playIntent = new Intent(WIDGET_BUTTON_CLOSE);
        pendingIntent = PendingIntent.getBroadcast(context, 0, playIntent, 0);
        view.setOnClickPendingIntent(R.id.notificationClose, pendingIntent);

        playIntent = new Intent(WIDGET_BUTTON_BACK);
        pendingIntent = PendingIntent.getBroadcast(context, 0, playIntent, 0);
        view.setOnClickPendingIntent(R.id.notificationBack, pendingIntent);

        musicNotification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.player)
                .setContentTitle("Now playing:")
                .setTicker(name)
                .setContentText(name)
                .setContentIntent(resultPendingIntent)
                .setOngoing(true)
                .build();
        // The play button shows the pause icon because playback is running.
        view.setImageViewResource(R.id.notificationPlay, R.drawable.pause_button_bg);
        musicNotification.bigContentView = view;
        mNotificationManager.notify(0, musicNotification);
    }

    /**
     * On versions before API 16 the notification has no button layout, so only tapping it to open
     * the activity works.
     */
    private void addNotification() {
        mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.player)
                        .setContentTitle("Now playing:")
                        .setContentText(name)
                        .setOngoing(true);

        mBuilder.setContentIntent(resultPendingIntent);
        mNotificationManager.notify(0, mBuilder.build());
    }

    @Override
    public void stop() {
        // cancelAll() removes every notification this app has posted, not only the player's id 0.
        mNotificationManager.cancelAll();
        super.stop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The play icon is set in advance for the next time the view is shown.
            view.setImageViewResource(R.id.notificationPlay, R.drawable.play_button_bg);
        }
        started = false;
    }

    /**
     * Reached from the close button. Unlike stopPlay(), it removes the notification as well as
     * pausing.
     */
    @Override
    public void pause() {
        mNotificationManager.cancelAll();
        super.pause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setImageViewResource(R.id.notificationPlay, R.drawable.play_button_bg);
        }
        musicPlayerListener.onStateChanged(true);
        started = false;
    }

    @Override
    public void next() {
        if (shuffleEnabled) {
            currentSound = r.nextInt(sounds.size());
        } else {
            if (currentSound < sounds.size() - 1) {
                currentSound++;
            } else {
                currentSound = 0;
            }
        }
        try {
            loadTrack();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The listener is notified even when loading failed and was only logged.
        musicPlayerListener.onTrackChanged();
    }

    @Override
    public void back() {
        if (shuffleEnabled) {
            currentSound = r.nextInt(sounds.size());
        } else {
            if (currentSound > 0) {
                currentSound--;
            } else {
                currentSound = sounds.size() - 1;
            }
        }
        try {
            loadTrack();
        } catch (IOException e) {
            e.printStackTrace();
        }
        musicPlayerListener.onTrackChanged();
    }

    @Override
    public void startPlay() {
        super.start();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setImageViewResource(R.id.notificationPlay, R.drawable.pause_button_bg);
            mNotificationManager.notify(0, musicNotification);
        }
        musicPlayerListener.onStateChanged(false);
        started = true;
    }

    @Override
    public void stopPlay() {
        super.pause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setImageViewResource(R.id.notificationPlay, R.drawable.play_button_bg);
            mNotificationManager.notify(0, musicNotification);
        }
        musicPlayerListener.onStateChanged(true);
        started = false;
    }

    /**
     * onTrackChanged follows every index change. onStateChanged receives true from pause() and
     * stopPlay() and false from startPlay().
     */
    public interface MusicPlayerListener {
        public void onTrackChanged();

        public void onStateChanged(boolean isPaused);
    }

    /**
     * Both clickListener and MusicPlayer.started are static, so every registered instance acts on
     * the most recently constructed player.
     */
    public static class SwitchButtonListener extends BroadcastReceiver {
        private static OnButtonsClickListener clickListener;

        private static void setListener(OnButtonsClickListener listener) {
            clickListener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The play button toggles based on the shared started flag.
            if (intent.getAction().equals(
                    WIDGET_BUTTON)) {
                if (started) {
                    if (clickListener != null) {
                        clickListener.stopPlay();
                    }
                } else {
                    if (clickListener != null) {
                        clickListener.startPlay();
                    }
                }
            } else if (intent.getAction().equals(
                    WIDGET_BUTTON_NEXT)) {
                if (clickListener != null) {
                    clickListener.next();
                }
            } else if (intent.getAction().equals(
                    WIDGET_BUTTON_BACK)) {
                if (clickListener != null) {
                    clickListener.back();
                }
            } else if (intent.getAction().equals(
                    WIDGET_BUTTON_CLOSE)) {
                if (clickListener != null) {
                    clickListener.pause();
                }
            }
            Log.d("BUTTON_INTENT", intent.getAction());
        }
    }

}
