/*
 * Holds integer identifiers for theme and layout attributes, one public static int per attribute,
 * which other code passes to style and resource lookups such as obtainStyledAttributes.
 */
package androidx.recyclerview;

public final class R$attr {
    /**
     * The fields are not final, so a value can be reassigned at run time; any copy taken earlier,
     * such as the entries in R$styleable's arrays, keeps the old value.
     */
    public static int backgroundLeft = 2130968666;
    public static int backgroundRight = 2130968668;
    public static int fastScrollEnabled = 2130969131;
    public static int fastScrollHorizontalThumbDrawable = 2130969132;
    public static int fastScrollHorizontalTrackDrawable = 2130969133;
    public static int fastScrollVerticalThumbDrawable = 2130969134;
    public static int fastScrollVerticalTrackDrawable = 2130969135;
    /**
     * layoutManager, reverseLayout, spanCount and stackFromEnd also appear in
     * R$styleable.RecyclerView.
     */
    public static int layoutManager = 2130969321;
    public static int position = 2130969618;
    public static int recyclerViewStyle = 2130969674;
    public static int reverseLayout = 2130969680;
    public static int spanCount = 2130969831;
    public static int stackFromEnd = 2130969853;
    public static int thumbDrawable = 2130970018;
    public static int thumbFixedDrawable = 2130970020;
    public static int thumbMinHeight = 2130970026;
    public static int thumbMinWidth = 2130970027;
    public static int thumbPosition = 2130970028;
    public static int trackDrawable = 2130970086;
}
