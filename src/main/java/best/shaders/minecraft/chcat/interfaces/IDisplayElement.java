/*
 * Single-method contract for an object that can be told to display itself.
 */
package best.shaders.minecraft.chcat.interfaces;

public interface IDisplayElement {
    void displayElement();
}
