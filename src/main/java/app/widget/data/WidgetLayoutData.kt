package app.widget.data

import android.content.Context
import app.permission.WidgetDisplayMode
import com.samsung.android.forest.domain.model.widget.WidgetSettingModel

/**
 * data is nullable, untyped and mutable, so it can be replaced after construction.
 */
data class WidgetLayoutData(
    val context: Context,
    val appWidgetId: Int,
    var data: Any?,
    val widgetSetting: WidgetSettingModel,
    val widgetCategory: WidgetDisplayMode,
    val permissionGranted : Boolean
)
