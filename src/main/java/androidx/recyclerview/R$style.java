/*
 * Holds two style resource identifiers, one text appearance and one widget style.
 */
package androidx.recyclerview;

public final class R$style {
    public static int TextAppearance_AppCompat_Widget_FastScroll = 2131887001;
    public static int Widget_RecyclerView_FastScroll = 2131887837;
}
