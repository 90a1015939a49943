/*
 * The app timer widget settings screen, built on WidgetSettingActivity. It supplies an
 * AppTimerSelectFragment and an activity-scoped AppTimerSelectViewModel, and draws a live preview
 * from that view model's three state flows. Hilt is wired by hand as in the other activities: a
 * lazily built component manager, creation extras given to the saved state holder in onCreate, and
 * the holder cleared in onDestroy. The class is open so subclasses can replace the fragment and
 * change the screen after onCreate.
 */
package com.samsung.android.forest.widget.setting.apptimer

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.activity.AppTimerSelectFragment
import app.activity.AppTimerSelectViewModel
import app.activity.ViewModelProviderLambda
import app.permission.WidgetDisplayMode
import app.permission.WidgetType
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import app.weeklyreport.ActivityInjector
import app.widget.compose.WidgetComposables
import app.widget2.WidgetSettingActivity
import app.widget2.WidgetSettingsFragment
import app.widget2.WidgetSettingsViewModel
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.Composable
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModelLazy
import app.widget.data.WidgetLayoutData
import app.widget5.AppTimerGlanceWidget
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

open class WidgetAppTimerSettingActivity : WidgetSettingActivity(), GeneratedComponentManagerHolder {
    private val componentLock: Any = Any()
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private var injected: Boolean = false
    private var viewModelHolder: SavedStateHandleHolder? = null
    private val settingsFragment: AppTimerSelectFragment = AppTimerSelectFragment()
    /**
     * It uses this activity's store and the Hilt factory below, so the view model is built on the
     * first read of viewModel or setupPreview and survives configuration changes.
     */
    private val viewModelDelegate = ViewModelLazy(
        AppTimerSelectViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    override val fragment: WidgetSettingsFragment
        get() = settingsFragment

    override val viewModel: WidgetSettingsViewModel
        get() = viewModelDelegate.value

    /**
     * The app timer widget drawn with the timer being picked, under the settings being edited.
     */
    @Composable
    override fun setupPreview(prefs: Preferences) {
        // collectAsState keeps each flow subscribed while this composable stays in composition, so
        // a change in data, settings or permission redraws the preview.
        val widgetData = viewModelDelegate.value.uiState.collectAsState()
        val setting = viewModelDelegate.value.configFlow.collectAsState()
        val permission = viewModelDelegate.value.usageAccessGranted.collectAsState()
        // While the data is loading for the setting screen, nothing is drawn and the preview area
        // stays empty.
        if (!widgetData.value.isLoadingForSetting) {
            WidgetComposables.renderBox(
                WidgetComposables.buildModifier(),
            ) {
                AppTimerGlanceWidget().Content(
                    WidgetLayoutData(this, appWidgetId, widgetData.value, setting.value, WidgetDisplayMode.SETTING_PREVIEW, permission.value == true)
                )
            }
        }
    }

    override fun componentManager(): ActivityComponentManager {
        // The same double-checked locking as in the select activity gives one manager per activity
        // instance.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return requireNotNull(componentManager)
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are handed over only when the application holds a generated component and the
        // holder has none yet.
        if (application is GeneratedComponentManager<*>) {
            viewModelHolder = componentManager().savedStateHandleHolder
            val holder = viewModelHolder
            // The holder's isInvalid must hold before extras are set; a holder that already has
            // extras is left unchanged.
            if (holder!!.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        viewModelHolder?.clear()
    }

    init {
        // It is registered in init, so injection happens during context availability, before the
        // body of any subclass onCreate.
        addOnContextAvailableListener(ActivityInjector(this, 17))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
