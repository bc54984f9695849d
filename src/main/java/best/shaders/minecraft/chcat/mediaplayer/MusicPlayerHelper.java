/*
 * Keeps one process-wide MusicPlayer in a static field; initMusicPlayer must run before
 * getMusicPlayer or stopMusicPlayer, which otherwise find it null.
 */
package best.shaders.minecraft.chcat.mediaplayer;

import android.content.Context;

public class MusicPlayerHelper {
    private static MusicPlayer musicPlayer;

    public static void initMusicPlayer(Context context) {
        musicPlayer = new MusicPlayer(context);
    }

    public static MusicPlayer getMusicPlayer() {
        return musicPlayer;
    }

    public static void stopMusicPlayer() {
        musicPlayer.stop();
    }
}
