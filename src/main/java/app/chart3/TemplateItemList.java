/*
 * Content node that pairs a raw list of items with a color provider kept in the field named
 * layout. Both references are stored exactly as passed.
 */
package app.chart3;

import app.widget.data.ContentData;
import androidx.glance.unit.ColorProvider;

import java.util.List;

public final class TemplateItemList extends ContentData {
    public final List items;
    public final ColorProvider layout;

    public TemplateItemList(List arrayList, ColorProvider fixedColorProvider) {
        this.items = arrayList;
        this.layout = fixedColorProvider;
    }
}
