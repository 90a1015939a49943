package app.widget.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import androidx.glance.layout.wrapContentSize
import app.chart3.StyledText
import com.samsung.android.forest.domain.model.widget.WidgetSettingModel

/**
 * The Glance form of a time in text runs ([segments], digits and units in turn): the runs side
 * by side on a common bottom line, followed by the "left" label when [isLauncher].
 */
@Composable
fun GlanceUsageText(
    segments: ArrayList<StyledText>,
    isLauncher: Boolean,
    context: Context,
    widgetSetting: WidgetSettingModel,
) {
    Row(modifier = GlanceModifier.wrapContentSize(), verticalAlignment = Alignment.Bottom) {
        AppListRow(segments, isLauncher, context, widgetSetting)()
    }
}
