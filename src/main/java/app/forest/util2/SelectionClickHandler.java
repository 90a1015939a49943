/*
 * Selects a color row on click. It moves ColorListAdapter's selectedPosition to position and
 * passes argument to the adapter's callback. It then redraws the old and new selected rows so the
 * highlight moves.
 */
package app.forest.util2;

import android.view.View;

public final class SelectionClickHandler implements View.OnClickListener {
    public final ColorListAdapter adapter;
    public final int position;
    public final int argument;

    public SelectionClickHandler(ColorListAdapter adapter, int position, int argument) {
        this.adapter = adapter;
        this.position = position;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        int previous = adapter.selectedPosition;
        adapter.selectedPosition = position;
        adapter.callback.invoke(argument);
        adapter.notifyItemChanged(previous);
        adapter.notifyItemChanged(adapter.selectedPosition);
    }
}
