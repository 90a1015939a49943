/*
 * Binds the privacy notice layout. The inflate methods inflate it unattached, add it to the parent
 * only when asked, then hand the root to bind. bind finds the progress bar and the web view by id
 * and keeps them, with the root, in final fields. The one-argument inflate leaves the view
 * unattached with no parent.
 */
package com.samsung.android.forest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SeslProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.samsung.android.forest.R;

/**
 * View binding of R.layout.activity_privacy_notice: the privacy notice page and its loading progress bar.
 */
public final class ActivityPrivacyNoticeBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final SeslProgressBar progressBar;
    public final WebView webView;

    /**
     * Private, so bind is the only way an instance is built, and it is built only after both views
     * were found.
     */
    private ActivityPrivacyNoticeBinding(LinearLayout rootView, SeslProgressBar progressBar, WebView webView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityPrivacyNoticeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPrivacyNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view afterwards makes inflate return the layout's own root
        // rather than the parent, so bind searches the right tree.
        View root = inflater.inflate(R.layout.activity_privacy_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    public static ActivityPrivacyNoticeBinding bind(View rootView) {
        int id = 0;
        // The assignment inside the call sets id before the lookup, so the exception names the id
        // that was just searched, not the initial 0.
        SeslProgressBar progressBar = ViewBindings.findChildViewById(rootView, id = R.id.progress_bar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        WebView webView = ViewBindings.findChildViewById(rootView, id = R.id.notice_body);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The cast requires the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException.
        return new ActivityPrivacyNoticeBinding((LinearLayout) rootView, progressBar, webView);
    }
}
