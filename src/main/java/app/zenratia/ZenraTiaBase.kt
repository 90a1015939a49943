/*
 * Abstract base for usage cards that show time as used over total, with a colour-coded percent
 * badge. Subclasses supply the data fetch, the click listener and the colour rule, and the base
 * runs loading. refreshData and onTimeTypeChanged each launch two coroutines on the fragment's
 * view lifecycle. One wires the container click to the subclass listener or the permission
 * fallback. The other checks readiness, permission and fetch result, then loads usage for a time
 * range. viewModel is lateinit, so a subclass must assign it before either method runs.
 */
package app.zenratia

import app.zenratia.MonitorTimeType

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.Pair
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.category2.ForestUtils
import app.chart.UsageChartViewModel
import app.datetime.DateHelper
import androidx.appcompat.app.AlertDialog
import app.goal.calendar.DialogClickListener
import app.listener.FragmentClickListener
import app.logging2.LogHelper
import app.ui.click.DialogButtonListener
import dialog.setAnchorWithLayoutListener
import com.samsung.android.forest.R
import insight.UsageViewModel
import kotlinx.coroutines.launch

abstract class ZenraTiaBase(fragment: Fragment) : DeferredFragmentTask(fragment) {

    /**
     * This runs during construction, before subclass initializers and before the properties
     * declared below it in this class. setupView therefore must not rely on those properties, and
     * it is skipped in the layout editor.
     */
    init {
        if (!isInEditMode) {
            setupView()
        }
    }

    private val tag = javaClass.simpleName
    abstract suspend fun fetchUsageData(): Boolean
    abstract val clickListener: View.OnClickListener
    /**
     * Makes refreshData load once and then ignore later calls until onPrepare clears the flag.
     */
    private var topActivityChanged = false
    /**
     * Receives the whole-number percent of screen time over total time and returns the badge
     * colour.
     */
    abstract fun getStatusColor(percent: Long): Int
    lateinit var viewModel: UsageChartViewModel

    /**
     * Pairs of screen milliseconds and total milliseconds keyed by time type. When an entry exists
     * it is shown directly and no usage is loaded.
     */
    private val timeTypeRanges = hashMapOf<MonitorTimeType, Pair<Int, Int>>()

    protected fun updateUsageText(screenTime: Int, totalTime: Int) {
        // Without an attached context, nothing is updated.
        val context: Context = context ?: return

        with(binding) {
            usageTime.text = ForestUtils.formatSlashSpannable(context, screenTime, totalTime)
            usageTime.contentDescription = context.getString(R.string.time_slash,
                ForestUtils.formatTimerDuration(context, screenTime),
                ForestUtils.formatTimerDuration(context, totalTime))

            // Long arithmetic keeps screenTime*100 from overflowing Int. For example, 1,800,000 ms
            // of 3,600,000 ms gives 50. A total of 0 gives 0, and screen time above total gives
            // more than 100.
            val percent: Long = if (totalTime > 0) screenTime.toLong()*100/totalTime.toLong() else 0
            usagePercent.visibility = View.VISIBLE
            // SRC mode paints the badge background entirely in the status colour.
            usagePercent.background.colorFilter = PorterDuffColorFilter(getStatusColor(percent), PorterDuff.Mode.SRC)
            usagePercent.text = context.resources.getString(R.string.widget_setting_transparency_text, percent)
        }
    }

    /**
     * The fragment calls this on pause, which re-arms refreshData for the next resume.
     */
    override fun onPrepare() {
        topActivityChanged = false
    }

