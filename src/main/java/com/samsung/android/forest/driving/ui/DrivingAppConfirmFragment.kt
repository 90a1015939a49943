/*
 * Shows the apps that the driving repository lists as targets in a picker grid, headed by an add
 * entry, and wires a start button found in the window's view tree. onCreate builds the repository
 * from the host activity. onResume and configuration changes reload the target list from it and
 * rebuild the grid through refreshAppGrid. onSaveInstanceState and onDestroy share the
 * shouldReloadApps flag: a destroy that follows a state save with no resume in between keeps the
 * repository's app list, and other destroys call deleteAppList. binding is assigned only in
 * onCreateView, so refreshAppGrid needs the view to exist first.
 */
package com.samsung.android.forest.driving.ui

import picker.AppInfo
import clicks.ButtonClickListener
import views.ViewBindings
import logging.Logger
import bindings.DrivingAppConfirmBinding
import apps.AppLabels
import callbacks.ClickCallback
import analytics.ActionTracker

import android.content.res.Configuration
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.picker.model.AppData
import androidx.picker.model.AppData.GridAppDataBuilder
import androidx.picker.model.AppData.GridRemoveAppDataBuilder
import androidx.picker.widget.SeslAppPickerGridView

import com.samsung.android.forest.R
import com.samsung.android.forest.driving.repository.DrivingRepository

class DrivingAppConfirmFragment : Fragment() {
    private val logTag = "DrivingAppConfirmFragment"

    private lateinit var binding: DrivingAppConfirmBinding
    /**
     * Captured once in onCreate. If it is null then, the repository also stays null and every
     * repository step below is skipped.
     */
    private var activity: FragmentActivity? = null
    private var repository: DrivingRepository? = null
    private var startButton: Button? = null

    /**
     * Holds package names copied from the repository. It is cleared before each reload so entries
     * are not duplicated.
     */
    private val targetAppList = ArrayList<String>()
    /**
     * Rebuilt on every refresh: index 0 is the add entry, then one removable entry per target
     * package, in list order.
     */
    private val appItems = ArrayList<AppData>()

    // When false, the stored app list is kept on the next onDestroy (state was saved for recreation)
    var shouldReloadApps = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = getActivity()
        repository = activity?.let { DrivingRepository(it) }
        ActionTracker.tracker.trackScreen()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_driving_app_confirm, container, false)
        // The three required views are checked in turn and missingId always holds the id last
        // looked up, so the exception names the first view that was absent.
        var missingId = R.id.app_picker_view
        val appPickerView = ViewBindings.findChildViewById(missingId, view) as SeslAppPickerGridView?
        if (appPickerView != null) {
            missingId = R.id.button_area
            if (ViewBindings.findChildViewById(missingId, view) as LinearLayout? != null) {
                missingId = R.id.description_area
                if (ViewBindings.findChildViewById(missingId, view) as ScrollView? != null) {
                    // Reached only when all three views exist; the binding keeps the root and the
                    // picker grid for later refreshes.
                    binding = DrivingAppConfirmBinding(14, view as ConstraintLayout, appPickerView)
                    setHasOptionsMenu(true)
                    return binding.root as ConstraintLayout
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()
        targetAppList.clear()
        repository?.let {
            targetAppList.addAll(it.targetAppList)
        }
        refreshAppGrid()
        // Resetting here means that a state save followed by a return to the foreground no longer
        // keeps the list from being deleted on destroy.
        shouldReloadApps = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // A true flag means no state save has happened since the last resume, so the stored app
        // list is removed.
        if (shouldReloadApps) {
            repository?.let {
                it.deleteAppList()
            }
        } else {
            // Consuming the flag restores the default, so only the destroy right after a save
            // skips the deletion.
            shouldReloadApps = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        Logger.log(logTag, "onSaveInstanceState")
        // Set before the superclass call so that the following onDestroy keeps the stored list.
        shouldReloadApps = false

        super.onSaveInstanceState(outState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        Logger.log(logTag, "onConfigurationChanged")
        super.onConfigurationChanged(newConfig)

        // Rebuilds from the repository so the grid matches the new configuration without waiting
        // for a resume.
        targetAppList.clear()
        repository?.let {
            targetAppList.addAll(it.targetAppList)
        }
        refreshAppGrid()
    }

    fun refreshAppGrid() {
        // The start view is searched from the top of the view hierarchy, so a start view anywhere
        // in the window is found; if there is none, the button steps are skipped by the safe
        // calls.
        startButton = (binding.root as ConstraintLayout).rootView.findViewById(R.id.start)
        startButton?.setOnClickListener(ButtonClickListener(10, this))

        (binding.appPickerView as SeslAppPickerGridView).seslSetFillBottomEnabled(false)
        (binding.appPickerView as SeslAppPickerGridView).setOnItemClickEventListener(ClickCallback(7, this))
        // The first grid item is the "add" entry
        val addApp = GridAppDataBuilder(AppInfo(0, "", "")).build()
        // Falls back to an empty label when the fragment has no activity.
        addApp.label = activity?.getString(R.string.add) ?: ""
        // Only the foreground layer of the add icon is tinted. SRC_IN keeps that layer's shape and
        // replaces its colour with the add icon colour resolved from the theme.
        val layerDrawable = requireContext().resources.getDrawable(
            R.drawable.picker_add_layer,
            requireContext().theme
        ) as LayerDrawable
        val layerDrawable2 = layerDrawable
            .getDrawable(
                layerDrawable
                    .findIndexByLayerId(R.id.picker_add_foreground)
            )
        layerDrawable2.colorFilter = BlendModeColorFilter(
            requireContext().resources.getColor(R.color.dw_add_icon_color, requireContext().theme),
            BlendMode.SRC_IN
        )
        // The whole layer drawable becomes the icon, so the untinted layers stay visible.
        addApp.icon = layerDrawable
        appItems.clear()
        appItems.add(addApp)
        // For targets [a, b] the grid becomes add, a, b, and each label comes from AppLabels for
        // its package.
        for (packageName in targetAppList) {
            val appLabel = AppLabels.labelFor(context, packageName)
            appItems.add(
                GridRemoveAppDataBuilder(AppInfo(0, packageName, ""))
                    .setLabel(appLabel)
                    .build()
            )
        }
        (binding.appPickerView as SeslAppPickerGridView).K(appItems)
        // The button ends up enabled and fully opaque after every refresh, even when the target
        // list is empty.
        startButton?.isEnabled = true
        startButton?.alpha = 1.0f
    }
}
