/*
 * Renders the app timer and screen time home-screen widget with Glance composables, picking one
 * layout from the integer kind passed at construction. drawPage is the entry point. It wraps the
 * chosen layout in WidgetContent, together with either an AppTimerWidgetContent or a
 * ScreenTimeWidgetItem built from the same layout data, and the draw methods below fill that
 * content. The welcome and get-started messages both go through TemplateWidget with a text colour
 * taken from WidgetThemes, while the dashboard and row layouts hand drawing to
 * ScreenTimeWidgetContent.SCREEN_TIME. The data and context used throughout come from
 * BaseWidgetContent.
 */
package app.timer2

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.compose.runtime.Composable
import app.chart3.ImageResource
import app.chart3.StyledText
import androidx.glance.unit.ResourceColorProvider
import app.template.compose.TemplateWidget
import androidx.glance.ImageProvider
import app.template.message.MessageData
import theme.WidgetThemes
import app.widget.box.BoxAlignment
import app.widget.base.BaseWidgetContent
import app.widget.compose2.WidgetContent
import app.widget.ui.ScreenTimeWidgetContent
import app.widget.data.WidgetLayoutData
import app.category2.ForestUtils
import app.widget.host.WidgetHost
import app.widget.compose.BoxAlignmentOption
import app.widget.layout.WidgetLayout
import widget2.ScreenTimeWidgetItem
import app.widget.value.ValueHolder
import app.widget.vertical.VerticalAlignmentOption
import com.samsung.android.forest.R

/**
 * Values 0 to 3 of kind each select a fixed layout, and any other value falls through to the
 * welcome page, whose icon depends on the host.
 */
class TimerWidgetContent(data: WidgetLayoutData, @JvmField val kind: Int) : BaseWidgetContent(data) {

    @Composable
    fun drawPage() {
        // Cases 0 and 1 wrap their content in AppTimerWidgetContent, while case 2, case 3 and the
        // rest use ScreenTimeWidgetItem, so kind alone picks the wrapper.
        when (kind) {
            0 -> {
                val widgetItem = AppTimerWidgetContent(data)
                WidgetContent(data.context, widgetItem) {
                    // Passes true whatever the host is, so this case always shows the home icon;
                    // only the else branch looks at the host.
                    drawWelcome(true)
                }
            }
            1 -> {
                WidgetContent(context, AppTimerWidgetContent(data)) {
                    // With an empty subtitle, the icon and title carry the page's only text.
                    drawGetStarted("")
                }
            }
            2 -> {
                val widgetItem = ScreenTimeWidgetItem(data)
                WidgetContent(context, widgetItem) {
                    drawDashboard(
                        context,
                        data
                    )
                }
            }
            3 -> {
                val widgetItem = ScreenTimeWidgetItem(data)
                WidgetContent(context, widgetItem) {
                    // Draws the dashboard beside the app icon, through drawIconHeader.
                    drawRow(
                        context,
                        data
                    )
                }
            }
            else -> {
                val widgetItem = ScreenTimeWidgetItem(data)
                WidgetContent(context, widgetItem) {
                    drawState()
                }
            }
        }
    }

    @Composable
    fun drawGetStarted(outerSubtitle: String) {
        // The one themed colour is applied to both the title and the subtitle.
        val appTextColor =
            WidgetThemes.rememberColors(context, data.widgetSetting).textColor

        TemplateWidget(
            MessageData(
                imageResource = ImageResource(
                    icon = ImageProvider(R.drawable.widget_ic_digital_wellbeing),
                    color = ResourceColorProvider(R.color.widget_ic_digital_wellbeing_color),
                ),
                titleText = StyledText(
                    text = context.getString(R.string.widget_app_timer_welcome_page_title_get_started),
                    color = appTextColor
                ),
                subtitleText = StyledText(
                    text = outerSubtitle,
                    color = appTextColor,
                    maxLines = 2
                )
            )
        )
    }

    @Composable
    fun drawWelcome(isOnHome: Boolean) {
        val widgetData = data
        val mContext = context
        val appWidgetOptions =
            AppWidgetManager.getInstance(mContext).getAppWidgetOptions(widgetData.appWidgetId)
        // Bundle.getInt returns 0 when the key is missing, and 0 leads to the two-line title
        // below.
        val columnSpan =
            appWidgetOptions.getInt("semAppWidgetColumnSpan")
        // The home host gets ic_digital_wellbeing and other hosts get the widget_ variant; both
        // are tinted with the same colour resource.
        val drawable =
            if (isOnHome) ImageProvider(R.drawable.ic_digital_wellbeing) else ImageProvider(R.drawable.widget_ic_digital_wellbeing)
        val titleText = mContext.getString(R.string.widget_app_timer_welcome_page_title_start)
        val appTextColor =
            WidgetThemes.rememberColors(mContext, widgetData.widgetSetting).textColor

        // The title gets at most 1 line when the widget spans 3 or more columns; for example,
        // columnSpan 4 gives 1 line, while columnSpan 2 or a missing key (0) gives 2 lines.
        TemplateWidget(
            MessageData(
                imageResource = ImageResource(
                    icon = drawable,
                    color = ResourceColorProvider(R.color.widget_ic_digital_wellbeing_color)
                ),
                titleText = StyledText(
                    text = titleText,
                    color = appTextColor,
                    maxLines = if (columnSpan >= 3) 1 else 2
                )
            )
        )
    }

    @Composable
    fun drawState() {
        // Turns the host type into drawWelcome's flag, so the home host and other hosts differ
        // only in the icon drawn.
        if (data.hostType == WidgetHost.HOME) {
            drawWelcome(true)
        } else {
            drawWelcome(false)
        }
    }

    /**
     * The row's trailing content block is empty, so the row holds only its leading slot.
     */
    @Composable
    fun drawRow(context: Context, widgetData: WidgetLayoutData) {
        // The icon header, which draws the dashboard beside the icon, goes in the leading slot,
        // vertically centred.
        WidgetLayout.row(
            WidgetLayout.slot { drawIconHeader(context, widgetData) },
            ValueHolder(VerticalAlignmentOption.CenterVertically)
        ) {
        }
    }

    @Composable
    fun drawDashboard(context: Context, widgetData: WidgetLayoutData) {
        // The dashboard layout and the icon header both end up in this call.
        ScreenTimeWidgetContent.SCREEN_TIME.showFrame(
            context, widgetData
        )
    }

    @Composable
    fun drawIconHeader(context: Context, widgetData: WidgetLayoutData) {
        // The icon is wrapped in a ValueHolder and given to ForestUtils.AppIcon as a supplier
        // lambda, with the dashboard as the content block.
        val iconHolder = ValueHolder(
            ImageResource(
                icon = ImageProvider(R.drawable.widget_ic_digital_wellbeing),
                color = ResourceColorProvider(R.color.widget_ic_digital_wellbeing_color)
            )
        )
        ForestUtils.AppIcon({ iconHolder }) {
            drawDashboard(context, widgetData)
        }
    }

    @Composable
    fun drawNoUsedFooter() {
        val noUsedText = context.getString(R.string.dashboard_footer_no_used_text)
        // Centres the get-started message in a box with an empty slot; the message shows the
        // get-started title above the no-used footer string, which it uses as the subtitle.
        WidgetLayout.box(
            WidgetLayout.slot { },
            BoxAlignment(BoxAlignmentOption.Center)
        ) {
            drawGetStarted(noUsedText)
        }
    }
}
