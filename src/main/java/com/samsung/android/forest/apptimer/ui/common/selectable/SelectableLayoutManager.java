/*
 * Linear RecyclerView layout whose vertical scrolling can be switched off through scrollEnabled,
 * with predictive item animations disabled.
 */
package com.samsung.android.forest.apptimer.ui.common.selectable;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A {@link LinearLayoutManager} with the possibility to disable scrolling.
 */

public class SelectableLayoutManager extends LinearLayoutManager {

    /**
     * Read on each canScrollVertically call; false blocks vertical scrolling even when the
     * orientation allows it.
     */
    public boolean scrollEnabled = true;

    public SelectableLayoutManager(Context context) {
        super(context);
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public final boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
