/*
 * Shows the content restriction page with two entries, web content and apps and games, each
 * handled by a RestrictionClickListener when tapped. onCreate inflates the layout and builds the
 * binding. onTopResumedActivityChanged then sets the entries' visibility from installed packages
 * and the pop-over setting, and attaches their listeners.
 */
package com.samsung.android.forest.config

import packageutil.PackageUtils

import Da.o_2

import base.BaseActivity

import util.PopOverUtils

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView

import com.samsung.android.forest.R

import restriction.RestrictionClickListener

import databinding.AllSummaryListBinding

class ContentRestrictionActivity : BaseActivity() {
	lateinit var binding: AllSummaryListBinding

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val contentView: View = layoutInflater.inflate(R.layout.activity_content_restriction, null as ViewGroup?, false)

		// missingId always holds the id of the lookup in progress, so when a lookup returns null
		// the exception names that view.
		var missingId = R.id.app_and_game
		val appAndGame = o_2.i(missingId, contentView) as LinearLayout?
		if (appAndGame != null) {
			missingId = R.id.divider
			val divider = o_2.i(missingId, contentView)
			if (divider != null) {
				missingId = R.id.web_content
				val webContent = o_2.i(missingId, contentView) as LinearLayout?
				if (webContent != null) {
					val rootView = contentView as NestedScrollView
					binding = AllSummaryListBinding(rootView, appAndGame, divider, webContent)
					this.setContentView(rootView)
					this.setTitle(this.getString(R.string.content_restrictions))
					return
				}
			}
		}

		throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(missingId))
	}

	/**
	 * Runs both when the activity gains and when it loses top-resumed state, so visibility follows
	 * packages installed or removed in the meantime. New listeners are created each time.
	 */
	override fun onTopResumedActivityChanged(isTopResumedActivity: Boolean) {
		super.onTopResumedActivityChanged(isTopResumedActivity)
		val packageManager = packageManager
		var viewStatus = if (PackageUtils.isInstalled(packageManager, "website")) View.VISIBLE else View.GONE
		val webContent = binding.webContent as LinearLayout
		webContent.visibility = viewStatus
		webContent.setOnClickListener(RestrictionClickListener(webContent, this, 0))
		// The divider and the apps and games row share one flag. Both are visible only when
		// pop-over is enabled and the apprating package is installed.
		if (PopOverUtils.isPopOverEnabled(this) && (PackageUtils.isInstalled(packageManager, "apprating"))) {
			viewStatus = View.VISIBLE
		} else {
			viewStatus = View.GONE
		}

		(binding.divider as View).visibility = viewStatus
		val appAndGame = binding.appAndGame as LinearLayout
		appAndGame.visibility = viewStatus
		appAndGame.setOnClickListener(RestrictionClickListener(appAndGame, this, 1))
	}

	companion object {
		const val DEFAULT_FLAG = 0
	}
}
