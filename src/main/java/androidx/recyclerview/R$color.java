/*
 * Holds two color resource identifiers, a dark and a light scrollbar color.
 */
package androidx.recyclerview;

public final class R$color {
    public static int sesl_scrollbar_default_color_dark = 2131101202;
    public static int sesl_scrollbar_default_color_light = 2131101203;
}
