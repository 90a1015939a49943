/*
 * Binds the app-timer-expired screen's layout to typed fields. inflate builds
 * R.layout.app_timer_suspend_activity, optionally adds it to a parent, and calls bind. bind looks
 * up the seven child views by id and passes them, with the root cast to NestedScrollView, to the
 * constructor. The fields are final, so a binding keeps the views it was built with.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.forest.R;
import com.samsung.android.forest.ui.view.HMLayout;
import com.samsung.android.forest.ui.view.UpToLargeButton;

/**
 * View binding of R.layout.app_timer_suspend_activity, the screen shown when an app's timer has run
 * out: the description, today's limit, and the floating bar with the add-more-time, OK and
 * close-app buttons.
 */
public final class AppTimerSuspendActivityBinding implements ViewBinding {
    /**
     * Private, unlike the view fields; callers reach the scroll root only through getRoot.
     */
    private final NestedScrollView rootView;
    public final UpToLargeButton addMoreTimeButton;
    public final TextView descr;
    public final HMLayout timeUsageView;
    public final LinearLayout floatingBarLayout;
    public final UpToLargeButton okButton;
    public final UpToLargeButton terminateApp;
    public final LinearLayout contentMain;

    /**
     * Public, so code that already holds these views can build the binding without bind and its
     * checks.
     */
    public AppTimerSuspendActivityBinding(NestedScrollView rootView, UpToLargeButton addMoreTimeButton, TextView descr,
            HMLayout timeUsageView, LinearLayout floatingBarLayout, UpToLargeButton okButton,
            UpToLargeButton terminateApp, LinearLayout contentMain) {
        this.rootView = rootView;
        this.addMoreTimeButton = addMoreTimeButton;
        this.descr = descr;
        this.timeUsageView = timeUsageView;
        this.floatingBarLayout = floatingBarLayout;
        this.okButton = okButton;
        this.terminateApp = terminateApp;
        this.contentMain = contentMain;
    }

    @Override
    public NestedScrollView getRoot() {
        // Returns the NestedScrollView passed to the constructor or to bind.
        return rootView;
    }

    public static AppTimerSuspendActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so that bind receives the layout's own root rather than the
     * parent. A true attachToParent with a null parent fails at addView.
     */
    public static AppTimerSuspendActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.app_timer_suspend_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    public static AppTimerSuspendActivityBinding bind(View rootView) {
        // Starts at zero only so it can be reassigned inside each lookup; the exception then names
        // the id that failed.
        int id = 0;
        // Lookups run in field order, and the first missing one throws NullPointerException with
        // its resource name.
        UpToLargeButton addMoreTimeButton = ViewBindings.findChildViewById(rootView, id = R.id.add_more_time_button);
        if (addMoreTimeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        TextView descr = ViewBindings.findChildViewById(rootView, id = R.id.descr);
        if (descr == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        HMLayout timeUsageView = ViewBindings.findChildViewById(rootView, id = R.id.time_usage_view);
        if (timeUsageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        LinearLayout floatingBarLayout = ViewBindings.findChildViewById(rootView, id = R.id.floating_bar_layout);
        if (floatingBarLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        UpToLargeButton okButton = ViewBindings.findChildViewById(rootView, id = R.id.ok_button);
        if (okButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        UpToLargeButton terminateApp = ViewBindings.findChildViewById(rootView, id = R.id.terminate_app);
        if (terminateApp == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        LinearLayout contentMain = ViewBindings.findChildViewById(rootView, id = R.id.content_main);
        if (contentMain == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Casts the root last. A layout whose root is not a NestedScrollView passes every id check
        // and then throws ClassCastException.
        return new AppTimerSuspendActivityBinding((NestedScrollView) rootView, addMoreTimeButton, descr, timeUsageView,
                floatingBarLayout, okButton, terminateApp, contentMain);
    }
}
