/*
 * Holds resource ids for three animation resources as mutable static int fields.
 */
package androidx.picker;

public final class R$anim {
    public static int sesl_date_picker_fade_in = 2130772044;
    public static int sesl_date_picker_fade_out = 2130772045;
    public static int shake = 2130772161;
}
