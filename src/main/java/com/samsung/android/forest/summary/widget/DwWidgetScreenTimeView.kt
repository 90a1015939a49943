/*
 * Builds the RemoteViews for the wider screen-time home-screen widget. On top of the parent's
 * simple view, it draws a usage bar graph and rows for up to three most-used apps, or a no-access
 * layout when isGranted() is false. setWidgetData stores the app usage list that setupGraph and
 * setupMostUsedApp later read, so data should be set before a portrait or landscape view is
 * requested. getPortraitRemoteView and getLandscapeRemoteView choose, by column span, between the
 * parent's layout and this class's layout. initWidgetSetup then runs the setup steps in a fixed
 * order, and the three id arrays let one loop index fill names, times and colors for the same row.
 */
package com.samsung.android.forest.summary.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.SemSystemProperties
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews

import com.samsung.android.forest.R
import com.samsung.android.forest.summary.widget.view.SummaryWidgetViewUtil
import com.samsung.android.forest.widget.ScreenTimeDataUtil

import d1.AppUsageItem

import i2.AppLabelUtil

import j1.ScreenTimeData

import java.util.concurrent.CopyOnWriteArrayList

class DwWidgetScreenTimeView(context: Context): DwWidgetSimpleScreenTimeView(context) {
    override val widgetComponentName: ComponentName = ComponentName(context.packageName, "com.samsung.android.forest.widget.DwWidgetScreenTimeProvider")
    override val widgetType: Int = 1

    /**
     * Slot-indexed view ids filled in init: index i in all three arrays refers to the same app
     * row, so the arrays must stay aligned and hold exactly three entries for the 0..2 loops.
     */
    private val mostUsedAppLayoutList: IntArray = IntArray(3)
    private val mostUsedAppNameList: IntArray = IntArray(3)
    private val mostUsedAppUsedTimeList: IntArray = IntArray(3)
    /**
     * Reassigned as a whole in setWidgetData; it stays empty until then, which makes
     * setupMostUsedApp show the "no app used" message and setupGraph draw from all zeros.
     */
    private var appList: CopyOnWriteArrayList<AppUsageItem> = CopyOnWriteArrayList()

    init {
        mostUsedAppLayoutList[0] = R.id.widget_screen_time_app_layout_first
        mostUsedAppLayoutList[1] = R.id.widget_screen_time_app_layout_second
        mostUsedAppLayoutList[2] = R.id.widget_screen_time_app_layout_third
        mostUsedAppNameList[0] = R.id.widget_screen_time_app_name_first
        mostUsedAppNameList[1] = R.id.widget_screen_time_app_name_second
        mostUsedAppNameList[2] = R.id.widget_screen_time_app_name_third
        mostUsedAppUsedTimeList[0] = R.id.widget_screen_time_app_used_first
        mostUsedAppUsedTimeList[1] = R.id.widget_screen_time_app_used_second
        mostUsedAppUsedTimeList[2] = R.id.widget_screen_time_app_used_third
    }

