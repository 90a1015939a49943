/*
 * Holds four attribute identifiers, two dot colors, a spinner background color and a theme
 * reference, which R$styleable's arrays copy.
 */
package androidx.swiperefreshlayout;

public final class R$attr {
    public static int swipeRefreshCircleDotColor1 = 2130969900;
    public static int swipeRefreshCircleDotColor2 = 2130969901;
    public static int swipeRefreshLayoutProgressSpinnerBackgroundColor = 2130969902;
    public static int swipeRefreshLayoutTheme = 2130969903;
}
