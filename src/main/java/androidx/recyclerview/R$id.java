/*
 * Holds seven identifiers of the id resource type, such as item_touch_helper_previous_elevation
 * and thumb_bg, each a public static int.
 */
package androidx.recyclerview;

public final class R$id {
    public static int aboveThumb = 2131296283;
    public static int atThumb = 2131296411;
    public static int floating = 2131296792;
    public static int inside = 2131296937;
    public static int item_touch_helper_previous_elevation = 2131296949;
    public static int midpoint = 2131297037;
    public static int thumb_bg = 2131297512;
}
