/*
 * Stores sounds one and two, builds the activity on them, then prints the status line and the
 * title and text of every posted notification instead of asserting anything.
 */
package best.shaders.minecraft.chcat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import best.shaders.minecraft.chcat.activities.MediaPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as its phone: mvn test -Dtest=MediaPlayerExample. Not named
 * like a test, so the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerExample {

    @Test
    public void start() throws Exception {
        SoundFixture.prepareMedia();
        SoundFixture.store("one", "two");
        // setup() runs the activity through create, start and resume, so the player has already
        // started before the status is read.
        MediaPlayerActivity activity = Robolectric.buildActivity(MediaPlayerActivity.class).setup().get();
        System.out.println("Screen: " + ((TextView) activity.findViewById(R.id.playerStatus)).getText());
        NotificationManager manager =
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow lists every notification posted through the NotificationManager, including
        // the player's ongoing one.
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            System.out.println("Notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }
}
