/*
 * Data-binding base for the home insight card layout, holding its views and the InsightUiState it
 * shows. Three views are stored under two names each (headerLayout and card, cardLayout and
 * container, bannerImage and background), so either name reaches the same view. The static inflate
 * goes through DataBindingUtil, which builds the concrete binding for the layout.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.forest.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.forest.ui.view.BottomAnchoredImageView;

import app.insight.InsightUiState;

public abstract class DashboardCardBinding extends ViewDataBinding {
    public static final int STATE_NONE = 0;
    public final BottomAnchoredImageView bannerImage;
    public final LinearLayout detailsLayout;
    public final ConstraintLayout headerLayout;
    public final TextView titleView;
    public final ConstraintLayout cardLayout;
    public final TextView countView;
    public final TextView footerView;
    public InsightUiState viewModel;
    /** The same view as headerLayout: the card itself (R.id.card). */
    public final ConstraintLayout card;
    /** The same view as cardLayout: the root the card and its shadow sit in. */
    public final ConstraintLayout container;
    /** The same view as bannerImage: the state's banner below the card (R.id.background). */
    public final BottomAnchoredImageView background;

    public DashboardCardBinding(DataBindingComponent dataBindingComponent, View view, BottomAnchoredImageView bottomAnchoredImageView, LinearLayout linearLayout, ConstraintLayout constraintLayout, TextView textView, ConstraintLayout constraintLayout1, TextView textView2, TextView textView3) {
        // Zero observable fields: the base class watches nothing for changes in this layout.
        super(dataBindingComponent, view, 0);
        bannerImage = bottomAnchoredImageView;
        detailsLayout = linearLayout;
        headerLayout = constraintLayout;
        titleView = textView;
        cardLayout = constraintLayout1;
        countView = textView2;
        footerView = textView3;
        card = constraintLayout;
        container = constraintLayout1;
        background = bottomAnchoredImageView;
    }

    /** Inflates R.layout.fragment_home_insight and binds it. */
    public static DashboardCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent follows LayoutInflater, so true adds the inflated root to parent. The
        // result type is inferred from the return type, so the layout's binding must be a
        // DashboardCardBinding or the cast fails at the call site.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home_insight, parent, attachToParent);
    }
}
