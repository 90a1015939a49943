/*
 * Holds animation and interpolator resource identifiers: easing_custom_ curves, progress_dot_
 * animations, a rotation entry, nine sesl_swipe_refresh_anim entries, two
 * sesl_swipe_refresh_interpolator entries and sine_in_out_70. Each is a public static int used
 * only as a key to load the resource, so the digits inside the field names carry no value that
 * code reads.
 */
package androidx.swiperefreshlayout;

public final class R$anim {
    /**
     * Field names here contain digits, but lookups use only the int value assigned to each field.
     */
    public static int easing_custom_0_091__0_000_0_000_1_000 = 2130771970;
    public static int easing_custom_0_117_0_126_0_312_1_000 = 2130771972;
    public static int easing_custom_0_344_0_830_0_605_1_000 = 2130771973;
    public static int easing_custom_0_497_0_000_0_833_0_571 = 2130771976;
    public static int easing_custom_0_497_0_763_0_605_1_000 = 2130771977;
    public static int easing_custom_0_497_0_933_0_605_1_000 = 2130771978;
    public static int easing_custom_0_497_1_399_0_605_1_000 = 2130771979;
    public static int easing_custom_0_499_0_000_0_765_1_000 = 2130771980;
    /**
     * The four progress_dot_cir_ fields and the four translatey fields are numbered 0 to 3 by
     * name; code that picks one per dot should name the field, since the consecutive values are
     * not something to compute with.
     */
    public static int progress_dot_cir_0_path1custom3_gradientfill1_c2s4pg1p2 = 2130772017;
    public static int progress_dot_cir_1_path1custom7_gradientfill1_c2s3pg1p2 = 2130772018;
    public static int progress_dot_cir_2_path1custom11_gradientfill1_c2s2pg1p2 = 2130772019;
    public static int progress_dot_cir_3_path1custom15_gradientfill1_c2s1pg1p2 = 2130772020;
    public static int progress_dot_progress_dot_cir_0_translatey_2 = 2130772021;
    public static int progress_dot_progress_dot_cir_1_translatey_6 = 2130772022;
    public static int progress_dot_progress_dot_cir_2_translatey_10 = 2130772023;
    public static int progress_dot_progress_dot_cir_3_translatey_14 = 2130772024;
    public static int progress_dotparentlink_progress_dot_scaley_1 = 2130772025;
    public static int progress_dotparentlink_rotation_0 = 2130772026;
    public static int rotation_rotation_18 = 2130772027;
    /**
     * The nine anim entries have consecutive values from 2130772126 to 2130772134; refer to each
     * one by its field rather than by its position.
     */
    public static int sesl_swipe_refresh_anim1 = 2130772126;
    public static int sesl_swipe_refresh_anim2 = 2130772127;
    public static int sesl_swipe_refresh_anim3 = 2130772128;
    public static int sesl_swipe_refresh_anim4 = 2130772129;
    public static int sesl_swipe_refresh_anim5 = 2130772130;
    public static int sesl_swipe_refresh_anim6 = 2130772131;
    public static int sesl_swipe_refresh_anim7 = 2130772132;
    public static int sesl_swipe_refresh_anim8 = 2130772133;
    public static int sesl_swipe_refresh_anim9 = 2130772134;
    /**
     * The two interpolator entries are separate from the nine anim entries above, even though
     * their values follow on directly.
     */
    public static int sesl_swipe_refresh_interpolator = 2130772135;
    public static int sesl_swipe_refresh_interpolator2 = 2130772136;
    public static int sine_in_out_70 = 2130772162;
}
