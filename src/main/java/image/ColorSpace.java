/*
 * The two color spaces a caller can name: sRGB and Display P3.
 */
package image;

public enum ColorSpace {
    SRGB,
    DISPLAY_P3;

    private ColorSpace() {
    }
}
