/*
 * Renders the screen-time widget's states: a tap-to-enable or permission-needed message, an app
 * timer's remaining time or status text, and a stacked usage chart with a legend. showContent
 * picks one of the two message screens from widgetData.permissionGranted. showTimer sends a
 * running timer to showUsageText on the shared USAGE_TEXT instance. showUsageText splits the
 * formatted duration into digit and non-digit runs and lays them out with Glance or Compose,
 * depending on LocalRenderTarget. The chart path runs showFrame, then showScreenTimeList, then
 * buildChartState, which pairs each app's ratio with a color from getChartColors and appends an
 * unlabeled others entry.
 */
package app.widget.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.unit.FixedColorProvider
import androidx.glance.unit.ResourceColorProvider
import app.chart3.ImageResource
import app.chart3.IconKind
import app.widget.render.RenderTarget
import app.chart3.StackedGraphValue
import app.chart3.StyledText
import app.chart3.TemplateItemList
import app.chart3.TemplateOrientation
import app.chart3.LocalTemplateStyles
import app.forest.coroutine.WidgetHelper
import app.chart3.LocalColorMode
import app.widget.component.TextSizes
import app.template.message.MessageData as TemplateWidgetSpec
import app.template.compose.TemplateWidget
import app.template.message.MessageData
import theme.WidgetThemes
import androidx.glance.layout.Box as WidgetBox
import app.widget.component.WidgetText
import app.widget.compose.WidgetComposables
import app.widget.data.AppTimerWidgetData
import app.widget.data.WidgetLayoutData
import app.widget4.WidgetUtils
import app.category2.ForestUtils
import app.widget.render.LocalRenderTarget
import androidx.glance.layout.Alignment as GlanceAlignment
import androidx.glance.layout.fillMaxWidth
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.widget.WidgetScreenTimeUsageModel
import com.samsung.android.forest.domain.model.widget.WidgetSettingModel
import com.samsung.android.forest.domain.type.AppTimerStateType

/**
 * The class declares no properties, so the four companion instances behave the same and differ
 * only in the name callers use.
 */
class ScreenTimeWidgetContent {
    @Composable
    fun showTapToEnable(
        widgetData: WidgetLayoutData,
        isActive: Boolean
    ) {
        val context = widgetData.context
        // The active flag only swaps the drawable; the tint, the message and the layout stay the
        // same.
        val iconResource = if (isActive) {
            ImageProvider(R.drawable.ic_digital_wellbeing)
        } else {
            ImageProvider(R.drawable.widget_ic_digital_wellbeing)
        }
        IconKind.Image
        val iconColor = ResourceColorProvider(R.color.widget_ic_digital_wellbeing_color)
        val icon = ImageResource(iconResource, null, IconKind.Image, iconColor)
        val tapMessage = context.getString(R.string.widget_message_tap_to_enable)
        // The third slot is left null here, while showPermissionNeeded fills it with the
        // tap-to-allow line.
        TemplateWidget(
            MessageData(icon, StyledText(text = tapMessage, maxLines = 2), null)
        )

    }

    @Composable
    fun showPermissionNeeded(widgetData: WidgetLayoutData) {
        val context = widgetData.context
        val iconResource = ImageProvider(R.drawable.widget_ic_digital_wellbeing)
        IconKind.Image
        val iconColor = ResourceColorProvider(R.color.widget_ic_digital_wellbeing_color)
        val icon = ImageResource(iconResource, null, IconKind.Image, iconColor)
        val permissionMessage = context.getString(R.string.widget_message_permission_needed)
        val title = StyledText(text = permissionMessage)
        val tapMessage = context.getString(R.string.widget_message_tap_to_allow)
        // The permission notice goes in the title slot, and the tap-to-allow hint, capped at two
        // lines, goes in the third slot.
        TemplateWidget(
            MessageData(icon, title, StyledText(text = tapMessage, maxLines = 2))
        )

    }

    @Composable
    fun showContent(widgetData: WidgetLayoutData) {
        // A granted permission shows the tap-to-enable message; otherwise the permission-needed screen is shown.
        if (widgetData.permissionGranted) {
            showTapToEnable(widgetData, true)
        } else {
            showPermissionNeeded(widgetData)
        }
    }

    @Composable
    fun showMessage(context: Context, message: String) {
        // Status text uses text type 2 and up to three lines, sized by TextSizes from the message
        // itself; the third WidgetText argument is 400 here but 600 for the usage digits.
        WidgetText(
            StyledText(text = message, textType = 2, maxLines = 3),
            TextSizes.resolveComposeDimension(context, message),
            400
        )

    }

