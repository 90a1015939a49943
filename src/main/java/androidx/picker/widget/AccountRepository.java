/*
 * Keeps the layout's selected-items store in step with picker selection events, then passes each
 * event on to the layout's own listener. On select, a key already held in primaryItems or
 * secondaryItems is skipped. Otherwise the picker item is looked up, and either its whole group or
 * a single app item is added. On deselect, the key's entry is removed from both maps and, while
 * the selected list is shown, from both selected adapters. A key covered only by its group's entry
 * splits that group back into its still-selected children. Every call then posts a refresh of the
 * selected list and header.
 */
package androidx.picker.widget;

import app.apptimer2.CacheDispatcher;
import groups.GroupItem;
import model.AppDataItem;
import model.AppListItem;
import model.ItemKey;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public final class AccountRepository implements OnSelectionListener {
    /**
     * Layout whose selectedItems, adapters and selectionListener both callbacks read and change.
     */
    public final SeslAppPickerSelectLayout layout;

    public AccountRepository(SeslAppPickerSelectLayout seslPickerSelectLayout) {
        this.layout = seslPickerSelectLayout;
    }

    /**
     * Handles one item turning on or off; after the map and adapter changes it posts
     * SelectionActionRunnable kind 0 and forwards the same arguments to the layout's listener, if
     * one is set.
     */
    @Override
    public void onItemSelectionChanged(ItemKey appInfo, boolean shouldSelect) {
        SeslAppPickerSelectLayout layout = this.layout;
        CacheDispatcher listUtil = layout.selectedItems;
        if (shouldSelect) {
            // A key already present in either map counts as selected, so nothing is added, but the
            // refresh is still posted and the event still forwarded.
            if (!((LinkedHashMap) listUtil.secondaryItems).containsKey(appInfo) && !((LinkedHashMap) listUtil.primaryItems).containsKey(appInfo)) {
                AppListItem header = layout.appPicker.findItem(appInfo);
                ArrayList appList = SeslAppPickerSelectLayout.toArrayList(layout.appPicker.getAppDataList());
                // An app inside a group that already reports selected is recorded as the whole
                // group; otherwise the value from copyItem is what goes into both the selection
                // and the selected list. A result that is neither AppDataItem nor GroupItem,
                // including null, adds nothing.
                if (header instanceof AppDataItem) {
                    GroupItem group = SeslAppPickerSelectLayout.findGroup(appList, appInfo);
                    if (group != null && group.isSelected()) {
                        layout.selectGroup(group);
                    } else {
                        AppDataItem newAppData = SeslAppPickerSelectLayout.copyItem((AppDataItem) header);
                        layout.addToSelection(newAppData);
                        layout.addSelectedItems(Arrays.asList(new AppListItem[]{newAppData}));
                    }
                } else if (header instanceof GroupItem) {
                    layout.selectGroup((GroupItem) header);
                }
            }
        } else {
            // No direct entry means the key may be covered by its group's entry. For example, with
            // group G stored as one entry over children A, B and C, deselecting B removes G and
            // re-adds only the children whose isSelected() is true. If B already reports false, A
            // and C become separate entries.
            AppDataItem appData = listUtil.findItem(appInfo);
            ArrayList appList = SeslAppPickerSelectLayout.toArrayList(layout.appPicker.getAppDataList());
            if (appData == null) {
                GroupItem classified = SeslAppPickerSelectLayout.findGroup(appList, appInfo);
                if (classified != null) {
                    AppDataItem groupData = listUtil.findItem(classified.key);
                    if (groupData != null) {
                        ItemKey allAppsInfo = groupData.getKey();
                        AbstractMap primary = (LinkedHashMap) listUtil.primaryItems;
                        AbstractMap secondary = (LinkedHashMap) listUtil.secondaryItems;
                        // The entry is dropped from whichever of the two maps holds it.
                        if (secondary.containsKey(allAppsInfo)) {
                            secondary.remove(allAppsInfo);
                        }
                        if (primary.containsKey(allAppsInfo)) {
                            primary.remove(allAppsInfo);
                        }
                        // The selected adapters are only updated while the selected list is
                        // visible.
                        if (layout.selectedListVisible) {
                            layout.selectedAdapter.removeItem(groupData);
                            layout.selectedHeaderAdapter.removeItem(groupData);
                        }
                        ArrayList arrayList = new ArrayList<>();
                        for (AppDataItem childAppData : (List<AppDataItem>) classified.children) {
                            if (childAppData.isSelected()) {
                                AppDataItem child = SeslAppPickerSelectLayout.copyItem(childAppData);
                                layout.addToSelection(child);
                                arrayList.add(child);
                            }
                        }
                        // All re-added children go to the selected list in one call; if no child
                        // reports selected, an empty list is passed and the group simply
                        // disappears.
                        layout.addSelectedItems(arrayList);
                    }
                }
            } else {
                ItemKey allAppsInfo2 = appData.getKey();
                AbstractMap primary2 = (LinkedHashMap) listUtil.primaryItems;
                AbstractMap secondary2 = (LinkedHashMap) listUtil.secondaryItems;
                if (secondary2.containsKey(allAppsInfo2)) {
                    secondary2.remove(allAppsInfo2);
                }
                if (primary2.containsKey(allAppsInfo2)) {
                    primary2.remove(allAppsInfo2);
                }
                if (layout.selectedListVisible) {
                    layout.selectedAdapter.removeItem(appData);
                    layout.selectedHeaderAdapter.removeItem(appData);
                }
            }
        }
        // The refresh is posted rather than run here, so it happens after this event has finished
        // changing the maps and adapters.
        layout.post(new SelectionActionRunnable(this, 0));
        OnSelectionListener listener = layout.selectionListener;
        if (listener != null) {
            listener.onItemSelectionChanged(appInfo, shouldSelect);
        }
    }

    /**
     * Clears the selection first and, only when z4 is true, selects every item in the picker's
     * data list, so true rebuilds the selection and false empties it. The adapters are resubmitted
     * and a kind 1 refresh posted only while the selected list is visible, but the outer listener
     * is told in every case.
     */
    @Override
    public void onSelectAllChanged(boolean z4) {
        SeslAppPickerSelectLayout seslPicker = this.layout;
        CacheDispatcher itemList = seslPicker.selectedItems;
        seslPicker.clearSelection();
        if (z4) {
            seslPicker.selectAll(seslPicker.appPicker.getAppDataList());
        }
        if (seslPicker.selectedListVisible) {
            seslPicker.selectedAdapter.submitItems(itemList.getAllValues());
            seslPicker.selectedHeaderAdapter.submitItems(itemList.getAllValues());
            seslPicker.post(new SelectionActionRunnable(this, 1));
        }
        OnSelectionListener listener = seslPicker.selectionListener;
        if (listener != null) {
            listener.onSelectAllChanged(z4);
        }
    }
}
