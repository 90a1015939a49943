/*
 * Holds two drawable resource identifiers, one animated and one dot.
 */
package androidx.swiperefreshlayout;

public final class R$drawable {
    public static int sesl_swipe_refresh_animated = 2131231410;
    public static int sesl_swipe_refresh_dot = 2131231411;
}
