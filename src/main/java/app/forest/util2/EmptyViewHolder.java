/*
 * Holds a row view with no bindings or state beyond the RecyclerView base.
 */
package app.forest.util2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View view) {
        super(view);
    }
}
