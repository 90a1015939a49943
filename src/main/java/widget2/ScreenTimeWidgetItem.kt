/*
 * Supplies the screen time widget's title, summary, visibility, refresh flag and click intent from
 * layoutData, whose data is cast to WidgetScreenTimeUsageModel on each read. The summary is the
 * preview string in preview mode. Otherwise it is a no-usage text when the detail list is empty,
 * or the formatted total followed by each app's name and time. Visibility and the cover flag read
 * LocalTemplateStyles, so those calls must run inside composition.
 */
package widget2

import android.content.Intent
import androidx.compose.runtime.Composable
import app.category2.ForestUtils
import app.widget.compose2.WidgetContent
import app.widget.data.WidgetLayoutData
import app.chart3.LocalTemplateStyles
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.widget.WidgetScreenTimeUsageModel

class ScreenTimeWidgetItem(layoutData: WidgetLayoutData) : WidgetContent(layoutData) {
    private val context = layoutData.context
    @Composable
    override fun getSummary(): String {
        val summary: String
        if (isPreview()) {
            summary = previewSummary
        } else {
            val layoutData = layoutData
            // An empty list shows the no-use text even when totalScreenTime is nonzero.
            if ((layoutData.data as WidgetScreenTimeUsageModel).detailList.isEmpty()) {
                summary = context.getString(R.string.dashboard_footer_no_used_text)
            } else {
                val context = context
                val data = ForestUtils.formatTimerDuration(
                    context,
                    (layoutData.data as WidgetScreenTimeUsageModel).totalScreenTime
                )
                val builder = StringBuffer(data)
                // Entries are appended in list order, so two apps A and B give "total A timeA B
                // timeB".
                for (screenInfo in (layoutData.data as WidgetScreenTimeUsageModel).detailList) {
                    builder.append(" ")
                    builder.append(screenInfo.appName)
                    builder.append(" ")
                    builder.append(
                        ForestUtils.formatTimerDuration(
                            context,
                            screenInfo.screenTime
                        )
                    )
                }
                summary = builder.toString()
            }
        }
        return summary
    }

    override val title: String get() {
        val title = context.getString(R.string.screen_time_widget_header)
        return title
    }

    override fun getSubtitle(): String =""

    @Composable
    override fun isVisible(): Boolean {
        // Hidden for template modes 2 and 4, and shown for every other mode.
        return !(LocalTemplateStyles.current.mode == 2 || LocalTemplateStyles.current.mode == 4)
    }

    @Composable
    override fun isRefreshing2(): Boolean = (layoutData.data as WidgetScreenTimeUsageModel).isRefreshing

    @Composable
    override fun createClickIntent(): Intent {
        // Only template type 4 sets the isFromCoverWidget extra to true.
        val isFromCoverWidget = LocalTemplateStyles.current.type == 4
        return Intent("com.samsung.android.forest.widget.WIDGET_OPEN_HOME").apply {
            putExtra("isFromCoverWidget", isFromCoverWidget)
            // Limiting the intent to this app's package stops the action from resolving to another
            // app.
            setPackage(context.packageName)
        }
    }
}
