/*
 * Shows the screen for setting an app timer, behind an optional confirmation step. onCreate first
 * shows a progress layout, then a coroutine asks the view model whether confirmation is needed. If
 * it is, the confirmation screen is started through confirmLauncher, and its result either sets up
 * the timer content or closes the activity. confirmed and confirmLaunched are saved with the
 * instance state, so after recreation the content shows at once or the confirmation screen is not
 * started twice. super.onCreate and super.onDestroy are reached through initComponent and
 * releaseRetainedComponent.
 */
package com.samsung.android.forest.ui.apptimer.settimer

import dagger.hilt.android.internal.managers.ActivityComponentManager
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import app.apptimer.AppTimerSelectionViewModel
import kotlinx.coroutines.launch
import app.forest.util2.AppTimerSetFragment
import app.forest.util2.ViewModelSource
import app.screens.AppSelectConstants
import app.screens.AppTimersAddScreen
import androidx.lifecycle.ViewModelLazy
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import app.weeklyreport.ActivityInjector
import base.BaseActivity
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.view.ResponsivePaddingScrollView
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.GeneratedComponentManager
import androidx.activity.result.ActivityResultLauncher

class AppTimerSetActivity : BaseActivity(), GeneratedComponentManagerHolder {
    /**
     * The view model is fetched on the first read of value, which happens in checkConfirmAndSetUp.
     */
    val viewModel =
        ViewModelLazy(
            AppTimerSelectionViewModel::class,
            ViewModelSource(this, 1),
            ViewModelSource(this, 0),
            ViewModelSource(this, 2)
        )
    var confirmLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * True once the confirmation returned RESULT_OK, or when it was restored as true. While true,
     * checkConfirmAndSetUp shows the content without asking again.
     */
    var confirmed = false
    /**
     * Set once the confirmation screen has been asked for, so a recreated activity does not start
     * it a second time.
     */
    var confirmLaunched = false

    var retainedComponent: SavedStateHandleHolder? = null

    val componentLock: Any = Any()
    @Volatile
    var componentManager: ActivityComponentManager? = null
    var injected: Boolean = false

    init {
        addOnContextAvailableListener(ActivityInjector(this, 2))
    }

    override fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager as ActivityComponentManager
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
    }

    fun initComponent(savedInstanceState: Bundle?) {
        // super.onCreate runs here, so this must be the first call in onCreate.
        super.onCreate(savedInstanceState)
        val componentApplication = getApplication()
        if (componentApplication is GeneratedComponentManager<*>) {
            retainedComponent = componentManager().savedStateHandleHolder
            if (retainedComponent!!.isInvalid) {
                retainedComponent!!.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    fun setUpContent(savedInstanceState: Bundle?) {
        // Replaces the progress layout set in onCreate.
        val scrollView = ResponsivePaddingScrollView(this)
        ResponsivePaddingScrollView.addDefaultContent(scrollView)
        scrollView.setGoToTopEnabled(true)
        ResponsivePaddingScrollView.setFadingEdge(scrollView, true, 4)
        setContentView(scrollView)
        setScrollTarget(scrollView.rootScrollView)
        // Example: after recreation savedInstanceState is non-null and the fragment manager
        // restores AppTimerSetFragment itself, so the fragment is added only on a fresh start.
        // onConfirmResult passes null so that the fragment is always added.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.main_content_pane, AppTimerSetFragment())
            // commitAllowingStateLoss does not throw when the state was already saved, which can
            // happen when this runs from a result callback or from the coroutine.
            transaction.commitAllowingStateLoss()
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        initComponent(savedInstanceState)
        setTitle(getResources().getString(R.string.app_timer_set_timer))
        // Placeholder until checkConfirmAndSetUp decides what to show.
        setContentView(R.layout.progress_layout)
        // Registered in onCreate because launchers must be registered before the activity is
        // started. onConfirmResult does not use the bundle it is passed.
        confirmLauncher = this.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            { result -> onConfirmResult(result.resultCode, savedInstanceState) }
        )
        confirmed = savedInstanceState != null && savedInstanceState.getBoolean("key_is_confirmed")
        confirmLaunched = savedInstanceState != null && savedInstanceState.getBoolean("key_confirm_launched")
        lifecycleScope.launch { checkConfirmAndSetUp(this@AppTimerSetActivity, savedInstanceState) }
    }

    override fun onDestroy() {
        // super.onDestroy runs inside releaseRetainedComponent.
        releaseRetainedComponent()
        this.confirmLauncher = null
    }

    /**
     * The PIN confirmation's answer: once confirmed, the content is set up; otherwise the screen
     * closes.
     */
    fun onConfirmResult(resultCode: Int, savedInstanceState: Bundle?) {
        if (resultCode == RESULT_OK) {
            confirmed = true
            setUpContent(null)
        } else {
            finish()
        }
    }

    fun releaseRetainedComponent() {
        super.onDestroy()
        if (retainedComponent != null) {
            retainedComponent!!.clear()
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Only the Up button is logged. Every item, Up included, is still handled by the base
        // class.
        if (menuItem.getItemId() == android.R.id.home) {
            val appTimerAddRecorder: AppTimersAddScreen =
                AppTimersAddScreen.instance
            appTimerAddRecorder.insertLog(AppSelectConstants.upKeyEvent)
        }
        return super.onOptionsItemSelected(menuItem);
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onRestoreInstanceState(savedInstanceState, persistentState)
        // Reads the same key as onCreate. confirmLaunched is not read again here.
        confirmed = savedInstanceState != null && savedInstanceState.getBoolean("key_is_confirmed")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("key_is_confirmed", confirmed)
        outState.putBoolean("key_confirm_launched", confirmLaunched)
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0

        // Opens the confirmation screen when it is still required; otherwise shows the timer content.
        @JvmStatic
        suspend fun checkConfirmAndSetUp(activity: AppTimerSetActivity, savedInstanceState: Bundle?) {
            val wasConfirmed = activity.confirmed
            val needsConfirm: Boolean = activity.viewModel.value.needsConfirmation()
            // A confirmation result delivered while this was suspended has already set up the content.
            if (!wasConfirmed && activity.confirmed) return
            if (!activity.confirmed) {
                if (needsConfirm) {
                    // Skipped when confirmLauncher is null, as it is after onDestroy, or when the
                    // screen opened before recreation is still open.
                    if (!activity.confirmLaunched) {
                        activity.confirmLauncher?.launch(Intent("com.samsung.android.forest.OPEN_LINK_TO_CONFIRM"))
                    }
                    activity.confirmLaunched = true
                } else if (!activity.isDestroyed && !activity.isFinishing) {
                    activity.setUpContent(savedInstanceState)
                }
            } else {
                activity.setUpContent(savedInstanceState)
            }
        }

    }


}
