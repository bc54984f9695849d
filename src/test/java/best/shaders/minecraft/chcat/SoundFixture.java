/*
 * Shared setup for the Robolectric media tests. prepareMedia must run before any MusicPlayer is
 * built. store writes sound rows through an ORMLite helper that it acquires and releases itself.
 * asset rebuilds the DataSource for a stored sound's path, so tests can compare it with what the
 * shadow player was given.
 */
package best.shaders.minecraft.chcat;

import android.content.res.AssetFileDescriptor;

import best.shaders.minecraft.chcat.db.DatabaseHelper;
import best.shaders.minecraft.chcat.db.tables.items.Sound;
import best.shaders.minecraft.chcat.mediaplayer.MusicPlayerHelper;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/**
 * The host's part for the tests and the example: sound rows in the app's database, and media
 * info for Robolectric's MediaPlayer, which refuses a data source it knows nothing of.
 */
public final class SoundFixture {

    /**
     * Any asset plays for a second. Data sources are named by their offset in the resources apk,
     * so that asset() names the same one. MusicPlayerHelper's static player, left by an earlier
     * test, is dropped.
     */
    public static void prepareMedia() throws ReflectiveOperationException {
        // Each asset sits at its own offset in the apk, so two sounds get distinct keys, while one
        // sound opened twice gets the same key and the two DataSources compare equal.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The field is cleared by reflection because the activity builds a player only when
        // getMusicPlayer returns null.
        Field player = MusicPlayerHelper.class.getDeclaredField("musicPlayer");
        player.setAccessible(true);
        player.set(null, null);
    }

    /** Stores a sound row per id, each playing src/test/assets/sounds/ID.wav. */
    public static void store(String... ids) throws Exception {
        DatabaseHelper helper =
                OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
        for (String id : ids) {
            helper.getSoundDao().create(new Sound(id, "sounds/" + id + ".wav"));
        }
        // Releasing here balances getHelper; a helper that a test or activity opens later still
        // sees the rows.
        OpenHelperManager.releaseHelper();
    }

    public static DataSource asset(String id) throws Exception {
        AssetFileDescriptor afd =
                RuntimeEnvironment.getApplication().getAssets().openFd("sounds/" + id + ".wav");
        // The offset and length come from the same asset file, so the result equals the source the
        // player set from sounds/ID.wav.
        return DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
    }
}
