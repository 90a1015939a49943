package app.chart3;

import app.device.ComposeText;

import java.util.ArrayList;

public final class TemplateItemList extends ComposeText {
    public final ArrayList items;
    public final B2.i layout;

    /**
     * Keeps the given list itself, not a copy, so later changes to that list show up here.
     */
    public TemplateItemList(ArrayList arrayList, B2.i fixedColorProvider) {
        this.items = arrayList;
        this.layout = fixedColorProvider;
    }
}
