/*
 * Hosts the screen-time widget settings screen by handing the base WidgetSettingActivity a
 * settings fragment, a lazily resolved WidgetSettingsViewModel and a Compose preview built from
 * stored preferences. Hilt wiring is done by hand: an injector is registered at construction, the
 * component manager is created on first demand, and view models come through a Hilt-wrapped
 * factory. onCreate fetches the saved-state holder from the component manager, but only when the
 * application provides a generated component, and onDestroy clears that holder.
 */
package com.samsung.android.forest.widget.setting.screentime

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.samsung.android.forest.domain.model.widget.WidgetScreenTimeUsageModel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import app.weeklyreport.ActivityInjector
import kotlinx.coroutines.flow.asStateFlow
import app.widget2.WidgetSettingsFragment
import app.widget.compose.WidgetComposables
import app.widget.data.ScreenTimeUsageSerializer
import androidx.fragment.app.Fragment
import app.widget2.WidgetSettingActivity
import app.widget2.WidgetSettingsViewModel
import widgetsettingui.ScreenTimeSettingContent

class WidgetScreenTimeSettingActivity : WidgetSettingActivity(), GeneratedComponentManagerHolder {

    /**
     * Created once per activity instance, so every read of fragment by the base class returns the
     * same object.
     */
    private val settingsFragment: Fragment = WidgetSettingsFragment()

    override val fragment: Fragment
        get() = settingsFragment

    /**
     * Resolves the view model from this activity's ViewModelStore on first access, using the
     * Hilt-wrapped factory overridden below, so later reads return the same instance.
     */
    private val viewModelLazy: kotlin.Lazy<WidgetSettingsViewModel> = ViewModelLazy(
        WidgetSettingsViewModel::class,
        { viewModelStore }, { defaultViewModelProviderFactory }, { this.defaultViewModelCreationExtras }
    )

    override val viewModel: WidgetSettingsViewModel
        get() = viewModelLazy.value

    @Volatile
    private var componentManager: ActivityComponentManager? = null

    /**
     * Double-checked locking: the volatile read skips the lock once the manager exists, and the
     * second null check inside synchronized stops two racing threads from each creating one.
     */
    override fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    private val lock = Any()

    private var activityDelegate: SavedStateHandleHolder? = null

    private var injected = false

    init {
        // Registered in the initializer so the listener is in place before the context-available
        // callback runs during creation.
        addOnContextAvailableListener(ActivityInjector(this, 18))
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    @Composable
    override fun setupPreview(prefs: Preferences) {
        // Decoded on every recomposition of this function, because the value is not remembered.
        val screenTimeUsageModel: WidgetScreenTimeUsageModel = ScreenTimeUsageSerializer.read(prefs)
        // collectAsState recomposes the preview whenever the config flow or the usage-access flag
        // emits.
        val state = viewModel.configFlow.asStateFlow().collectAsState()
        val usageAccessState = viewModel.usageAccessGranted.collectAsState()
        WidgetComposables.renderBox(
            WidgetComposables.buildModifier(),
            content = {
                ScreenTimeSettingContent(this@WidgetScreenTimeSettingActivity, screenTimeUsageModel, state, usageAccessState)
            }
        )
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // When this check fails, activityDelegate stays null, and the null-aware call in onDestroy
        // then does nothing.
        if (application is GeneratedComponentManager<*>) {
            activityDelegate = componentManager().savedStateHandleHolder
            // An invalid holder is given this activity's default creation extras before any view
            // model reads saved state from it.
            if (activityDelegate!!.isInvalid) {
                activityDelegate!!.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        activityDelegate?.clear()
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
