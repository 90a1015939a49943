/*
 * Holds the weekly report screen's views: a date tab, a date title and its layout, the
 * dynamicViewsContainer LinearLayout, an empty bottom view and a timezone text. Each is final and
 * set by the constructor, and no local observable fields are tracked.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.forest.ui.view.UpToLargeTextView;
import com.samsung.android.forest.ui.view.datetab.DateTabView;

public abstract class WeeklyReportBinding extends ViewDataBinding {
    public final DateTabView dateTab;
    public final UpToLargeTextView dateTitle;
    public final LinearLayout dateLayout;
    public final LinearLayout dynamicViewsContainer;
    public final View emptyBottomView;
    public final TextView timezoneText;

    public WeeklyReportBinding(DataBindingComponent component, View view, DateTabView dateTabView, UpToLargeTextView upToLargeTextView, LinearLayout linearLayout, LinearLayout linearLayout2, View view2, TextView textView) {
        super(component, view, 0);
        this.dateTab = dateTabView;
        this.dateTitle = upToLargeTextView;
        this.dateLayout = linearLayout;
        this.dynamicViewsContainer = linearLayout2;
        this.emptyBottomView = view2;
        this.timezoneText = textView;
    }
}
