/*
 * Callback for opening a screen by name, optionally recording it on the back stack.
 */
package best.shaders.minecraft.chcat.interfaces;

public interface NavigationListener {
    public void openScreen(String screenName, boolean addToBackStack);
}
