/*
 * Holds the widget configuration being edited as a MutableStateFlow, loads the stored setting once
 * at creation and saves and broadcasts it on request. The loaded value is kept as initialConfig so
 * that edits can be detected by comparing it with the current flow value. Subclasses can override
 * the widget type, the update action and saveSetting to add widget-specific settings on top of the
 * common ones.
 */
package app.widget2

import android.content.Context
import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.forest.coroutine.WidgetHelper
import app.forest.usecase.StreamImageParser
import app.image.loader.LoaderFactory
import app.permission.WidgetType
import app.screens.WidgetSettingsScreen
import app.widget.render.WidgetRenderUtils
import com.samsung.android.forest.domain.model.widget.WidgetSettingModel
import kotlinx.coroutines.flow.MutableStateFlow
import repository.WidgetSettingRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import util.IntentUtils
import usecase.SetWidgetAppTimerIdUseCase

open class WidgetSettingsViewModel(
    private val context: Context,
    savedStateHandle: SavedStateHandle,
    private val widgetSettingLoader: LoaderFactory,
    private val widgetSettingSaver: SetWidgetAppTimerIdUseCase,
    usagePermission: StreamImageParser
) : ViewModel() {

    /**
     * A missing id becomes -1, and -1 is also used as the uniqueId of the placeholder config.
     */
    val appWidgetId = savedStateHandle.get<Int>("appWidgetId") ?: -1

    open fun getWidgetType(): WidgetType = WidgetType.GLANCE_WIDGET_SCREEN_TIME

    open fun getUpdateAction(): String = "com.samsung.android.forest.widget.UPDATE_DW_WIDGET_SCREEN_TIME"

    /**
     * Holds a default model for this id until the init coroutine replaces it with the loaded
     * setting.
     */
    val configFlow = MutableStateFlow(
        WidgetSettingModel(
            uniqueId = appWidgetId
        )
    )

    /**
     * Stays upstream for five seconds after the last collector leaves, so a short configuration
     * change does not restart it. Reads as false until the first value arrives.
     */
    val usageAccessGranted = usagePermission.createFlow(true).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        false
    )

    /**
     * The value is assigned only when loading finishes, so hasUnsavedChanges must not be called
     * before that.
     */
    private lateinit var initialConfig: WidgetSettingModel

    init {
        viewModelScope.launch {
            // Only the first emission is used. A null result falls back to a fresh default model
            // for this id.
            val persisted = (widgetSettingLoader.source as WidgetSettingRepository).getWidgetSetting(appWidgetId).first() as WidgetSettingModel? ?: WidgetSettingModel(uniqueId = appWidgetId)
            // A null id is treated as never saved, so the opacity is filled in for this widget's
            // component rather than taken from storage.
            val resolved = if (persisted.id == null) {
                WidgetHelper.withOpacityForSource(
                    persisted,
                    context,
                    appWidgetId,
                    getWidgetType().componentName
                )
            } else {
                persisted
            }

            // initialConfig is set before the flow value, so at the moment the loaded value is
            // published, the two compare equal.
            initialConfig = resolved
            configFlow.value = resolved
        }
    }

    open fun hasUnsavedChanges(): Boolean = initialConfig != configFlow.value

    /**
     * The setting is saved before the update action is broadcast, so receivers read the new
     * values.
     */
    suspend fun broadcastUpdate() {
        saveSetting(appWidgetId)
        val intent = Intent(getUpdateAction())
        IntentUtils.sendIntent(context, intent, intent)
    }

    /**
     * Saves the settings every widget has (color mode, opacity, shape) for [widgetId].
     */
    open suspend fun saveSetting(widgetId: Int) = saveCommonSettings()

    /**
     * The setting is upserted first, and then each value is logged.
     */
    suspend fun saveCommonSettings() {
        widgetSettingSaver.source.upsertWidgetSetting(configFlow.value)
        WidgetSettingsScreen.widgetSettings.insertDetailLog(
            WidgetSettingsScreen.backgroundTransparencyEvent,
            configFlow.value.alpha.toString()
        )

        // colorMode indexes a three-entry array: 0 is match phone, 1 is light and 2 is dark. Any
        // other value throws.
        WidgetSettingsScreen.widgetSettings.insertDetailLog(
            WidgetSettingsScreen.backgroundColorEvent,
            arrayOf(
                WidgetSettingsScreen.backgroundColorMatchPhoneDetail,
                WidgetSettingsScreen.backgroundColorLightDetail,
                WidgetSettingsScreen.backgroundColorDarkDetail
            )[configFlow.value.colorMode]
        )

        // Shape is logged only for widgets that support it. shapeIndex must be 0 to 4, matching
        // the adapter's five items.
        val supportsShape = WidgetRenderUtils.supportsShape(context, appWidgetId)
        if (supportsShape) {
            WidgetSettingsScreen.widgetSettings.insertDetailLog(
                WidgetSettingsScreen.backgroundShapeEvent,
                arrayOf(
                    WidgetSettingsScreen.backgroundShape1Detail,
                    WidgetSettingsScreen.backgroundShape2Detail,
                    WidgetSettingsScreen.backgroundShape3Detail,
                    WidgetSettingsScreen.backgroundShape4Detail,
                    WidgetSettingsScreen.backgroundShape5Detail
                )[configFlow.value.shapeIndex]
            )
        }
    }
}
