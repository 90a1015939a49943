package com.samsung.android.forest.widget.setting.apptimer

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.activity.AppTimerSelectFragment
import app.activity.AppTimerSelectViewModel
import app.activity.ViewModelProviderLambda
import app.activity.WidgetLambda
import app.permission.WidgetType
import app.util3.AppUtils
import app.weeklyreport.ActivityInjector
import app.widget.compose.WidgetComposables
import app.widget2.WidgetSettingActivity
import app.widget2.WidgetSettingsFragment
import app.widget2.WidgetSettingsViewModel
import jc.H_2

/**
 * Open so variants can swap the settings fragment; the preview and the view model stay shared.
 */
open class WidgetAppTimerSettingActivity : WidgetSettingActivity(), xa.c_2 {
    private val componentLock: Any = Any()
    @Volatile
    private var componentManager: va.b_2? = null
    private var injected: Boolean = false
    private var viewModelHolder: m1.e_2? = null
    /**
     * Created with the activity; the fragment getter returns this same instance every time.
     */
    private val stateHolder: AppTimerSelectFragment = AppTimerSelectFragment()
    /**
     * The view model is created on first access through the delegate. The viewModel getter and the
     * preview read the same instance.
     */
    private val viewModelDelegate = F2.b_2(
        AppTimerSelectViewModel::class,
        ViewModelProviderLambda(this, 1),
        ViewModelProviderLambda(this, 0),
        ViewModelProviderLambda(this, 2)
    )

    override val fragment: WidgetSettingsFragment
        get() = stateHolder

    override val viewModel: WidgetSettingsViewModel
        get() = viewModelDelegate.value

    /**
     * V(...) at the start and p(false) at the end bracket the body. Every path reaches p(false);
     * an early return in between would skip it.
     */
    override fun setupPreview(prefs: J1.b_2, composer: Q.r_2, i: Int) {
        composer.V(1779705329)
        val widgetData = AppUtils.rememberStateEffect(H_2(viewModelDelegate.value.uiState), composer)
        val selectedAppTimerId = AppUtils.rememberStateEffect(H_2(viewModelDelegate.value.selectedAppTimerId), composer)
        val forceClear = AppUtils.rememberOnDestroyEffect(viewModelDelegate.value.forceClear, composer)
        // Nothing is drawn while the settings are still loading; the widget appears once
        // isLoadingForSetting turns false.
        if (!widgetData.value.isLoadingForSetting) {
            WidgetComposables.instance.renderWidget(
                WidgetComposables.pickContentLayer(null, composer, 48, 1),
                null,
                Y.f_2.e(
                    35406615,
                    WidgetLambda(this, widgetData, selectedAppTimerId, forceClear, 0),
                    composer
                ),
                composer,
                3456,
                2
            )
        }
        composer.p(false)
    }

    override fun l(): va.b_2 {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = va.b_2(this)
                }
            }
        }
        return requireNotNull(componentManager)
    }

    override fun c(): Any = l().c()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AppUtils.createViewModelFactory(this, super.defaultViewModelProviderFactory)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are handed over only when application is an xa.b_2 and h() returns true.
        if (application is xa.b_2) {
            viewModelHolder = l().b()
            val holder = viewModelHolder
            if (holder!!.h()) {
                holder.l = defaultViewModelCreationExtras
            }
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Cleared on destroy so the holder does not outlive this activity's extras.
        viewModelHolder?.let { it.l = null }
    }

    init {
        // Registered in init so the injector runs when the context becomes available, before
        // onCreate.
        addOnContextAvailableListener(ActivityInjector(this, 17))
        val pushManager = WidgetType.pushManager
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