    @Composable
    fun showTimer(
        context: Context,
        timerInfo: AppTimerWidgetData,
        widgetSetting: WidgetSettingModel,
        isLauncher: Boolean = false
    ) {
        // Only a PROGRESSING timer shows a countdown; every other state shows its status string as
        // a plain message.
        if (timerInfo.state == AppTimerStateType.PROGRESSING) {
            val leftTime = timerInfo.remainedTimeInMilli
            // Style value 2 makes showUsageText align the text to the top center instead of the
            // top start.
            val use9PatchImageForMessage = LocalTemplateStyles.current.value == 2

            // The call goes through USAGE_TEXT rather than this instance, which gives the same
            // result because the class holds no state.
            USAGE_TEXT.showUsageText(context, leftTime, widgetSetting, isLauncher, use9PatchImageForMessage)
        } else {
            val message = timerInfo.statusString

            showMessage(context, message)
        }

    }

    @Composable
    fun showUsageText(
        context: Context,
        timeInMillis: Int,
        widgetSetting: WidgetSettingModel,
        isLauncher: Boolean = false,
        use9PatchImageForMessage: Boolean = false
    ) {
        val text = ForestUtils.formatDuration(context, timeInMillis)
        val segment = ArrayList<StyledText>()
        var currentSegment = StringBuilder()
        // The flag stays null until the first character is read, so the loop never closes a
        // segment before any text exists.
        var isNumberSegment: Boolean? = null

        // Split the formatted time into runs of digits and runs of other characters
        for (char in text) {
            val isDigit = char.isDigit()
            // A run closes when the digit flag flips; for an input such as "1h 25m" this yields
            // "1" (type 0), "h " (type 2) and "25" (type 0), and "m" is left for the step after
            // the loop.
            if (isNumberSegment != null && isNumberSegment != isDigit) {
                val s = currentSegment.toString()
                // Digit runs get text type 0 and all other runs type 2; the layout below picks
                // padding and font size from this type.
                val type = if (isNumberSegment) 0 else 2
                segment.add(StyledText(text = s, textType = type))
                currentSegment = StringBuilder()
            }
            currentSegment.append(char)
            isNumberSegment = isDigit
        }

        // The last run is never closed inside the loop, so it is added here; an empty text leaves
        // the segment list empty.
        if (currentSegment.length > 0) {
            val s = currentSegment.toString()
            // The flag is compared with true because it is a nullable Boolean.
            val type = if (isNumberSegment == true) 0 else 2
            segment.add(StyledText(text = s, textType = type))
        }

        // Glance output hands all segments to GlanceUsageText inside a full-width box; the Compose
        // branch below lays them out itself.
        if (LocalRenderTarget.current == RenderTarget.Glance) {
            WidgetBox(
                WidgetUtils.fillModifier(GlanceModifier.fillMaxWidth()),
                if (use9PatchImageForMessage) GlanceAlignment.TopCenter else GlanceAlignment.TopStart
            ) {
                GlanceUsageText(segment, isLauncher, context, widgetSetting)
            }
        } else {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = if (use9PatchImageForMessage) Alignment.TopCenter else Alignment.TopStart
            ) {
                // Bottom alignment makes runs of different font sizes end on the same line.
                Row(
                    modifier = Modifier.wrapContentSize(),
                    verticalAlignment = Alignment.Bottom
                ) {
                    for (index in 0 until segment.size) {
                        // Non-digit runs are raised by getSpacing (2 or 4 dp), while digit runs
                        // sit flush with the row's bottom.
                        val bottomPadding = if (segment[index].textType == 0) 0.dp else getSpacing()
                        Box(
                            modifier = Modifier.padding(bottom = bottomPadding),
                            contentAlignment = Alignment.BottomEnd
                        ) {
                            // Digit runs are sized by resolveNumberDimension and the other runs by
                            // resolveComposeDimension, each from that run's own text.
                            val fontSize = if (segment[index].textType == 0) {
                                TextSizes.resolveNumberDimension(context, segment[index].text)
                            } else {
                                TextSizes.resolveComposeDimension(context, segment[index].text)
                            }
                            WidgetText(segment[index], fontSize, 600)
                        }
                    }
                    // In the launcher, a trailing label is added; it starts with a space to keep
                    // it apart from the last run and is tinted with the subtext color for this
                    // widget setting.
                    if (isLauncher) {
                        Box(
                            modifier = Modifier.padding(bottom = getSpacing()),
                            contentAlignment = Alignment.TopStart
                        ) {
                            val timerLeftText = " " + context.getString(R.string.widget_app_timer_preview_left)
                            val labelColor = WidgetHelper.getSubtextColor(context, widgetSetting)
                            WidgetText(
                                StyledText(
                                    text = timerLeftText,
                                    textType = 2,
                                    color = ResourceColorProvider(labelColor)
                                ),
                                TextSizes.resolveComposeDimension(context, timerLeftText),
                                600
                            )
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun showScreenTimeList(context: Context, widgetData: WidgetLayoutData) {
        // Only graphData is set on an otherwise default-constructed spec, and the legend is passed
        // as the trailing content lambda.
        val spec = buildChartState(context, widgetData)
        listOf(StyledText(text = "", textType = 0))
        TemplateOrientation.Vertical
        StyledText(text = "", textType = -1, maxLines = 4)
        val widgetSpec = TemplateWidgetSpec()
        widgetSpec.graphData = spec
        TemplateWidget(widgetSpec) {
            ScreenTimeLegend(context, widgetData)
        }
    }

    @Composable
    fun showFrame(context: Context, widgetData: WidgetLayoutData) {
        // The list is wrapped in a box whose modifier comes from a chain with fillWidth applied.
        WidgetComposables.renderBox(WidgetComposables.buildModifier { fillWidth() }) {
            showScreenTimeList(context, widgetData)
        }
    }

    companion object {
        /**
         * Callers pick an instance by its role, but all four render in the same way.
         */
        @JvmField
        val PERMISSION = ScreenTimeWidgetContent()

        @JvmField
        val SCREEN_TIME = ScreenTimeWidgetContent()

        @JvmField
        val USAGE_TEXT = ScreenTimeWidgetContent()

        @JvmField
        val APP_TIMER = ScreenTimeWidgetContent()

        @JvmStatic
        @Composable
        fun getSpacing(): Dp {
            val sizeClass = LocalTemplateStyles
            val isSmallSize = sizeClass.current.value == 2 || sizeClass.current.value == 4
            return if (isSmallSize) 2.dp else 4.dp
        }

        @JvmStatic
        @Composable
        fun buildChartState(context: Context, widgetData: WidgetLayoutData): TemplateItemList {
            val widgetSetting = widgetData.widgetSetting

            val chartColors = getChartColors(context)

            // The cast requires widgetData.data to hold a WidgetScreenTimeUsageModel; any other
            // type throws a ClassCastException.
            val widgetScreenTimeUsageModel = widgetData.data as WidgetScreenTimeUsageModel

            val items = widgetScreenTimeUsageModel.detailList.mapIndexed { index, widgetScreenTimeAppItem ->
                val usageRatio = widgetScreenTimeUsageModel.getAppUsageRatio(index)
                // Colors are taken by position, so detailList may hold at most as many apps as
                // getChartColors returns (three); a fourth index would throw
                // IndexOutOfBoundsException.
                val stackedGraphItemColor = chartColors[index]
                val appName = widgetScreenTimeAppItem.appName
                val themeColor = WidgetThemes.getWidgetColors(context, widgetSetting).appNameColor

                StackedGraphValue(
                    usageRatio,
                    stackedGraphItemColor,
                    StyledText(text = appName, color = themeColor)
                )
            }

            // Add "Others" category
            val etcUsageRatio = widgetScreenTimeUsageModel.getEtcUsageRatio()
            val etcItemColor = WidgetThemes.getWidgetColors(context, widgetSetting).etcColor.getColor(context)

            // The others entry always comes last and has no label, so the list holds
            // detailList.size + 1 values; for example, two apps give three segments.
            val allItems = items + StackedGraphValue(etcUsageRatio, etcItemColor, null)

            // The item list is paired with a transparent fixed color provider.
            return TemplateItemList(allItems, FixedColorProvider(Color.Transparent))
        }

        // Helper method to get chart colors
        @JvmStatic
        @Composable
        fun getChartColors(context: Context): List<Color> {
            // Color mode 1 selects the colored palette and any other mode the mono palette; both
            // hold three entries in the same order.
            return if (LocalColorMode.current.value == 1) {
                listOf(
                    Color(context.getColor(R.color.dw_widget_data_type_one_color)),
                    Color(context.getColor(R.color.dw_widget_data_type_two_color)),
                    Color(context.getColor(R.color.dw_widget_data_type_three_color))
                )
            } else {
                listOf(
                    Color(context.getColor(R.color.dw_data_type_one_color_mono)),
                    Color(context.getColor(R.color.dw_data_type_two_color_mono)),
                    Color(context.getColor(R.color.dw_data_type_three_color_mono))
                )
            }
        }
    }
}
