/*
 * Deferred task for a picker adapter. Kind 0 tells the inner adapter that its whole data set
 * changed. Any other kind rebuilds the selection manager's all-apps item from the selectable items
 * currently in the adapter's list.
 */
package androidx.picker.widget;

import androidx.picker.loader.select.AllAppsSelectableItem;
import androidx.picker.loader.select.SelectableItem;

import listitems.ListItem;
import listitems.SelectableListItem;
import selection.SelectionManager;

import java.util.ArrayList;
import java.util.List;

public final class AppListUpdateRunnable implements Runnable {
    public final int kind;
    public final AppPickerAdapter owner;

    public AppListUpdateRunnable(AppPickerAdapter appPickerAdapter, int kind) {
        this.kind = kind;
        this.owner = appPickerAdapter;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.adapter.notifyDataSetChanged();
                return;

            // For example, a list with a header and three app rows, one of whose selectableItem is
            // null, hands two items to reset. Rows that are not SelectableListItem are skipped.
            default:
                AppPickerAdapter pickerAdapter = this.owner;
                ArrayList arrayList = new ArrayList<>();
                for (ListItem listItem : (List<ListItem>) pickerAdapter.listData.items) {
                    if (listItem instanceof SelectableListItem) {
                        SelectableItem selectableItem = ((SelectableListItem) listItem).selectableItem;
                        if (selectableItem != null) {
                            arrayList.add(selectableItem);
                        }
                    }
                }
                SelectionManager selectionManager = pickerAdapter.selectionManager;
                AllAppsSelectableItem allAppsItem = selectionManager.allAppsItem;
                // Without an all-apps item, the collected list is discarded.
                if (allAppsItem != null) {
                    allAppsItem.reset(arrayList);
                    return;
                }
                return;
        }
    }
}
