/*
 * Holds four string resource identifiers for drag-and-drop list messages, turned into text through
 * Resources.
 */
package androidx.recyclerview;

public final class R$string {
    public static int dragndroplist_drag_move = 2131820780;
    public static int dragndroplist_drag_release = 2131820781;
    public static int dragndroplist_drag_start = 2131820782;
    public static int dragndroplist_item_cannot_be_dragged = 2131820783;
}
