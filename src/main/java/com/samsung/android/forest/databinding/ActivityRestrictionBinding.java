/*
 * Binds the content restriction layout. inflate inflates it unattached, optionally adds it to the
 * parent, and passes the root to bind. bind looks up the web content row, the divider and the app
 * and game row in that order, failing on the first one missing, and keeps them with the root in
 * final fields. Callers reach the rows through these fields.
 */
package com.samsung.android.forest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.samsung.android.forest.R;

/**
 * View binding of R.layout.activity_restriction: the web content and app and game rows of the content restriction screen.
 */
public final class ActivityRestrictionBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * Filled by bind from R.id.web_content, which must be a LinearLayout.
     */
    public final LinearLayout webContent;
    /**
     * Typed as a plain View, so the divider may be any kind of view.
     */
    public final View divider;
    public final LinearLayout appAndGame;

    private ActivityRestrictionBinding(LinearLayout rootView, LinearLayout webContent, View divider, LinearLayout appAndGame) {
        this.rootView = rootView;
        this.webContent = webContent;
        this.divider = divider;
        this.appAndGame = appAndGame;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityRestrictionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityRestrictionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding afterwards keeps the returned view the layout's root,
        // which bind then casts.
        View root = inflater.inflate(R.layout.activity_restriction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    public static ActivityRestrictionBinding bind(View rootView) {
        int id = 0;
        // id is assigned inside each call, so every exception names the id of the lookup that
        // failed; if web_content is present but divider is absent, the message names divider.
        LinearLayout webContent = ViewBindings.findChildViewById(rootView, id = R.id.web_content);
        if (webContent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        View divider = ViewBindings.findChildViewById(rootView, id = R.id.divider);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        LinearLayout appAndGame = ViewBindings.findChildViewById(rootView, id = R.id.app_and_game);
        if (appAndGame == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root must be a LinearLayout or this cast throws ClassCastException.
        return new ActivityRestrictionBinding((LinearLayout) rootView, webContent, divider, appAndGame);
    }
}
