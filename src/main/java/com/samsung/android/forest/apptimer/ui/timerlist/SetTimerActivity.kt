/*
 * The screen for setting an app timer first shows a progress layout. It then either routes to a
 * confirmation step or, when opened with the system app-usage settings action for a package,
 * forwards elsewhere or starts usage tracking for that package. The isConfirmed flag is saved in
 * the instance state bundle, so a recreated activity does not launch the confirmation intent a
 * second time. The result launcher is registered in onCreate before routeToNextScreen can use it.
 */
package com.samsung.android.forest.apptimer.ui.timerlist

import result.ConfirmResultCallback
import callback.AppListCallback
import repository.AppTimerRepository
import timer.AppUsageCallback
import navigation.NavigationBus
import base.BaseActivity2
import account.AccountChecker
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.provider.Settings
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.samsung.android.forest.R
import time.TimeFormatter
import helper.CompanionRef
import usage.UsageTracker

class SetTimerActivity : BaseActivity2() {

    private var resultLauncher: ActivityResultLauncher<Intent>? = null
    private var isConfirmed: Boolean = false

    /**
     * Does nothing once confirmed. A signed-in user gets the confirmation intent launched through
     * the result launcher, and the flag is set. Otherwise the set-timer layout replaces the
     * progress layout, unless the activity is already finishing or destroyed.
     */
    fun routeToNextScreen() {
        val isSignedIn = AccountChecker.isSignedIn(this)
        if (!isConfirmed) {
            if (isSignedIn) {
                resultLauncher?.launch(
                    Intent("com.samsung.android.forest.OPEN_LINK_TO_CONFIRM"))
                isConfirmed = true
            } else if (!isDestroyed && !isFinishing) {
                setContentView(R.layout.activity_apptimer_set)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.app_timer_set_timer)
        setContentView(R.layout.progress_layout)
        // Registered during onCreate, because the Activity Result API requires registration before
        // the activity starts. The launcher reference is cleared in onDestroy.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            ConfirmResultCallback(8, this))
        isConfirmed = savedInstanceState?.getBoolean("key_is_confirmed") ?: false

        val action = intent?.action
        if(action != Settings.ACTION_APP_USAGE_SETTINGS) {
            routeToNextScreen()
            return
        }

        val targetPackage = intent?.getStringExtra(Intent.EXTRA_PACKAGE_NAME)
        if (targetPackage == null) {
            finish()
            return
        }

        if (AccountChecker.isAccountBlocked(this)) {
            finish()
            return
        }

        // A launch flagged as coming from settings is handed on, with the flag kept, to the intent
        // built for the target package, and this activity closes.
        if (intent.getBooleanExtra("from_settings", false)) {
            val intentTo = CompanionRef.createIntent(applicationContext,
                targetPackage)
            intentTo.putExtra("from_settings", true)
            startActivity(intentTo)
            finish()
            return
        }

        // With tracking disabled, the same forward happens without the flag. Otherwise tracking
        // starts below, with the package passed to the callback.
        if (!AppTimerRepository.isTrackingEnabled(applicationContext, 0L)) {
            startActivity(CompanionRef.createIntent(applicationContext, targetPackage))
            finish()
            return
        }

        val tracker = UsageTracker.FACTORY.create(application)
        tracker.track(TimeFormatter.getTimeFor(application, 0L), AppUsageCallback(0, this, targetPackage))
    }

    override fun onDestroy() {
        super.onDestroy()
        resultLauncher = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            NavigationBus.instance.post(AppListCallback(16))
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onRestoreInstanceState(savedInstanceState, persistentState)
        isConfirmed = savedInstanceState?.getBoolean("key_is_confirmed") ?: false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("key_is_confirmed", isConfirmed)
    }
}
