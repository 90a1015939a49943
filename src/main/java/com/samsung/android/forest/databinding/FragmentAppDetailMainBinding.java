/*
 * Binds the app detail layout: inflate inflates it unattached, adds it to the parent only when one
 * is given and attaching is asked for, then calls bind. bind looks up six views in a fixed order
 * through nested checks, and builds the binding only if all of them exist. Otherwise it throws,
 * naming the first id that was not found. The views are then held in final fields, with the root
 * returned by getRoot.
 */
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
 * View binding of R.layout.fragment_app_detail_main: the daily/weekly range selector and date tab
 * on top, the time-zone note, the app timer card and the usage sections below.
 */
public final class FragmentAppDetailMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ChartDateRangeSelector chartDateRangeSelector;
    @NonNull
    public final DateTabView dateTabView;
    /** Tells that the day's times are shown in another time zone; gone when they are not. */
    @NonNull
    public final TextView rangeText;
    /** The app timer card (app or category of this device only). */
    @NonNull
    public final LinearLayout appTimerCard;
    /**
     * Found in bind under R.id.app_detail_app_timer_status_text; it sits with the timer card.
     */
    @NonNull
    public final TextView appTimerStatusText;
    /**
     * Found in bind under R.id.app_detail_app_timer_status_description.
     */
    @NonNull
    public final TextView appTimerStatusDescription;

    /**
     * Private, so instances come only from bind, after every view was found.
     */
    private FragmentAppDetailMainBinding(@NonNull LinearLayout rootView,
            @NonNull ChartDateRangeSelector chartDateRangeSelector, @NonNull DateTabView dateTabView,
            @NonNull TextView rangeText, @NonNull LinearLayout appTimerCard,
            @NonNull TextView appTimerStatusText, @NonNull TextView appTimerStatusDescription) {
        this.rootView = rootView;
        this.chartDateRangeSelector = chartDateRangeSelector;
        this.dateTabView = dateTabView;
        this.rangeText = rangeText;
        this.appTimerCard = appTimerCard;
        this.appTimerStatusText = appTimerStatusText;
        this.appTimerStatusDescription = appTimerStatusDescription;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAppDetailMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_app_detail_main, parent, false);
        // The null check lets a caller pass no parent with attachToParent true without failing;
        // the view is then simply left unattached.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAppDetailMainBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup currently under way, so when a check fails and
        // control falls out of the nesting, it names that view.
        int id = R.id.app_detail_date_picker_layout;
        ChartDateRangeSelector selector = rootView.findViewById(id);
        if (selector != null) {
            id = R.id.app_detail_date_tab;
            DateTabView dateTab = rootView.findViewById(id);
            if (dateTab != null) {
                id = R.id.app_detail_timezone_textView;
                TextView rangeText = rootView.findViewById(id);
                if (rangeText != null) {
                    id = R.id.app_detail_app_timer_card;
                    LinearLayout card = rootView.findViewById(id);
                    if (card != null) {
                        id = R.id.app_detail_app_timer_status_text;
                        TextView status = rootView.findViewById(id);
                        if (status != null) {
                            id = R.id.app_detail_app_timer_status_description;
                            TextView description = rootView.findViewById(id);
                            if (description != null) {
                                // Reached only when all six lookups succeeded; the root must be a
                                // LinearLayout or the cast throws ClassCastException.
                                return new FragmentAppDetailMainBinding((LinearLayout) rootView, selector, dateTab,
                                        rangeText, card, status, description);
                            }
                        }
                    }
                }
            }
        }
        // Example: if the date picker and date tab are found but the time-zone text is not, id is
        // still R.id.app_detail_timezone_textView here, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
