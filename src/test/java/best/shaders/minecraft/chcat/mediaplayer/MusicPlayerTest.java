/*
 * Drives MusicPlayer directly on three sounds, one, two and three, with a listener that records
 * every callback in heard. setUp calls prepareMedia before initMusicPlayer, so the player gets the
 * one-second media info, and init(null) starts at the first sound. Tests advance playback time by
 * idling the main looper and press notification buttons by broadcasting their action strings.
 */
package best.shaders.minecraft.chcat.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import best.shaders.minecraft.chcat.SoundFixture;
import best.shaders.minecraft.chcat.db.tables.items.Sound;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Records the callbacks in order; the tests compare it with the exact list they expect.
     */
    private final List<String> heard = new ArrayList<>();
    private ShadowNotificationManager notifications;
    private MusicPlayer player;

    @Before
    public void setUp() throws Exception {
        SoundFixture.prepareMedia();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        MusicPlayerHelper.initMusicPlayer(app);
        player = MusicPlayerHelper.getMusicPlayer();
        player.setSounds(Arrays.asList(new Sound("one", "sounds/one.wav"), new Sound("two", "sounds/two.wav"),
                new Sound("three", "sounds/three.wav")));
        player.setMusicPlayerListener(new MusicPlayer.MusicPlayerListener() {
            @Override
            public void onTrackChanged() {
                heard.add("track changed");
            }

            @Override
            public void onStateChanged(boolean isPaused) {
                heard.add(isPaused ? "paused" : "playing");
            }
        });
        // init(null) starts "one" playing, and it sends no callback: heard stays empty until the
        // first control, as the counts in nextAndBackWrapAround show.
        player.init(null);
    }

    private void assertPlays(String id, boolean playing) throws Exception {
        assertEquals(SoundFixture.asset(id), shadowOf(player).getDataSource());
        assertEquals(playing, player.isPlaying());
    }

    /** Plays the current track to its end. */
    private void finishTrack() {
        // The prepared media lasts 1000 ms, so idling the main looper that long fires completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void nextAndBackWrapAround() throws Exception {
        // back from the first track wraps to the last one, and next from the last wraps to the
        // first.
        player.back();
        assertPlays("three", true);
        player.next();
        assertPlays("one", true);
        player.next();
        assertPlays("two", true);
        assertEquals(Arrays.asList("track changed", "track changed", "track changed"), heard);
    }

    @Test
    public void completionFollowsTheRepeatMode() throws Exception {
        // In the default repeat mode, three completions go one to two, two to three, then three to
        // one, and playback stops there.
        finishTrack();
        assertPlays("two", true);
        finishTrack();
        finishTrack();
        assertPlays("one", false);

        // With REPEATE_ALL, back from one wraps to three and startPlay resumes it; finishing three
        // wraps to one, which keeps playing.
        player.setRepeateMode(MusicPlayer.REPEATE_ALL);
        player.back();
        player.startPlay();
        finishTrack();
        assertPlays("one", true);

        // Single-track repeat plays one again when it completes.
        player.setRepeateMode(MusicPlayer.SINGLE_TRACK_REPEATE);
        finishTrack();
        assertPlays("one", true);
    }

    @Test
    public void controlsTellTheListenerTheState() throws Exception {
        // stopPlay keeps the notification but pause removes it, as the counts show.
        player.stopPlay();
        assertPlays("one", false);
        assertEquals(1, notifications.size());
        player.startPlay();
        assertPlays("one", true);
        player.pause();
        assertPlays("one", false);
        assertEquals(0, notifications.size());
        // stopPlay and pause both report paused, startPlay reports playing, and none of them sends
        // track changed.
        assertEquals(Arrays.asList("paused", "playing", "paused"), heard);
    }

    @Test
    public void helperStopsThePlayer() {
        // stopMusicPlayer leaves the player not playing and no notification posted.
        MusicPlayerHelper.stopMusicPlayer();
        assertFalse(player.isPlaying());
        assertEquals(0, notifications.size());
    }

    @Test
    public void notificationButtonsControlThePlayer() throws Exception {
        // WIDGET_BUTTON toggles: the first press pauses and the second resumes.
        press(MusicPlayer.WIDGET_BUTTON);
        assertPlays("one", false);
        press(MusicPlayer.WIDGET_BUTTON);
        assertPlays("one", true);
        press(MusicPlayer.WIDGET_BUTTON_NEXT);
        assertPlays("two", true);
        press(MusicPlayer.WIDGET_BUTTON_BACK);
        assertPlays("one", true);
        assertEquals(Arrays.asList("paused", "playing", "track changed", "track changed"), heard);
        // Close stops playback and removes the notification.
        press(MusicPlayer.WIDGET_BUTTON_CLOSE);
        assertPlays("one", false);
        assertEquals(0, notifications.size());
    }

    private void press(String action) {
        // The broadcast reaches the player's receiver only when the main looper runs, so idle()
        // must come before any assertion.
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
