/*
 * Drives a home-screen card that shows how long sound was loud against how long it was measured,
 * for a selectable period, plus a loud/OK badge. initViews must run first because it assigns the
 * lateinit viewModel that every other method reads. onBindData collects the view model's flow into
 * loadUsageSeries. That method sums daily series over an index window picked by the period, fills
 * the time text and decides the badge. onTimeTypeChanged and refreshData request a reload, while
 * openVolumeMonitor turns monitoring on and opens the detail screen.
 */
package app.zenratia

import app.zenratia.MonitorTimeType

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.category2.ForestUtils
import app.chart.VolumeMonitorViewModel
import app.logging2.LogHelper
import app.screens.HomeScreen
import app.sync.DeviceTimeProvider
import app.timer.ui.VolumeMonitorViewData
import app.ui.click.ClickDispatcher
import app.util2.SharedState
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.ChartRangeType
import com.samsung.android.forest.domain.type.VolumeSupportType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class VolumeMonitorHomeCard(fragment: Fragment) : MonitorCardView(fragment) {
  private val tag = VolumeMonitorHomeCard::class.java.simpleName
  private val clickListener = ClickDispatcher(12, fragment, this)
  lateinit var viewModel: VolumeMonitorViewModel


  /**
   * Blanks the time text and hides the badge before reloading, so values from the previous period
   * are not shown while new data arrives.
   */
  override fun onTimeTypeChanged(type: MonitorTimeType) {
    monitorTimeType = type

    /* UI Clear */
    binding.timeText.text = ""
    binding.warningText.visibility = View.GONE

    viewModel.reload()
  }


  /**
   * The badge is hidden whenever monitoring is off, whatever the arguments say. When shown,
   * warning tints the background with the bad color using SRC mode, which paints the color over
   * the drawable's pixels. When not warning, the tint is cleared so the default background
   * returns.
   */
  suspend fun showVolumeWarning(hide: Boolean, warning: Boolean) {
    if (!viewModel.isVolumeMonitorOn()) {
      binding.warningText.visibility = View.GONE
      return
    }
    if (hide) {
      binding.warningText.visibility = View.GONE
    } else {
      val text: String
      if (warning) {
        val color = context.getColor(R.color.dw_status_bad_gradation_color)
        text = context.getString(R.string.volume_monitor_home_loud)
        binding.warningText.background.setColorFilter(
          PorterDuffColorFilter(color, PorterDuff.Mode.SRC)
        )
      } else {
        text = context.getString(R.string.volume_monitor_home_ok)
        binding.warningText.background.clearColorFilter()
      }
      binding.warningText.visibility = View.VISIBLE
      binding.warningText.setText(text)
    }
  }

  override fun initViews() {
    LogHelper.debugTagged(tag, "initView")

    val activity = fragment.requireActivity()
    // The key uses the default-provider key format in the activity's store, so this card gets the
    // same instance as other users of that class in this activity.
    viewModel = SharedState(
      activity.viewModelStore,
      activity.defaultViewModelProviderFactory,
      activity.defaultViewModelCreationExtras
    ).getViewModel(
      VolumeMonitorViewModel::class,
      "androidx.lifecycle.ViewModelProvider.DefaultKey:" + (VolumeMonitorViewModel::class.qualifiedName
        ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels"))
    )

    setTitleResId(R.string.main_menu_volume_monitor)
    setIconResId(R.drawable.ic_dw_ic_volume_monitor_none)
    setFtuMsgId(R.string.volume_monitor_home_ftu_description)
    binding.container.setOnClickListener(clickListener)
    setContentMsgId(R.string.volume_monitor_home_loud_time_description)
  }

  override fun refreshData() {
    fragment.viewLifecycleOwner.lifecycleScope.launch {
      // When monitoring is off, the showVolumeWarning call hides the badge, because its own check
      // also sees monitoring off.
      if (viewModel.isVolumeMonitorOn()) {
        viewModel.reload()
      } else {
        updateTexts(true)
        showVolumeWarning(false, false)
      }
    }
  }

  override fun onBindData() {
    fragment.viewLifecycleOwner.lifecycleScope.launch {
      // collectLatest cancels an unfinished loadUsageSeries when a newer value arrives, so only
      // the latest data reaches the views.
      viewModel.flow.collectLatest { loadUsageSeries(it) }
    }
  }

  suspend fun openVolumeMonitor() {
    // Monitoring is switched on before the detail screen opens. TODAY maps to the daily tab, and
    // every other period maps to the weekly tab.
    if (!viewModel.isVolumeMonitorOn()) {
      viewModel.settings.repository.setVolumeMonitorOn(true)
    }

    val context = context
    val tabType = if (monitorTimeType == MonitorTimeType.TODAY) {
      ChartRangeType.DAILY
    } else {
      ChartRangeType.WEEKLY
    }

    val intent = Intent("com.samsung.android.forest.OPEN_VOLUME")
    intent.putExtra("selected_time_key", selectedTime)
    intent.putExtra("selected_tab_key", tabType.value)
    // Restricting the intent to this app's own package keeps another app from answering the
    // action.
    intent.setPackage(context.packageName)
    context.startActivity(intent)

    HomeScreen.instance.insertLog(HomeScreen.volumeMonitorEvent)
  }

  suspend fun loadUsageSeries(data: VolumeMonitorViewData) {
    if (!viewModel.isVolumeMonitorOn()) {
      updateTexts(true)
      showVolumeWarning(false, false)
      return
    }
    // An empty series leaves the current texts unchanged.
    if (data.dailyLoudTimes.isEmpty()) {
      return
    }

    val deviceInfo = viewModel.getDevice()
    val currentTime = deviceInfo.getCurrentTimeForMyDevice().first()
    val dayOfWeek = currentTime.getWeekdayIndex()

    // Index range in the daily series covered by the selected period
    val range = when (monitorTimeType.ordinal) {
      // For example, with dayOfWeek 3, ordinal 2 covers indices 3..9. Ordinal 5 gives
      // min(24,27)..min(30,27), which is 24..27. With dayOfWeek 0, ordinal 1 gives 0..-1, so the
      // loop does not run and all totals stay zero.
      0 -> Pair(0, 0)
      1 -> Pair(0, dayOfWeek - 1)
      2 -> Pair(dayOfWeek, dayOfWeek + 6)
      3 -> Pair(dayOfWeek + 7, dayOfWeek + 13)
      4 -> Pair(dayOfWeek + 14, dayOfWeek + 20)
      5 -> {
        val start = minOf(dayOfWeek + 21, 27)
        val end = minOf(dayOfWeek + 27, 27) // 0..27 index only
        Pair(start, end)
      }
      else -> throw NoWhenBranchMatchedException()
    }

    var totalLoudSeconds = 0
    var totalMeasuredSeconds = 0
    var maxLevel = 0

    for (i in range.first..range.second) {
      totalLoudSeconds += data.dailyLoudTimes[i].toInt()
      totalMeasuredSeconds += data.dailyTotalTimes[i].toInt()
      // maxLevel keeps the highest daily level over the range.
      maxLevel = maxOf(maxLevel, data.dailyLoudLevels[i].toInt())
    }

    // Seconds are multiplied as Long and then narrowed to Int milliseconds for the formatters.
    val loudMillis = (totalLoudSeconds * 1000L).toInt()
    val totalMillis = (totalMeasuredSeconds * 1000L).toInt()
    val context = context ?: return

    binding.timeText.text = ForestUtils.formatSlashSpannable(context, loudMillis, totalMillis)
    binding.timeText.contentDescription = context.getString(
      R.string.time_slash,
      ForestUtils.formatTimerDuration(context, loudMillis),
      ForestUtils.formatTimerDuration(context, totalMillis)
    )

    updateTexts(false)
    // A zero measured total hides the badge. With EarSafetyStage2 supported, any level above 0 is
    // loud; without it, a level of 2 or more is needed.
    val hideWarning = totalMillis == 0
    // Without EarSafetyStage2 support, a highest level of 1 still counts as OK.
    val isLoud = maxLevel > if (!viewModel.isSupported(VolumeSupportType.EarSafetyStage2)) 1 else 0
    showVolumeWarning(hideWarning, isLoud)
  }
}
