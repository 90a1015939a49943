package app.summary.preload;

import android.view.View;

import androidx.recyclerview.widget.H0_2;

public final class UsageViewHolder extends H0_2 {
    /**
     * Adds nothing beyond handing the view to the base holder.
     */
    public UsageViewHolder(View view) {
        super(view);
    }
}
