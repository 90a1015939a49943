package app.binding;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.forest.ui.view.BottomAnchoredImageView;

import app.insight.InsightUiState;

/**
 * Abstract card binding driven by an InsightUiState, holding the card's banner, header, details
 * and text views.
 */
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

    /**
     * The two ConstraintLayouts and three TextViews are told apart only by position, so swapping
     * them compiles but binds the wrong views.
     */
    public DashboardCardBinding(DataBindingComponent dataBindingComponent, View view, BottomAnchoredImageView bottomAnchoredImageView, LinearLayout linearLayout, ConstraintLayout constraintLayout, TextView textView, ConstraintLayout constraintLayout1, TextView textView2, TextView textView3) {
        super(dataBindingComponent, view, 0);
        bannerImage = bottomAnchoredImageView;
        detailsLayout = linearLayout;
        headerLayout = constraintLayout;
        titleView = textView;
        cardLayout = constraintLayout1;
        countView = textView2;
        footerView = textView3;
    }
}
