/*
 * Tracks a position within an EmojiNode tree from a fixed root: the current and previous nodes,
 * the last code point, a cursor, and a state that starts at 1. reset restores state, cursor and
 * current but leaves previous and lastCodepoint as they were.
 */
package app.emoji;

import app.flatbuffer.FlatTable;

import java.nio.ByteBuffer;

public final class VariationSelectorReader {
    public EmojiNode previous;
    public int lastCodepoint;
    public int cursor;
    public int state = 1;
    public final EmojiNode root;
    public EmojiNode current;

    public VariationSelectorReader(EmojiNode root) {
        this.root = root;
        current = root;
    }

    public final void reset() {
        state = 1;
        current = root;
        cursor = 0;
    }

    public final boolean hasVariationSelector() {
        FlatTable table = current.metadataItem.getTable();
        int offset = table.offset(6);
        // An offset of 0 means field 6 is absent from the current node's table. A present,
        // non-zero byte there answers true; otherwise the last code point decides.
        if (offset != 0 && ((ByteBuffer) table.buffer).get(offset + table.position) != 0) {
            return true;
        }
        // 65039 is U+FE0F, the emoji presentation variation selector.
        return lastCodepoint == 65039;
    }
}
