/*
 * Callback contract for switching to a fragment by tag, optionally added to the back stack.
 */
package best.shaders.minecraft.chcat.interfaces;

public interface FragmentListener {
    public void changeFragment(String fragmentTag, boolean addToBackStack, String category, String rssUrl);
}
