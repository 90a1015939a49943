/*
 * Handles clicks on schedule list rows, with kind choosing the action. Kind 0 converts pending
 * items and redraws the row. Kind 1 logs the row and toggles its selection. Any other value
 * converts pending items, sets the row's viewType to 3000 and redraws it.
 */
package app.forest.util2;

import android.view.View;

import app.logging2.LogHelper;
import app.timer.ui.AppTimerScheduleItem;

import java.util.ArrayList;

public final class ClickHandler implements View.OnClickListener {
  public final int kind;
  public final ScheduleListAdapter adapter;
  public final int position;

  public ClickHandler(ScheduleListAdapter adapter, int position, int kind) {
    this.kind = kind;
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    if (kind == 0) {
      adapter.convertPendingItems();
      adapter.notifyItemChanged(this.position);
    } else if (kind == 1) {
      ArrayList items = adapter.items;
      Object item = items.get(this.position);
      int index = items.indexOf(item);
      LogHelper logHelper = LogHelper.instance;
      LogHelper.infoTagged(adapter.tag, "Schedule selected " + index);

      long itemId = adapter.getItemId2(index);
      // XOR with true negates the current state, so a selected row becomes unselected and an
      // unselected one selected.
      boolean selected = adapter.selectionTracker.isSelected(itemId) ^ true;
      adapter.setItemSelected(index, itemId, selected);
    } else {
      adapter.convertPendingItems();
      ((AppTimerScheduleItem) adapter.items.get(this.position)).viewType = 3000;
      adapter.notifyItemChanged(this.position);
    }
  }
}
