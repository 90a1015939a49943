/*
 * Hosts a settings fragment inside a layout with a single frame container, and sends the user back
 * to the main app screen on up navigation. onCreate either hands off to child-mode handling and
 * finishes, or adds a SettingFragment to the container. In the second case it passes along a
 * preference key taken from the launch intent. That key is kept in preferenceKey and later tells
 * the up-navigation intent whether a target preference was given. A touch released outside the
 * decor view's visible bounds acts like the back button.
 */
package com.samsung.android.forest.config.settings

import account.AccountChecker
import base.BaseActivity
import callbacks.AppListCallback
import android.content.Intent
import android.graphics.Insets
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.preference.R as PreferenceR
import com.samsung.android.forest.R
import features.FeatureFlags
import logging.Logger
import tasks.TaskDispatcher
import utils.PackageUtils
import viewutil.ViewFinder

class SettingActivity : BaseActivity() {

    companion object {

        const val defaultValue = 0
    }
    val tag = "SettingActivity"
    /**
     * Set only when the launch intent carries a non-empty fragment args key; it stays null
     * otherwise.
     */
    var preferenceKey: String? = null

    /**
     * Removes the preference list's own horizontal padding from the base padding, clamped at zero.
     * For example, a base of 48 and a preference padding of 24 give 24, while a base of 16 and a
     * padding of 24 give 0.
     */
    public override fun getContentHorizontalPadding(insets: Insets?): Int {
        val dimensionPixelSize = resources.getDimensionPixelSize(PreferenceR.dimen.sesl_preference_padding_horizontal)
        val contentHorizontalPadding = super.getContentHorizontalPadding(insets)
        return if (contentHorizontalPadding - dimensionPixelSize <= 0) 0 else contentHorizontalPadding - dimensionPixelSize
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val inflate = layoutInflater.inflate(R.layout.activity_settings, null, false)
        val i = R.id.customization_setting_fragment
        val linearLayout = ViewFinder.findChildView(i, inflate) as FrameLayout?
        if (linearLayout != null) {
            val linearLayout2 = inflate as LinearLayout
            setContentView(linearLayout2)
            setTitle(resources.getString(R.string.settings_title))
            val settingFragment = SettingFragment()
            val intent = getIntent()
            val z = AccountChecker.isChildAccount(this)
            // The child-account branch needs both the feature flag and a child account; any other
            // case shows settings normally.
            if (FeatureFlags.isSupported("is.support.parental.control") && z) {
                Logger.info(tag, "Child mode")
                PackageUtils.handleChildMode(this)
                // Finishing right after the hand-off keeps this screen from showing any settings
                // for a child account.
                finish()
            } else {
                // The key is copied into the fragment arguments under "key_preference", so the
                // fragment receives it before it is added.
                if (intent != null && !TextUtils.isEmpty(getIntent().getStringExtra(":settings:fragment_args_key"))) {
                    val stringExtra = getIntent().getStringExtra(":settings:fragment_args_key")
                    preferenceKey = stringExtra
                    val bundle2 = Bundle()
                    bundle2.putString("key_preference", stringExtra)
                    Logger.debug(tag, "preferenceKey : " + preferenceKey)
                    settingFragment.setArguments(bundle2)
                }
                val supportFragmentManager = getSupportFragmentManager()
                val androidxFragmentManagerA = androidx.fragment.app.a_2(supportFragmentManager)
                androidxFragmentManagerA.d(R.id.customization_setting_fragment, settingFragment, null)
                androidxFragmentManagerA.f()
            }
            // Both branches return here once the content view is set; only a missing container
            // reaches the throw below.
            return
        }
        val id = inflate.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: " + id)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Only the home button starts navigation, but true is returned for every item, so no other
        // handler sees the selection.
        if (menuItem.getItemId() == android.R.id.home) {
            TaskDispatcher.shared.dispatch(AppListCallback(25))
            val intent = Intent()
            intent.setPackage(getPackageName())
            intent.setAction("com.samsung.android.forest.OPEN_WELLBEING")
            // The extra is true only when the screen was opened with a preference key.
            intent.putExtra("from_settings", preferenceKey != null)
            startActivityForResult(intent, 0)
        }
        return true
    }

    /**
     * Left empty until the first touch release, then filled once from the decor view and not
     * refreshed afterwards.
     */
    val visibleBounds = Rect()

    // Closes the screen when a touch ends outside the visible window area
    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        // Action 1 is ACTION_UP, so the check happens only when a touch is released.
        if (motionEvent.getAction() == 1) {
            val rect: Rect = this.visibleBounds
            if (rect.isEmpty()) {
                getWindow().getDecorView().getLocalVisibleRect(rect)
            }
            // Coordinates are truncated to ints before the test; a release at x = -5 falls outside
            // any bounds that start at 0, so back runs.
            if (!rect.contains(motionEvent.x.toInt(), motionEvent.y.toInt())) {
                onBackPressed()
            }
        }
        // The base handler still runs and decides the return value, even after back has been
        // triggered.
        return super.onTouchEvent(motionEvent)
    }
}
