package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.forest.ui.view.UpToLargeTextView;
import com.samsung.android.forest.ui.view.datetab.DateTabView;

/**
 * Base for the weekly report layout. All six view fields are final, hold whatever the caller
 * passes, and are not checked for null.
 */
public abstract class WeeklyReportBinding extends D1.i {
    public final DateTabView dateTab;
    public final UpToLargeTextView dateTitle;
    public final LinearLayout dateLayout;
    public final LinearLayout dynamicViewsContainer;
    public final View emptyBottomView;
    public final TextView timezoneText;

    public WeeklyReportBinding(D1.c_2 component, View view, DateTabView dateTabView, UpToLargeTextView upToLargeTextView, LinearLayout linearLayout, LinearLayout linearLayout2, View view2, TextView textView) {
        super(0, view, component);
        this.dateTab = dateTabView;
        this.dateTitle = upToLargeTextView;
        this.dateLayout = linearLayout;
        this.dynamicViewsContainer = linearLayout2;
        this.emptyBottomView = view2;
        this.timezoneText = textView;
    }
}
