/*
 * Handles a row click for one of three adapters, chosen by kind and cast from owner. Kind 0
 * selects an icon in IconListAdapter, and kind 1 asks ShapeAdapter's callback for a shape change.
 * Any other value passes the clicked timer's observerId to TimerListAdapter's item listener.
 */
package app.forest.util2;

import android.view.View;

import androidx.recyclerview.widget.V_2;

import app.activity.TimerListAdapter;
import app.timer.ui.AppTimerInfoItem;
import app.widget2.ShapeAdapter;

public final class ItemClickHandler implements View.OnClickListener {

        public final int kind;
        public final V_2 owner;
        public final int position;

        public ItemClickHandler(V_2 owner, int position, int kind) {
            this.kind = kind;
            this.owner = owner;
            this.position = position;
        }

        @Override
        public final void onClick(View it) {
            IconListAdapter adapter;
            int previous;
            switch (kind) {
                case 0:
                    adapter = (IconListAdapter) this.owner;
                    // The old position is kept so both the previously and newly selected rows
                    // redraw; notifying only the new one would leave the old highlight visible.
                    previous = adapter.selectedPosition;
                    adapter.selectedPosition = this.position;
                    adapter.onIconClick.invoke(adapter.iconKeys.get(adapter.selectedPosition));
                    adapter.notifyItemChanged(previous);
                    adapter.notifyItemChanged(adapter.selectedPosition);
                    break;
                case 1:
                    ShapeAdapter adapter2 = (ShapeAdapter) this.owner;
                    previous = adapter2.selectedIndex;
                    // Clicking the shape already selected sends no callback; selectedIndex itself
                    // is not changed in this handler.
                    if (previous != this.position) {
                        adapter2.onShapeSelected.invoke(this.position);
                    }
                    break;
                default:
                    TimerListAdapter adapter3 = (TimerListAdapter) this.owner;
                    adapter3.itemListener.invoke(((AppTimerInfoItem) adapter3.items.get(this.position)).observerId);
                    break;
            }
        }
}
