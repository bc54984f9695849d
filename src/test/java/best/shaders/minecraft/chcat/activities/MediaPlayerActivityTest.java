/*
 * Checks the activity against the shared player under Robolectric. Before each test, setUp resets
 * the static player and the media shadows. One test starts on a named sound and reopens the
 * activity through the notification's intent; another starts with no sound rows. Notifications are
 * read from the shadow NotificationManager captured in setUp.
 */
package best.shaders.minecraft.chcat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import best.shaders.minecraft.chcat.R;
import best.shaders.minecraft.chcat.SoundFixture;
import best.shaders.minecraft.chcat.mediaplayer.MusicPlayer;
import best.shaders.minecraft.chcat.mediaplayer.MusicPlayerHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerActivityTest {

    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        SoundFixture.prepareMedia();
        notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void startPlaysTheNamedSoundAndTheNotificationReopensIt() throws Exception {
        SoundFixture.store("one", "two");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPlayerActivity.class)
                .putExtra(MediaPlayerActivity.EXTRA_SOUND_ID, "two");
        // setup() drives the activity to resumed, which runs onCreate's one-time player start with
        // sound "two".
        ActivityController<MediaPlayerActivity> first = Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup();

        MusicPlayer player = MusicPlayerHelper.getMusicPlayer();
        assertTrue(player.isPlaying());
        // The data sources compare equal because prepareMedia names each source by its asset
        // offset.
        assertEquals(SoundFixture.asset("two"), shadowOf(player).getDataSource());
        assertEquals("Unknown track (playing)", ((TextView) first.get().findViewById(R.id.playerStatus)).getText());
        // The player posts its notification under id 0; FLAG_ONGOING_EVENT marks it as ongoing, so
        // the user cannot dismiss it.
        Notification notification = notifications.getNotification(0);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("Unknown artist - Unknown track",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The saved intent is the one the notification's PendingIntent would fire; it must target
        // this activity.
        Intent reopen = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MediaPlayerActivity.class.getName(), reopen.getComponent().getClassName());
        // Destroying the first activity leaves the static player alive. The second creation finds
        // it non-null and must not reload it, which assertSame and the unchanged data source
        // confirm.
        first.destroy();
        ActivityController<MediaPlayerActivity> again = Robolectric.buildActivity(MediaPlayerActivity.class, reopen).setup();
        assertSame(player, MusicPlayerHelper.getMusicPlayer());
        assertEquals(SoundFixture.asset("two"), shadowOf(player).getDataSource());
        // stopPlay calls the listener that the reopened activity registered, so its status text
        // turns to paused.
        player.stopPlay();
        assertEquals("Unknown track (paused)", ((TextView) again.get().findViewById(R.id.playerStatus)).getText());
        again.destroy();
    }

    @Test
    public void startWithoutSoundsPlaysNothing() {
        // No rows are stored, so the activity builds a player but never calls init.
        Robolectric.buildActivity(MediaPlayerActivity.class).setup().destroy();

        assertFalse(MusicPlayerHelper.getMusicPlayer().isPlaying());
        // Nothing plays, so no notification is posted.
        assertEquals(0, notifications.size());
    }
}
