/*
 * Hosts the PIN settings screen. The activity sets up its Hilt component and saved-state holder,
 * marks the window secure, wraps the PIN layout in a responsive scroll view and picks a title from
 * the launching intent's action. Creation must start with initInjection, because it holds the only
 * call to the superclass onCreate. When the minor-mode package is enabled the screen does not stay
 * open: on creation and on each new intent it launches a PIN clear and finishes with RESULT_OK.
 * Window insets resize the content container so that it ends above the bottom inset and the bottom
 * bar.
 */
package com.samsung.android.forest.ui.settings.password

import android.app.Activity
import android.content.Intent
import android.graphics.Insets
import android.os.Bundle
import android.util.Size
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.forest.account.ExcludedAppsViewModel
import app.forest.account.PinViewModel
import app.forest.queries.BaseLicenseActivity
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import views.ViewUtils
import app.weeklyreport.ActivityInjector
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.view.ResponsivePaddingScrollView
import kotlinx.coroutines.launch

class PasswordSettingsActivity : BaseLicenseActivity(), GeneratedComponentManagerHolder {
    /**
     * Volatile because componentManager reads it outside the lock before it decides to
     * synchronize.
     */
    @Volatile
    var manager: ActivityComponentManager? = null
    /**
     * Monitor used only by componentManager, so concurrent first calls serialize on one object.
     */
    val lock = Any()
    var injected = false
    private val excludedAppsViewModel: ExcludedAppsViewModel by viewModels()
    private val pinViewModel: PinViewModel by viewModels()

    init {
        addOnContextAvailableListener(ActivityInjector(
            this,
            28
        ))
    }

    override fun applyInsets(insets: Insets) {
        super.applyInsets(insets)
        val resizeView: View = findViewById<FrameLayout>(R.id.content_container)
        // Example: a 2400 px window, a 48 px bottom inset and a 160 px bottom bar give a container
        // 2192 px tall, and the width -1 is MATCH_PARENT.
        val size: Size = ViewUtils.getWindowSize(resizeView)
        // The content fills the space left above the bottom inset and the bottom bar
        resizeView.layoutParams = LinearLayout.LayoutParams(
            -1,
            size.height - insets.bottom - bottomBar().height
        )
        // Requests a new layout pass so that the replaced params take effect.
        resizeView.requestLayout()
    }

    /**
     * Double-checked locking. The volatile field lets the check outside the lock see another
     * thread's write, and the second check inside the lock means only one ActivityComponentManager is ever
     * created.
     */
    override fun componentManager(): ActivityComponentManager {
        if (manager == null) {
            synchronized(lock) {
                if (manager == null) {
                    manager = ActivityComponentManager(this)
                }
            }
        }
        return manager!!
    }

    fun initInjection(savedInstanceState: Bundle?) {
        // This is the only call into the superclass onCreate, and it also dispatches the
        // context-available listener added in init, so onCreate must call this first and must not
        // call super again.
        super.onCreate(savedInstanceState)
        // The holder is fetched only when the application is a component manager; otherwise
        // stateSource stays null and onDestroy skips clearing it.
        if (this.application is GeneratedComponentManager<*>) {
            val creator = componentManager().savedStateHandleHolder
            stateSource = creator
            // When the holder reports itself invalid, it is given the activity's default
            // view-model creation extras.
            if (creator.isInvalid) {
                stateSource?.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    /**
     * Wraps the superclass factory in Hilt's activity factory, and the viewModels() delegates
     * above resolve through this property.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(
            this,
            super.defaultViewModelProviderFactory
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        initInjection(savedInstanceState)
        // FLAG_SECURE keeps the PIN screen out of screenshots and off non-secure displays.
        this.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        val contentView: ResponsivePaddingScrollView = ResponsivePaddingScrollView(this)
        val view = layoutInflater.inflate(R.layout.activity_password_settings, null)
        val params = FrameLayout.LayoutParams(-1, -1)
        // Clearing first leaves the inflated layout as the container's only child, which fills it
        // through MATCH_PARENT params.
        contentView.contentContainer.removeAllViews()
        contentView.contentContainer.addView(view, params)
        contentView.setFadingEdge(true)
        setContentView(contentView)
        // Hands the inner scroll view, not the responsive wrapper, to the base activity.
        setScrollView(contentView.rootScrollView)
        // Runs last, after the content is set, because it may finish the activity instead of
        // giving it a title.
        updateTitle()
    }

    fun updateTitle() {
        // With minor mode enabled, the PIN is cleared in a coroutine and the caller gets RESULT_OK
        // with the original intent; otherwise only the title changes.
        if (this.excludedAppsViewModel.minorModeUseCase.minorModeRepository.isMinorModePkgEnabled()) {
            lifecycleScope.launch {
                pinViewModel.clearPin()
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            // Any action other than these three leaves the current title unchanged.
            when (this.intent.action) {
                "com.samsung.android.forest.OPEN_CREATE_PIN" -> {
                    setTitle(R.string.settings_set_pin_title)
                }

                "com.samsung.android.forest.OPEN_CHANGE_PIN" -> {
                    setTitle(R.string.settings_change_pin_title)
                }

                "com.samsung.android.forest.OPEN_CONFIRM_PIN" -> {
                    setTitle(R.string.settings_confirm_pin_title)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // stateSource is null when the application is not a component manager, so the clear is
        // skipped.
        if (stateSource != null)
            stateSource!!.clear()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Re-runs the minor-mode check and the title choice for the activity when it is delivered
        // again.
        updateTitle()
    }

    var stateSource: SavedStateHandleHolder? = null
}