    override fun refreshData() {
        if (!topActivityChanged) {
            LogHelper.infoTagged(tag, "onTopResumedActivityChanged() : mTopActivityChanged =$topActivityChanged")
            if (!topActivityChanged) {
                // With usage access the container runs the subclass clickListener; otherwise it
                // runs the fallback listener in binder.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    if (usagePermissionViewModel.fetchOnce()) {
                        binding.container.setOnClickListener(clickListener)
                    } else {
                        binding.container.setOnClickListener(binder)
                    }
                }
                // This coroutine runs independently of the click-wiring one, and each calls
                // fetchOnce separately.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    if (!viewModel.isReady()) {
                        finished = true
                        binding.usagePercent.visibility = View.GONE
                        return@launch
                    } else if (!usagePermissionViewModel.fetchOnce()) {
                        finished = true
                        binding.usagePercent.visibility = View.GONE
                        return@launch
                    } else if (fetchUsageData()) {
                        finished = true
                        binding.usagePercent.visibility = View.GONE
                        return@launch
                    } else {
                        LogHelper.infoTagged(tag, "populateData")
                        finished = false
                        // A cached pair short-circuits the range computation and the loadUsage
                        // call.
                        timeTypeRanges[monitorTimeType]?.let {
                            updateUsageText(it.first, it.second)
                        } ?: run {
                            // Past weeks run from the start of that week up to the day after its end
                            val timeRange = when (monitorTimeType) {
                                MonitorTimeType.TODAY -> DateHelper.startOfToday() until DateHelper.now()
                                MonitorTimeType.THIS_WEEK -> (DateHelper.startOfToday().startOfWeek() until DateHelper.now())
                                MonitorTimeType.WEEK_1 -> (DateHelper.startOfToday().plusWeeks(-1).startOfWeek() until DateHelper.startOfToday()
                                    .plusWeeks(-1).endOfWeek().plusDays(1))
                                MonitorTimeType.WEEK_2 -> (DateHelper.startOfToday().plusWeeks(-2).startOfWeek() until DateHelper.startOfToday()
                                    .plusWeeks(-2).endOfWeek().plusDays(1))
                                MonitorTimeType.WEEK_3 -> (DateHelper.startOfToday().plusWeeks(-3).startOfWeek() until DateHelper.startOfToday()
                                    .plusWeeks(-3).endOfWeek().plusDays(1))
                                MonitorTimeType.WEEK_4 -> (DateHelper.startOfToday().plusWeeks(-4).startOfWeek() until DateHelper.startOfToday()
                                    .plusWeeks(-4).endOfWeek().plusDays(1))
                            }
                            // loadUsage returns two range lists whose durations are summed. One
                            // full week is 604,800,000 ms, which is below Int.MAX_VALUE.
                            val response = viewModel.loadUsage(timeRange)
                            updateUsageText(response.screenRanges.sumOf { it.millisBetween() }.toInt(),
                                response.calculationRanges.sumOf { it.millisBetween() }.toInt())
                        }
                    }
                }
            }
            // The flag is set right after launching, not when loading ends, so a second refresh
            // before onPrepare does nothing.
            topActivityChanged = true
        }
    }

    /**
     * Runs the same loading flow as refreshData but without the topActivityChanged guard. It first
     * blanks the text and hides the badge so values from the previous type are not shown while
     * loading.
     */
    override fun onTimeTypeChanged(timeType: MonitorTimeType) {
        monitorTimeType = timeType
        binding.usageTime.text = ""
        binding.usagePercent.visibility = View.GONE
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            if (usagePermissionViewModel.fetchOnce()) {
                binding.container.setOnClickListener(clickListener)
            } else {
                binding.container.setOnClickListener(binder)
            }
        }
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            if (!viewModel.isReady()) {
                finished = true
                binding.usagePercent.visibility = View.GONE
                return@launch
            } else if (!usagePermissionViewModel.fetchOnce()) {
                finished = true
                binding.usagePercent.visibility = View.GONE
                return@launch
            } else if (fetchUsageData()) {
                finished = true
                binding.usagePercent.visibility = View.GONE
                return@launch
            } else {
                LogHelper.infoTagged(tag, "populateData")
                finished = false
                timeTypeRanges[monitorTimeType]?.let {
                    updateUsageText(it.first, it.second)
                    // Skips the range computation when a cached pair exists.
                    return@launch
                }
                val timeRange = when (monitorTimeType) {
                    MonitorTimeType.TODAY -> DateHelper.startOfToday() until DateHelper.now()
                    MonitorTimeType.THIS_WEEK -> (DateHelper.startOfToday()
                        .startOfWeek() until DateHelper.now())
                    MonitorTimeType.WEEK_1 -> (DateHelper.startOfToday()
                        .plusWeeks(-1).startOfWeek() until DateHelper.startOfToday()
                        .plusWeeks(-1).endOfWeek().plusDays(1))
                    MonitorTimeType.WEEK_2 -> (DateHelper.startOfToday()
                        .plusWeeks(-2).startOfWeek() until DateHelper.startOfToday()
                        .plusWeeks(-2).endOfWeek().plusDays(1))
                    MonitorTimeType.WEEK_3 -> (DateHelper.startOfToday()
                        .plusWeeks(-3).startOfWeek() until DateHelper.startOfToday()
                        .plusWeeks(-3).endOfWeek().plusDays(1))
                    MonitorTimeType.WEEK_4 -> (DateHelper.startOfToday()
                        .plusWeeks(-4).startOfWeek() until DateHelper.startOfToday()
                        .plusWeeks(-4).endOfWeek().plusDays(1))
                }
                val response = viewModel.loadUsage(timeRange)
                updateUsageText(response.screenRanges.sumOf { it.millisBetween() }.toInt(),
                    response.calculationRanges.sumOf { it.millisBetween() }.toInt())
            }
        }
    }



    /**
     * Builds the dialog with this view's context rather than fragmentActivity. The positive button
     * gets DialogClickListener with fragmentActivity and this card, and the dialog is anchored to
     * this view before it is shown.
     */
    fun showPermissionDialog(fragmentActivity: FragmentActivity, message: String) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(context.getString(R.string.driving_customization_service_header))
        builder.setMessage(message)
        builder.setPositiveButton(
            R.string.turn_on, DialogClickListener(2, fragmentActivity, this))
        builder.setNegativeButton(R.string.cancel, DialogButtonListener(9))
        val dialog = builder.create()
        dialog.setAnchorWithLayoutListener(this)
        dialog.show()
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }

    /**
     * This is resolved lazily from the activity's store, so it is shared with anything else scoped
     * to that activity.
     */
    private val usagePermissionViewModel: UsageViewModel by ViewModelLazy(UsageViewModel::class,
        { fragment.requireActivity().viewModelStore },
        { fragment.requireActivity().defaultViewModelProviderFactory },
        { fragment.requireActivity().defaultViewModelCreationExtras })

    /**
     * The container's click listener when fetchOnce reports no usage access.
     */
    private val binder = FragmentClickListener(8, fragment)
}
