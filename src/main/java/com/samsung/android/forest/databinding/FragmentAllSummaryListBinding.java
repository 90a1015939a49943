package com.samsung.android.forest.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.forest.R;
import com.samsung.android.forest.ui.view.ResponsivePaddingFrameLayout;
import com.samsung.android.forest.ui.view.RoundedCornerRecyclerView;

/**
 * View binding of R.layout.fragment_all_summary_list: the list of all apps (or categories) with
 * their usage, the progress shown while it loads and the text shown when a search found nothing.
 */
public final class FragmentAllSummaryListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ResponsivePaddingFrameLayout contentContainer;
    @NonNull
    public final FrameLayout progressBarContainer;
    @NonNull
    public final RoundedCornerRecyclerView summaryList;
    /** Shown instead of the list when there is nothing to list. */
    @NonNull
    public final View emptyState;

    /** [kind] tells the layout the views come from; only the all-apps list (2) is built here. */
    public FragmentAllSummaryListBinding(@NonNull LinearLayout rootView,
            @NonNull ResponsivePaddingFrameLayout contentContainer, @NonNull FrameLayout progressBarContainer,
            @NonNull RoundedCornerRecyclerView summaryList, int kind) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.progressBarContainer = progressBarContainer;
        this.summaryList = summaryList;
        View empty = rootView.findViewById(R.id.no_result);
        if (empty == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.no_result)));
        }
        this.emptyState = empty;
    }

    /** The list, by the name the list's state handling uses. */
    @NonNull
    public RoundedCornerRecyclerView getRecyclerView() {
        return summaryList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
