/*
 * RecyclerView view holder that only passes its item view to the base class and keeps no state of
 * its own.
 */
package app.summary.preload;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class UsageViewHolder extends RecyclerView.ViewHolder {
    public UsageViewHolder(View view) {
        super(view);
    }
}