    /**
     * Compact variant: shrinks the six app name and time texts to one small size in pixels and
     * tightens the padding around the last-updated row.
     */
    private fun setSmallView(remoteView: RemoteViews) {
        for (i in 0..2) {
            remoteView.setTextViewTextSize(mostUsedAppNameList[i], TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.widget_3_most_used_app_info_small_text_size).toFloat())
            remoteView.setTextViewTextSize(mostUsedAppUsedTimeList[i], TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.widget_3_most_used_app_info_small_text_size).toFloat())
        }

        remoteView.setViewPadding(
            R.id.widget_screen_time_last_updated_layout,
            context.resources.getDimensionPixelSize(R.dimen.widget_screen_time_small_content_layout_margin),
            context.resources.getDimensionPixelSize(R.dimen.widget_screen_time_small_content_layout_margin_top),
            context.resources.getDimensionPixelSize(R.dimen.widget_screen_time_small_content_layout_margin),
            context.resources.getDimensionPixelSize(R.dimen.widget_screen_time_small_content_layout_margin)
        )

        // Only the no-access layout has this content view, so its line limit is set only when
        // permission is missing.
        if (!isGranted()) {
            remoteView.setInt(R.id.widget_no_access_content, "setMaxLines", 2)
        }
    }

    /**
     * The first three apps fill usageItems while totalTime sums every app, so the bars show the
     * top three as shares of the full total. For example, usage 60, 30, 20 and 10 gives items [60,
     * 30, 20] and a total of 120. With fewer than three apps, the trailing items stay 0.
     */
    private fun setupGraph(remoteViews: RemoteViews, widgetId: Int) {
        val usageItems = floatArrayOf(0f, 0f, 0f)
        var totalTime = 0f
        appList.forEachIndexed { idx, app ->
            if (idx < 3) {
                usageItems[idx] = app.usageTime.toFloat()
            }
            totalTime += app.usageTime.toFloat()
        }
        // Landscape reads the widget's max-width option and portrait its min-width option; the
        // value is in dp and is converted to pixels below.
        val isLandscape = ScreenTimeDataUtil.isLandscape(context)
        // Graph takes a share of the widget width without the side margins
        var graphWidth: Float = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId).getInt(
                if (isLandscape) AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH else AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH
            ).toFloat(),
            context.resources.displayMetrics
        ) - context.resources.getDimensionPixelSize(R.dimen.widget_screen_time_layout_margin) * 2
        // Example: a portrait min width of 300dp at density 2 gives 600px; minus a 16px margin
        // twice gives 568, and 568 * 0.5 = 284px of graph width.
        graphWidth *= if (isLandscape) 0.6f else 0.5f
        // Bundle.getInt returns 0 when the option is absent, and wide margins can also push the
        // result to zero or below, so the overload without an explicit width is used then.
        if (graphWidth > 0) {
            remoteViews.setImageViewBitmap(
                R.id.widget_screen_time_bar,
                SummaryWidgetViewUtil.makeGraph(context, usageItems, totalTime, graphWidth, widgetSetting)
            )
        } else {
            remoteViews.setImageViewBitmap(
                R.id.widget_screen_time_bar,
                SummaryWidgetViewUtil.makeGraph(context, usageItems, totalTime, widgetSetting)
            )
        }
    }

    /**
     * Shows either the "no app used" message or up to three rows, each with an app label, a
     * formatted usage time and a separate content description for accessibility.
     */
    private fun setupMostUsedApp(remoteViews: RemoteViews) {
        var appCount = 0
        if (appList.isEmpty()) {
            remoteViews.setViewVisibility(R.id.widget_screen_time_no_app_used, View.VISIBLE)
            remoteViews.setTextViewText(
                R.id.widget_screen_time_no_app_used,
                ScreenTimeDataUtil.makeTextWithShadow(
                    context,
                    context.getString(R.string.dashboard_footer_no_used_text),
                    isShadow
                )
            )
            remoteViews.setViewVisibility(R.id.widget_screen_time_most_used_app_layout, View.GONE)
        } else {
            remoteViews.setViewVisibility(R.id.widget_screen_time_no_app_used, View.GONE)
            remoteViews.setViewVisibility(R.id.widget_screen_time_most_used_app_layout, View.VISIBLE)
            // Only indexes 0..2 fill slots; appCount counts how many rows were filled so the
            // remaining ones can be hidden.
            appList.forEachIndexed { idx, app ->
                if (idx < 3) {
                    remoteViews.setViewVisibility(mostUsedAppLayoutList[idx], View.VISIBLE)
                    remoteViews.setTextViewText(
                        mostUsedAppNameList[idx],
                        ScreenTimeDataUtil.makeTextWithShadow(
                            context,
                            AppLabelUtil.getAppLabel(context, app.packageName),
                            isShadow
                        )
                    )
                    remoteViews.setTextViewText(
                        mostUsedAppUsedTimeList[idx],
                        ScreenTimeDataUtil.makeTextWithShadow(
                            context,
                            com.bumptech.glide.f_2.n(app.usageTime, context), isShadow
                        )
                    )
                    remoteViews.setContentDescription(
                        mostUsedAppUsedTimeList[idx],
                        com.bumptech.glide.f_2.o(app.usageTime, context)
                    )

                    appCount += 1
                }
            }
            // Unfilled slots become INVISIBLE rather than GONE, so they keep their space and the
            // filled rows don't shift. With one app, for example, slots 1 and 2 are hidden.
            while(appCount < 3) {
                remoteViews.setViewVisibility(mostUsedAppLayoutList[appCount], View.INVISIBLE)
                appCount += 1
            }
        }
    }

    /**
     * Runs the parent's setup first and then overrides the content. appWidgetId is passed through
     * so setupGraph can look up this widget's size options.
     */
    private fun setupWidgetViews(remoteViews: RemoteViews, appWidgetId: Int, isPort: Boolean) {
        super.setupWidgetViews(remoteViews, isPort)
        // The compact sizing applies to small widgets and also whenever the sales code is "DCM",
        // regardless of size.
        if (ScreenTimeDataUtil.isSmallWidget(context) || "DCM" == SemSystemProperties.getSalesCode()) {
            setSmallView(remoteViews)
        }
        if (isGranted()) {
            val outValue: TypedValue = TypedValue()
            (
                context.resources.getValue(
                    if (isPort) R.dimen.widget_screen_time_text_size_ratio else R.dimen.widget_screen_time_text_size_ratio_land,
                    outValue, true
                )
            )
            remoteViews.setTextViewText(
                R.id.widget_screen_time_last_updated,
                ScreenTimeDataUtil.makeTextWithShadow(
                    context,
                    ScreenTimeDataUtil.getLastUpdatedString(context),
                    isShadow
                )
            )
            // Both calls read appList, so they reflect whatever setWidgetData stored last.
            setupGraph(remoteViews, appWidgetId)
            setupMostUsedApp(remoteViews)
        } else {
            // The no-access branch fills only the title, message and last-updated text of the
            // no-access layout; no graph or app rows exist there.
            remoteViews.setTextViewText(
                R.id.widget_no_access_title,
                ScreenTimeDataUtil.makeTextWithShadow(
                    context,
                    context.getString(R.string.parental_wellbeing_app_name),
                    isShadow
                )
            )
            remoteViews.setTextViewText(
                R.id.widget_no_access_content,
                ScreenTimeDataUtil.makeTextWithShadow(context, context.getString(R.string.widget_message_usage_data_on), isShadow)
            )
            remoteViews.setTextViewText(
                R.id.widget_no_access_last_updated,
                ScreenTimeDataUtil.makeTextWithShadow(context, ScreenTimeDataUtil.getLastUpdatedString(context), isShadow)
            )
        }
    }

    /**
     * Narrow spans get the parent's landscape view. Otherwise this class's landscape layout is
     * inflated, chosen by permission, and set up with isPort false.
     */
    override fun getLandscapeRemoteView(): RemoteViews {
        return getRemoteViewBasedOnSize({
            super.getLandscapeRemoteView()
        }, {
            return@getRemoteViewBasedOnSize RemoteViews(context.packageName,
                if (isGranted()) R.layout.widget_screen_time_layout_land else R.layout.widget_no_access_layout_land)
                .apply {
                    initWidgetSetup(this, false)
            }
        })
    }

    /**
     * Portrait counterpart: the same span rule, with portrait layouts and isPort true.
     */
    override fun getPortraitRemoteView(): RemoteViews {
        return getRemoteViewBasedOnSize({
            super.getPortraitRemoteView()
        }, {
            return@getRemoteViewBasedOnSize RemoteViews(context.packageName,
                if (isGranted()) R.layout.widget_screen_time_layout else R.layout.widget_no_access_layout)
                .apply {
                    initWidgetSetup(this, true)
                }
        })
    }

    /**
     * Column span comes from the "semAppWidgetColumnSpan" option when present, else from min width
     * divided by grid width plus one, else 4. Example: a width of 250 with a grid of 80 gives 250
     * / 80 = 3 (integer division), plus 1 is 4, so layoutView is used. A width of 100 gives 2, so
     * superView is used. A span of 0 or below also goes to layoutView.
     */
    private fun getRemoteViewBasedOnSize(superView: () -> RemoteViews, layoutView: () -> RemoteViews): RemoteViews {
        val width: Int = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, -1)
        val columnSpan: Int = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId).getInt("semAppWidgetColumnSpan", -1)
        val newColumnSpan =
            if (columnSpan == -1) {
                if (width == -1) {
                    4 // Neither span nor width is reported
                } else {
                    (width / context.resources.getInteger(R.integer.widget_grid_width) + 1).toInt()
                }
            } else {
                columnSpan
            }
        // Widgets spanning one or two columns use the simple layout of the parent view
        return (
            if (1 <= newColumnSpan && newColumnSpan < 3) {
                superView()
            } else {
                layoutView()
            }
        )
    }

    /**
     * isGrantedDocomo is computed first because setDocomoWidgetView reads it. While
     * widgetRefreshState is true, only viewCleanProgress runs and no content is filled. Otherwise
     * settings come before views, and the pending intents are attached last.
     */
    fun initWidgetSetup(remoteViews: RemoteViews, isPort: Boolean) {
        isGrantedDocomo = isGranted() && "DCM" == SemSystemProperties.getSalesCode()
        if (widgetRefreshState) {
            viewCleanProgress(remoteViews)
        } else {
            setDocomoWidgetView(remoteViews, isPort)
            setupWidgetSettings(remoteViews)
            setupWidgetViews(remoteViews, widgetId, isPort)
            setupRefreshPendingIntent(remoteViews)
            viewCleanProgress(remoteViews)
            setupPendingIntent(remoteViews)
        }
    }

    override fun setDocomoWidgetView(remoteViews: RemoteViews, isPort: Boolean) {
        // The flag is evaluated before the parent call and is true only in portrait with the "DCM"
        // sales code and permission granted. Then the standard refresh and last-updated views are
        // hidden and the alternate refresh layout is shown; otherwise it is the reverse.
        val changeAsDwStyle = isPort && isGrantedDocomo
        super.setDocomoWidgetView(remoteViews, isPort)
        remoteViews.setViewVisibility(R.id.widget_screen_time_refresh_layout, if (changeAsDwStyle) View.GONE else View.VISIBLE)
        remoteViews.setViewVisibility(R.id.widget_screen_time_last_updated, if (changeAsDwStyle) View.GONE else View.VISIBLE)
        remoteViews.setViewVisibility(R.id.widget_refresh_touch_area, if (changeAsDwStyle) View.GONE else View.VISIBLE)
        remoteViews.setViewVisibility(R.id.widget_refresh_layout_docomo, if (changeAsDwStyle) View.VISIBLE else View.GONE)
    }

    /**
     * The parent stores its own data first; the app list for the graph and rows is then extracted
     * from the same ScreenTimeData.
     */
    override fun setWidgetData(screenTimeData: ScreenTimeData) {
        super.setWidgetData(screenTimeData)
        appList = ScreenTimeDataUtil.getAppUsageList(screenTimeData)
    }

    /**
     * Both the granted root layout and the no-access root launch the same service intent, made
     * explicit by its package. With request code 0 and FLAG_UPDATE_CURRENT, every call resolves to
     * one shared PendingIntent.
     */
    override fun setupPendingIntent(remoteViews: RemoteViews) {
        super.setupPendingIntent(remoteViews)
        val widgetOpenHome = Intent("com.samsung.android.forest.widget.WIDGET_OPEN_HOME").apply {
            `package` = context.packageName
        }
        val pendingIntent: PendingIntent = PendingIntent.getService(context, 0, widgetOpenHome, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        remoteViews.setOnClickPendingIntent(R.id.widget_screen_time_layout, pendingIntent)
        remoteViews.setOnClickPendingIntent(R.id.widget_no_access, pendingIntent)
    }

    /**
     * Colors come from resStrategy: app names use the content color and usage times the title
     * color, through the same slot arrays as the other loops.
     */
    override fun setupWidgetContents(remoteViews: RemoteViews) {
        super.setupWidgetContents(remoteViews)
        val titleColor = resStrategy.getTitleTextColor()
        val contentColor = resStrategy.getContentTextColor()
        val lastUpdatedColor = resStrategy.getLastUpdatedTextColor()
        remoteViews.setTextColor(R.id.widget_screen_time_last_updated, lastUpdatedColor)
        for (idx in 0..2) {
            remoteViews.setTextColor(mostUsedAppNameList[idx], contentColor)
            remoteViews.setTextColor(mostUsedAppUsedTimeList[idx], titleColor)
        }
        remoteViews.setTextColor(R.id.widget_screen_time_no_app_used, contentColor)
        remoteViews.setTextColor(R.id.widget_no_access_title, titleColor)
        remoteViews.setTextColor(R.id.widget_no_access_content, titleColor)
        remoteViews.setTextColor(R.id.widget_no_access_last_updated, lastUpdatedColor)
        remoteViews.setImageViewResource(refreshImage, resStrategy.getRefreshIconRes())
    }
}
