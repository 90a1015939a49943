/*
 * Mutable holder for the picker's all-apps item, main list and selected-item map.
 */
package app.picker2;

import androidx.picker.loader.select.AllAppsSelectableItem;
import androidx.picker.widget.n_2;

import java.util.LinkedHashMap;

public final class PickerState {
    public n_2 allAppsItem;
    public AllAppsSelectableItem mainList;
    public LinkedHashMap selectedItems;
}
