/*
 * Builds the shared MusicPlayer only when MusicPlayerHelper holds none, loads it from the sound
 * table, and starts it if any rows exist. Later creations, such as the one the notification opens,
 * reuse the running player and only rebind the listener. As the player's listener, the activity
 * rewrites one status line from the current track's title metadata and the paused flag.
 */
package best.shaders.minecraft.chcat.activities;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.widget.TextView;

import best.shaders.minecraft.chcat.R;
import best.shaders.minecraft.chcat.db.DatabaseHelper;
import best.shaders.minecraft.chcat.mediaplayer.MusicPlayer;
import best.shaders.minecraft.chcat.mediaplayer.MusicPlayerHelper;

import com.j256.ormlite.android.apptools.OrmLiteBaseActivity;

import java.io.IOException;
import java.sql.SQLException;

/**
 * Starting screen, and the one the player's notification opens. Starts the shared player on the
 * stored sounds once, at the sound that EXTRA_SOUND_ID names (none: the first), and shows what
 * the player tells it. The helper is released on destroy by OrmLiteBaseActivity.
 */
public class MediaPlayerActivity extends OrmLiteBaseActivity<DatabaseHelper>
        implements MusicPlayer.MusicPlayerListener {

    public static final String EXTRA_SOUND_ID = "soundId";

    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_player);
        status = findViewById(R.id.playerStatus);
        // A null player marks the first start. A reopened activity skips this block, so the
        // intent's sound id is read only then and the running track is left as it is.
        if (MusicPlayerHelper.getMusicPlayer() == null) {
            MusicPlayerHelper.initMusicPlayer(getApplicationContext());
            MusicPlayer player = MusicPlayerHelper.getMusicPlayer();
            try {
                player.setSounds(getHelper().getSoundDao().getAllSounds());
                // With no stored sounds, init is never called, yet the listener below still binds
                // to the player.
                if (!player.isEmpty()) {
                    player.init(getIntent().getStringExtra(EXTRA_SOUND_ID));
                }
            } catch (SQLException | IOException e) {
                e.printStackTrace();
            }
        }
        // Rebinds on every creation so the newest activity gets the callbacks; onTrackChanged then
        // paints the current state once.
        MusicPlayerHelper.getMusicPlayer().setMusicPlayerListener(this);
        onTrackChanged();
    }

    @Override
    public void onTrackChanged() {
        // The player reports whether it is playing while the display wants whether it is paused,
        // hence the negation.
        onStateChanged(!MusicPlayerHelper.getMusicPlayer().isPlaying());
    }

    @Override
    public void onStateChanged(boolean isPaused) {
        MediaMetadataRetriever mmr = MusicPlayerHelper.getMusicPlayer().getMediaMetadataRetriever();
        // When the player returns no retriever, the status line is left as the layout set it.
        if (mmr != null) {
            String track = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            // A file with no title that is playing gives "Unknown track (playing)", as the
            // activity test expects.
            status.setText((track == null ? "Unknown track" : track) + (isPaused ? " (paused)" : " (playing)"));
        }
    }
}
