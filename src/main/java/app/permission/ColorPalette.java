/*
 * Exposes one static table of seven int values for shared use.
 */
package app.permission;

public abstract class ColorPalette {
    public static final int[] colors = {-1742175, -97733, -11998, -15414664, -12202794, -11625473, -7308545};
}
