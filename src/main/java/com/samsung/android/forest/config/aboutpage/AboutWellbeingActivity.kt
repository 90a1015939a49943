/*
 * Hosts the about page, whose content is an AboutPreferenceFragment placed in preference_frame.
 * onCreate chooses the theme, inflates the layout and attaches the fragment. measureContentFrame
 * then paints the bars and panes in the about background colour and sets pop-over insets. The
 * options menu's app-info item opens the system app-details screen, and it and one other item
 * dispatch event codes to EventLogger. Touches released outside the window's visible rectangle act
 * as a back press.
 */
package com.samsung.android.forest.config.aboutpage

import Da.o_2

import base.BaseActivity

import util.DeviceUtils

import insets.InsetsFactory

import android.content.ComponentName
import android.content.pm.LauncherApps
import android.graphics.Insets
import android.graphics.Rect
import android.os.Bundle
import android.os.Process
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.a_2

import com.samsung.android.forest.R

import callback.AppListCallback

import aboutpref.AboutPreferenceFragment

import eventlog.EventLogger

import viewutil.ViewUtils

class AboutWellbeingActivity : BaseActivity() {
	/**
	 * Holds the visible bounds of the decor view. It is filled on the first ACTION_UP and reused
	 * after that; an empty rect means it has not been measured yet.
	 */
	val touchBounds = Rect()
	override fun isDisableAppBar(): Boolean {
		return true
	}

	/**
	 * Runs the base measurement first, then recolours. The app bar, collapsing toolbar and toolbar
	 * are optional, while the three content panes are expected to exist in the layout.
	 */
	public override fun measureContentFrame(insets: Insets?) {
		super.measureContentFrame(insets)

		try {
			val res = this.resources
			val bgColor = res.getColor(R.color.dw_winset_about_content_area_bg_color, this.theme)
			val appBar = this.findViewById<View?>(R.id.app_bar)
			if (appBar != null) {
				appBar.setBackgroundColor(bgColor)
			}

			val collapseBar = this.findViewById<View?>(R.id.collapsing_toolbar)
			if (collapseBar != null) {
				collapseBar.setBackgroundColor(bgColor)
			}

			val toolbar = this.findViewById<View?>(R.id.toolbar)
			if (toolbar != null) {
				toolbar.setBackgroundColor(bgColor)
			}

			val contentStartPane = this.findViewById<FrameLayout>(R.id.content_start_pane)
			contentStartPane.setBackgroundColor(bgColor)
			val contentPane = this.findViewById<FrameLayout>(R.id.content_pane)
			contentPane.setBackgroundColor(bgColor)
			contentPane.semSetRoundedCorners(0)
			val contentEndPane = this.findViewById<FrameLayout>(R.id.content_end_pane)
			contentEndPane.setBackgroundColor(bgColor)
			// In pop-over mode the frame gets insets instead of a panel padding colour. Horizontal
			// padding applies only on tablets, top padding comes from the action bar dimension,
			// and there is no bottom inset.
			if (this.isPopOver) {
				val contentOutFrame = this.findViewById<CoordinatorLayout>(R.id.content_out_frame)
				val horizontalPadding = if (DeviceUtils.isTablet()) contentOutFrame.resources.getDimensionPixelSize(R.dimen.about_page_horizontal_padding) else 0
				ViewUtils.applyInsets(contentOutFrame, InsetsFactory.create(horizontalPadding, contentOutFrame.resources.getDimensionPixelSize(androidx.appcompat.R.dimen.sesl_action_bar_top_padding), horizontalPadding, 0))
			} else {
				this.parentPanel.setPaddingColor(bgColor)
			}
		} catch (e: NoSuchMethodError) {
			// Platform-specific methods may be missing; keep the default look
		}
	}

	public override fun onCreate(savedInstanceState: Bundle?) {
		val config = this.resources.configuration
		// The theme is set before super.onCreate so that it applies before any view is inflated.
		if (this.checkPopOverStatus(config)) {
			this.setTheme(R.style.AppTheme)
		}

		super.onCreate(savedInstanceState)
		val contentView = layoutInflater.inflate(R.layout.about_page_activity, null as ViewGroup?, false)
		if ((o_2.i(R.id.preference_frame, contentView) as FrameLayout?) != null) {
			this.setContentView(contentView as LinearLayout)
			this.setTitle("")
			val fragmentManager = this.getSupportFragmentManager()
			// AboutPreferenceFragment is added only when the check on preference_frame yields
			// null.
			if (fragmentManager.C(R.id.preference_frame) ==  null) {
				val transaction = a_2(fragmentManager)
				transaction.c(R.id.preference_frame, AboutPreferenceFragment(), null as String?, 1)
				transaction.f()
			}

		} else {
			throw NullPointerException("Missing required view with ID: " + contentView.getResources().getResourceName(R.id.preference_frame))
		}
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		this.getMenuInflater().inflate(R.menu.about_app_info, menu)
		// The icon is tinted and then set back on the same item; the !! throws if the menu
		// resource gives the item no icon.
		val icon = menu.findItem(R.id.action_app_info).getIcon()!!
		icon.setTint(this.getColor(R.color.dw_winset_about_app_info_icon_color))
		menu.findItem(R.id.action_app_info).setIcon(icon)
		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		var retValue = false
		// The app-info item consumes the event itself and logs code 22. The 16908332 item logs 23
		// but still lets the base class handle the event.
		when (item.getItemId()) {
			R.id.action_app_info -> {
				val packageName = this.getPackageName()
				val launcher = this.getSystemService("launcherapps") as LauncherApps
				launcher.startAppDetailsActivity(ComponentName(packageName, "WithActivity"), Process.myUserHandle(), null, null)
				EventLogger.shared.dispatch(AppListCallback(22))
				retValue = true
			}

			16908332 -> {
				EventLogger.shared.dispatch(AppListCallback(23))
				retValue = super.onOptionsItemSelected(item)
			}

			else -> retValue = super.onOptionsItemSelected(item)
		}

		return retValue
	}

	// A tap outside the visible window area closes the page
	override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
		if (motionEvent.action == MotionEvent.ACTION_UP) {
			if (touchBounds.isEmpty()) {
				this.window.decorView.getLocalVisibleRect(touchBounds)
			}

			if (!touchBounds.contains(motionEvent.x.toInt(), motionEvent.y.toInt())) {
				this.onBackPressed()
			}
		}

		// The event always reaches the base handler, whether or not a back press was triggered.
		return super.onTouchEvent(motionEvent)
	}

	companion object {
		const val DEFAULT_FLAG = 0
	}
}
