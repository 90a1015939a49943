/*
 * Fills a weekly report card for one app category. setCategoryScreenTime binds the category model,
 * picks its icon, shows usage and average text, and wires a click that opens category detail for
 * the previous week. setTop3AppListByCategory attaches a fresh ChartAppAdapter to the card's list
 * and loads the given apps into it. The two setters do not depend on each other and can be called
 * in either order, and each call to the second replaces the list's adapter.
 */
package app.weeklyreport

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.WeeklyCategoryBinding
import app.category2.ForestUtils
import app.datetime.Moment
import app.logging2.LogHelper
import app.common.ItemHolder
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.weeklyreport.WeeklyCategoryModel
import com.samsung.android.forest.domain.type.PkgCategoryType
import com.samsung.android.forest.ui.data.chart.ChartViewAppData

class WeeklyCategoryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var adapter: ChartAppAdapter? = null

    private val binding = DataBindingUtil.inflate<WeeklyCategoryBinding>(LayoutInflater.from(context), R.layout.weekly_report_unusual_pattern_view, this, true)
    private val TAG = WeeklyCategoryView::class.java.simpleName

    fun setCategoryScreenTime(data: WeeklyCategoryModel) {
        // Takes the current moment, moves it back one week and converts the start of that week to
        // epoch milliseconds; the detail screen opens on this period.
        val startTimeMillis = Moment.utils.now(null).withTime(23, 0).plusWeeks(-1).startOfWeek().toEpochMillisInstant()
        binding.category = data
        // Kind 0 makes WeeklyReportClickListener treat this view as its target and data as a
        // WeeklyCategoryModel.
        binding.constraintLayout.setOnClickListener(WeeklyReportClickListener(this, data, startTimeMillis, 0))

        binding.image.setImageDrawable(
            when (data.categoryType.id) {
                PkgCategoryType.GAME.id -> context?.resources?.getDrawable(R.drawable.dw_weekly_game, context.theme)
                PkgCategoryType.VIDEO.id -> context?.resources?.getDrawable(R.drawable.dw_weekly_video, context.theme)
                PkgCategoryType.SOCIAL.id -> context?.resources?.getDrawable(R.drawable.dw_weekly_social, context.theme)
                PkgCategoryType.SHOPPING_AND_FOOD.id -> context?.resources?.getDrawable(R.drawable.dw_weekly_shopping, context.theme)
                else -> null
            }
        )

        binding.chartLayout.setTimeUsage(data.screenTime)

        binding.screenTime.text =
            ForestUtils.formatSpannableWithArg(
                context,
                data.totalScreenTimeAvg,
                R.string.weekly_report_unusual_pattern_compare_time
            )
        // Screen readers get the same string built with a plain formatted duration instead of the
        // spannable display text.
        binding.screenTime.contentDescription = resources.getString(
            R.string.weekly_report_unusual_pattern_compare_time,
            ForestUtils.formatTimerDuration(context, data.totalScreenTimeAvg)
        )

        LogHelper.i(
            TAG,
            "categoryKey : " + data.categoryType.key
                    + " screenTime : " + data.screenTime
                    + " totalScreenTimeAvg : " + data.totalScreenTimeAvg
        )
    }

    fun setTop3AppListByCategory(appList: ArrayList<ChartViewAppData>) {
        // A new adapter is made on every call, so items from an earlier call are not kept.
        adapter = ChartAppAdapter(context, 0)

        binding.applicationList.apply {
            layoutManager = LinearLayoutManager(context)
            // Inside apply the RecyclerView is the innermost receiver, so the left side sets the
            // list's adapter while the qualified right side reads this view's field.
            adapter = this@WeeklyCategoryView.adapter

            com.bumptech.glide.CompatUtils.addListDivider(this, true)
        }

        // The adapter's item list is replaced in place. If items is not an ItemHolder or has no
        // list, the safe calls skip the copy and the list stays empty.
        val itemsHolder = adapter?.items as ItemHolder?
        (itemsHolder?.list as ArrayList<ChartViewAppData>?)?.clear()
        (itemsHolder?.list as ArrayList<ChartViewAppData>?)?.addAll(appList)

        // Redraws every row, since the whole list was replaced.
        adapter?.notifyDataSetChanged()
    }

    companion object{
        const val UNSET_INDEX = 0
    }

}
