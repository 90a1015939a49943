/*
 * Supplies rows for an app timer widget's collection list, each with an app icon, a name,
 * elapsed-time text and a count badge. setAppTimerList copies the entities and builds one light
 * and one dark icon per entry, stored in an array aligned by index with the list. getView picks
 * one of the two icons for each row, depending on whether the current ResStrategy is a
 * DefaultResStrategy, and takes every text and shadow color from that strategy. Both
 * setWidgetResStrategy and setAppTimerList must run before the first getView, since resStrategy
 * and appIconList are lateinit.
 */
package com.samsung.android.forest.apptimer.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import b1.AppTimerEntity

import b2.AppInfoRecord

import c3.WidgetItemViewHolder

import com.bumptech.glide.d_2
import com.samsung.android.forest.R
import com.samsung.android.forest.apptimer.widget.view.AppTimerWidgetViewUtils

import i2.AppLabelUtil

import j2.IconUtils

import l1.AngleUtils
import l1.WidgetSettingArgument

import s5.AppIconPair

import z3.DefaultResStrategy
import z3.ResStrategy

class DwWidgetAppTimerListViewAdapter : BaseAdapter() {
    private var appTimerEntityList: ArrayList<AppTimerEntity> = ArrayList()
    /**
     * One pair per entry, at the same index as in appTimerEntityList, replaced on every
     * setAppTimerList call.
     */
    private lateinit var appIconList: Array<AppIconPair>
    /**
     * Reading this before setWidgetResStrategy assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var resStrategy: ResStrategy
    private var widgetSettingArgument: WidgetSettingArgument? = null

    override fun getCount(): Int = appTimerEntityList.size

    override fun getItem(position: Int): AppTimerEntity = appTimerEntityList[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val context = parent.context
        val holder: WidgetItemViewHolder
        // Inflates a new row only when there is no recycled view; in both branches the holder
        // comes from WidgetItemViewHolder.of on the view.
        if (convertView == null) {
            view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.widget_app_timer_item_collection, parent, false)
            holder = WidgetItemViewHolder.of(view)
        } else {
            view = convertView
            holder = WidgetItemViewHolder.of(view)
        }
        // A DefaultResStrategy takes the light icon and any other strategy takes the dark one; a
        // null icon skips the setAppIcon call.
        val appIconPair = if (resStrategy is DefaultResStrategy) {
            appIconList[position].lightIcon
        } else {
            appIconList[position].darkIcon
        }
        if (appIconPair != null) {
            AppLabelUtil.setAppIcon(context, appIconPair, holder.icon as ImageView)
        }
        val timeElapsedTextView = holder.timeText as TextView
        timeElapsedTextView.text = AppTimerWidgetViewUtils.setAppTimerTimeText(context, appTimerEntityList[position], resStrategy.textColor, resStrategy.accentColor)
        val textView = holder.appName as TextView
        textView.setTextColor(resStrategy.textColor)

        // packageNames is split on ", ", so "a, b, c" counts 3 and shows the badge "3", while a
        // single name or an empty string counts 1 and hides the badge.
        val packageNameSize = appTimerEntityList[position].packageNames.split(", ").size
        val badgeTextView = holder.badge as TextView
        if (packageNameSize > 1) {
            val appIconSize = packageNameSize.toString()
            badgeTextView.visibility = View.VISIBLE
            badgeTextView.setTextColor(resStrategy.subTextColor)
            badgeTextView.text = appIconSize
        } else {
            badgeTextView.visibility = View.GONE
        }

        // Zero offset with a 3px radius draws the shadow evenly around the glyphs of both the name
        // and the time text.
        textView.setShadowLayer(3.0f, 0.0f, 0.0f, resStrategy.shadowColor)
        (holder.timeText as TextView).setShadowLayer(3.0f, 0.0f, 0.0f, resStrategy.shadowColor)

        // The icon's enabled state follows the entity's isActive flag.
        val isActive = appTimerEntityList[position].isActive
        AppLabelUtil.setAppIconEnabled(holder.icon as ImageView, isActive)

        textView.text = appTimerEntityList[position].appName

        return view
    }

    /**
     * Copies into a fresh ArrayList, so later changes to the caller's list do not change the rows.
     */
    fun setAppTimerList(context: Context, list: ArrayList<AppTimerEntity>) {
        appTimerEntityList = java.util.ArrayList()
        appTimerEntityList.addAll(list)

        // Pre-filled with empty pairs so that its size matches the entry count; appIconList refers
        // to this same array, so the writes at idx show up there.
        val iconSet = Array(appTimerEntityList.size) { AppIconPair(null, null) }
        appIconList = iconSet
        for ((idx, entity) in appTimerEntityList.withIndex()) {
            val packageNameList = entity.packageNames
            val appInfoList: List<AppInfoRecord> = AngleUtils.getAppInfoList(context, packageNameList)
            // Only the first resolved app supplies the icon; an empty result from getAppInfoList
            // makes this index throw.
            val packageName = appInfoList[0].packageName
            // Get the widget colors for the default theme.
            val color = context.resources.getColor(R.color.widget_text_color, context.theme)
            context.resources.getColor(R.color.widget_subtext_color, context.theme)
            context.resources.getColor(R.color.widget_refresh_color, context.theme)
            context.resources.getColor(R.color.widget_no_item_text_color, context.theme)
            context.resources.getColor(R.color.widget_text_shadow_color_none, context.theme)
            d_2.b(context, "android.permission.PACKAGE_USAGE_STATS")
            context.resources.getColor(R.color.dw_widget_app_timer_badge_text_color, context.theme)
            // Create the app icon.
            val appIcon: Drawable? = IconUtils.getAppIcon(context, color, packageName)
            // Get the widget colors for the dark theme.
            val themedColor = context.resources.getColor(R.color.widget_text_color_dark, context.theme)
            context.resources.getColor(R.color.widget_text_color_dark, context.theme)
            context.resources.getColor(R.color.widget_text_color_dark, context.theme)
            context.resources.getColor(R.color.widget_no_item_text_color_dark, context.theme)
            context.resources.getColor(R.color.widget_text_shadow_color, context.theme)
            d_2.b(context, "android.permission.PACKAGE_USAGE_STATS")
            context.resources.getColor(R.color.dw_widget_app_timer_badge_text_color_dark, context.theme)
            // Create the app icon.
            val appIconThemed: Drawable? = IconUtils.getAppIcon(context, themedColor, packageName)
            // Light first and dark second, matching the lightIcon and darkIcon that getView reads.
            iconSet[idx] = AppIconPair(appIcon, appIconThemed)
        }
    }

    /**
     * getView reads the icon choice and every row color from this strategy.
     */
    fun setWidgetResStrategy(strategy: ResStrategy) {
        resStrategy = strategy
    }

    fun setWidgetSettingArgument(widgetSettingArgument: WidgetSettingArgument) {
        this.widgetSettingArgument = widgetSettingArgument
    }
}
