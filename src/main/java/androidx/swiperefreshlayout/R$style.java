/*
 * Holds one style resource identifier for a theme overlay.
 */
package androidx.swiperefreshlayout;

public final class R$style {
    public static int SwipeRefreshLayoutThemeOverlay = 2131886869;
}
