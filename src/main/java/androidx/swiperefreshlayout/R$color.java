/*
 * Holds four color resource identifiers: dark and light backgrounds plus two numbered colors for
 * swipe refresh.
 */
package androidx.swiperefreshlayout;

public final class R$color {
    public static int sesl_swipe_refresh_background_dark = 2131101299;
    public static int sesl_swipe_refresh_background_light = 2131101300;
    public static int sesl_swipe_refresh_color1 = 2131101301;
    public static int sesl_swipe_refresh_color2 = 2131101302;
}
