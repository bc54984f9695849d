/*
 * Playback control callbacks; MusicPlayer implements them and its notification button receiver
 * invokes them.
 */
package best.shaders.minecraft.chcat.interfaces;

public interface OnButtonsClickListener {
    public void startPlay();

    public void stopPlay();

    public void next();

    public void back();

    public void pause();
}
