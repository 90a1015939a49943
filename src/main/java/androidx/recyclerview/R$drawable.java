/*
 * Holds drawable resource identifiers for fast-scroll thumbs, tracks, labels and background,
 * go-to-top backgrounds, and scrollbar images.
 */
package androidx.recyclerview;

public final class R$drawable {
    public static int sesl_fastscroll_bg = 2131231203;
    public static int sesl_fastscroll_fixed_thumb = 2131231204;
    public static int sesl_fastscroll_label_left = 2131231205;
    public static int sesl_fastscroll_label_right = 2131231206;
    public static int sesl_fastscroll_normal_thumb = 2131231207;
    public static int sesl_fastscroll_thumb = 2131231208;
    public static int sesl_fastscroll_thumb_alpha = 2131231209;
    public static int sesl_fastscroll_track = 2131231210;
    public static int sesl_fastscroll_track_alpha = 2131231211;
    /**
     * The blur, dark and light go-to-top backgrounds are three distinct resources, and this class
     * does not choose among them.
     */
    public static int sesl_go_to_top_background_blur = 2131231257;
    public static int sesl_go_to_top_background_dark = 2131231258;
    public static int sesl_go_to_top_background_light = 2131231259;
    public static int sesl_tw_scrollbar_fast_arrow = 2131231483;
    public static int tw_scrollbar_fast_mtrl = 2131231516;
    public static int tw_scrollbar_mtrl = 2131231517;
}
