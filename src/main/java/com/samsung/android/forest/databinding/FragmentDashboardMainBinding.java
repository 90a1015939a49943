package com.samsung.android.forest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.forest.R;
import com.samsung.android.forest.ui.view.chart.ChartDateRangeSelector;
import com.samsung.android.forest.ui.view.datetab.DateTabView;

/**
 * View binding of R.layout.fragment_dashboard_main (written by hand, as the view-binding generator
 * would): the range selector, the date tabs and the timezone note of the dashboard.
 */
public final class FragmentDashboardMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ChartDateRangeSelector datePickerLayout;
    @NonNull
    public final DateTabView dateTab;
    @NonNull
    public final TextView dashboardTimezoneTextView;

    private FragmentDashboardMainBinding(@NonNull LinearLayout rootView,
            @NonNull ChartDateRangeSelector datePickerLayout, @NonNull DateTabView dateTab,
            @NonNull TextView dashboardTimezoneTextView) {
        this.rootView = rootView;
        this.datePickerLayout = datePickerLayout;
        this.dateTab = dateTab;
        this.dashboardTimezoneTextView = dashboardTimezoneTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDashboardMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDashboardMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_dashboard_main, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated fragment_dashboard_main; a missing view is an error. */
    @NonNull
    public static FragmentDashboardMainBinding bind(@NonNull View rootView) {
        int id = R.id.dashboard_date_picker_layout;
        ChartDateRangeSelector datePickerLayout = rootView.findViewById(id);
        if (datePickerLayout != null) {
            id = R.id.date_tab;
            DateTabView dateTab = rootView.findViewById(id);
            if (dateTab != null) {
                id = R.id.dashboard_timezone_text_view;
                TextView timezone = rootView.findViewById(id);
                if (timezone != null) {
                    return new FragmentDashboardMainBinding((LinearLayout) rootView, datePickerLayout, dateTab, timezone);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The date tab, by the name the date tab callbacks use. */
    @NonNull
    public DateTabView getDateTabView() {
        return dateTab;
    }

    /** The day/week range selector, by the name the date tab callbacks use. */
    @NonNull
    public ChartDateRangeSelector getRangeSelector() {
        return datePickerLayout;
    }
}
