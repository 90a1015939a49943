/*
 * Handles long presses on list rows for two adapters, chosen by kind. For kind 0 on
 * ScheduleListAdapter, rows using alternate view types enter selection mode and toggle the pressed
 * item. Other schedule rows show a delete popup menu whose PickerListener gets the item's index.
 * For any other kind, TimerListAdapter enters selection mode and toggles the item. Every long
 * press is reported as consumed.
 */
package app.forest.util2;

import android.content.Context;
import android.view.View;

import com.samsung.android.forest.R$menu;

import app.logging2.LogHelper;
import app.timer.list.TimerListAdapter;
import app.timer.ui.AppTimerInfoItem;
import ui.actionmenu.adapter.ItemPopupMenu;
import ui.actionmenu.adapter.SelectableAdapter;

public final class LongClickHandler implements View.OnLongClickListener {
  public final int kind;
  public final SelectableAdapter owner;
  public final Object item;

  public LongClickHandler(SelectableAdapter owner, Object item, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.item = item;
  }

  @Override
  public final boolean onLongClick(View test) {
    if (kind == 0) {
      ScheduleListAdapter adapter = (ScheduleListAdapter) this.owner;
      // The position is looked up from the item at press time, so it follows the item's current
      // place in the list.
      int pos = adapter.items.indexOf(this.item);
      if (adapter.alternateViewTypes) {
        // Once selection mode is on, the press changes nothing here but is still consumed below.
        if (!adapter.isSelectionMode()) {
          LogHelper logHelper = LogHelper.instance;
          LogHelper.infoTagged(adapter.tag, "Schedule long clicked " + pos);

          adapter.setSelectionMode(true);
          long itemId = adapter.getItemId2(pos);
          adapter.setItemSelected(pos, itemId, adapter.selectionTracker.isSelected(itemId) ^ true);
        }
      } else {
        Context context = test.getContext();
        ItemPopupMenu popupMenu = new ItemPopupMenu(context, test);
        int menuRes = R$menu.menu_popup_delete;

        new q.j_2(context).inflate(menuRes, (androidx.appcompat.view.menu.j_2)
                popupMenu.menu);
        // The listener keeps the row's index and the adapter, so a chosen menu entry acts on this
        // row.
        popupMenu.listener = new PickerListener(pos, adapter);
        ((androidx.appcompat.view.menu.t_2) popupMenu.popupHelper).show(0, 0);
      }
    } else {
      TimerListAdapter timerAdapter = (TimerListAdapter) this.owner;
      AppTimerInfoItem timerItem = (AppTimerInfoItem) this.item;
      if (!timerAdapter.isSelectionMode()) {
        int pos = timerAdapter.timers.indexOf(timerItem);
        LogHelper logHelper = LogHelper.instance;
        LogHelper.infoTagged(timerAdapter.tag, "Long clicked " + pos);
        timerAdapter.setSelectionMode(true);
        long itemId = timerAdapter.getItemId2(pos);
        timerAdapter.setItemSelected(pos, itemId, timerAdapter.selectionTracker.isSelected(itemId) ^ true);
      }
    }
    // Returning true consumes the event, so no ordinary click follows the long press.
    return true;
  }
}
