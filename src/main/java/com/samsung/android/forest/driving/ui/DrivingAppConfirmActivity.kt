/*
 * Hosts the driving app confirmation screen. It inflates a layout that must contain the fragment
 * container, fails at once if that container is absent, makes the layout the content view and sets
 * the screen title.
 */
package com.samsung.android.forest.driving.ui

import base.BaseActivity
import views.ViewBindings
import logging.Logger

import android.os.Bundle
import android.widget.LinearLayout

import androidx.fragment.app.FragmentContainerView

import com.samsung.android.forest.R

class DrivingAppConfirmActivity : BaseActivity() {
    private val logTag = "DrivingAppConfirmActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(logTag, "onCreate")

        val view = layoutInflater.inflate(R.layout.activity_driving_app_confirm, null, false)
        val fragmentId = R.id.driving_app_confirm_fragment
        // The layout must contain the fragment container
        if (ViewBindings.findChildViewById(fragmentId, view) as FragmentContainerView? == null) {
            // getResourceName turns the numeric id into its resource name, so the exception
            // message names the view that is missing.
            val resourceName = view.resources.getResourceName(fragmentId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        setContentView(view as LinearLayout)

        title = resources.getString(R.string.driving_choose_excluded_apps)
    }
}
