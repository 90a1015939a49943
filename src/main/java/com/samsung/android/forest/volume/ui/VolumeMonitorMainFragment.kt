/*
 * Hosts the volume monitor summary: a RecyclerView driven by SummaryAdapter under a date range
 * selector that switches between daily and weekly pagers. Child views register their pager pairs
 * through addViewPagers, and updateTabVisibility shows one set and hides the other to match the
 * selector. onCreateView reads the starting tab and time from saved state or intent extras and
 * clamps the time to the oldest stored day. It then pushes the time into the shared view model and
 * observes it. onSaveInstanceState writes both values back under the same keys. The options menu
 * opens a tips dialog whose dB and use-time figures depend on a feature flag and the installed
 * provider version, or opens the volume monitor settings.
 */
package com.samsung.android.forest.volume.ui

import analytics.Analytics
import analytics.AnalyticsEvent
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SeslLinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.samsung.android.forest.R
import com.samsung.android.forest.common.chart.ChartDateRangeSelector
import databinding.AllSummaryListBinding
import daterange.DateRangeType
import feature.FeatureFlags
import log.DebugLogger
import log.Logger
import onboarding.Onboarding
import pager.VolumePagerAdapter
import registrar.ViewPagerRegistrar
import shared.SharedViewModel
import sound.SoundDailyViewModel
import sound.SoundWeeklyViewModel
import sounddata.SoundSample
import summary.ActivityResultCallback
import summary.DialogButtonListener
import summary.SummaryAdapter
import summary.SummaryObserver
import util.DateUtils2
import util.DeviceUtils
import util.DialogUtils
import util.PackageInfoUtils
import views.ViewFinder
import volumedata.VolumeDataContract

class VolumeMonitorMainFragment : Fragment(), ViewPagerRegistrar {
    /*
     * tag: use to check debug log.
     */
    private val tag = javaClass.simpleName
    /*
     * binding: views of this fragment, cleared in onDestroyView.
     */
    private var _binding: AllSummaryListBinding? = null
    /**
     * Throws if read before onCreateView has set _binding or after onDestroyView has cleared it,
     * so only use it while the view exists.
     */
    private val binding: AllSummaryListBinding get() = _binding!!

    /*
     * shared model and view models:
     * provide runtime memory for VolumeMonitorMainFragment
     */
    private lateinit var sharedModel: SharedViewModel
    /**
     * Obtained in onCreate from a provider scoped to this fragment; the weekly model's sample is
     * reloaded on every onResume.
     */
    private lateinit var soundDailyViewModel: SoundDailyViewModel
    private lateinit var soundWeeklyViewModel: SoundWeeklyViewModel

    /**
     * Epoch milliseconds; set in onCreateView from state, extras or the current time, then
     * possibly clamped before it is handed to sharedModel.
     */
    private var selectedTime: Long = 0

    /**
     * Filled only through addViewPagers, which skips pagers already present, so each pager appears
     * at most once.
     */
    private val dailyViewPagers = ArrayList<ViewPager2>()
    private val weeklyViewPagers = ArrayList<ViewPager2>()

    companion object {
        const val DEFAULT_ARG = 0
        @JvmField
        val VOLUME_MONITOR_URI: Uri = Uri.parse("content://com.sec.android.app.volumemonitorprovider.VolumeMonitorProvider")
        /**
         * @param visibility : visibility
         *
         *
         * @param pagers : list of ViewPager2
         *
         *
         * set visibility of each pager
         */
        fun setPagersVisibility(visibility: Int, pagers: ArrayList<ViewPager2>) {
            // INVISIBLE keeps the hidden pagers' layout space. A pager made visible refreshes its
            // VolumePagerAdapter at the current page, so it redraws data that may have changed
            // while it was hidden.
            for (pager: ViewPager2 in pagers) {
                pager.visibility = visibility
                if (visibility == View.VISIBLE) {
                    (pager.adapter as? VolumePagerAdapter)?.refresh(pager.currentItem)
                }
            }
        }
    }

    /**
     * Registering a pager immediately applies the current selector state. A late-added pager
     * therefore starts with the right visibility. This reads binding, so it must be called while
     * the view exists.
     */
    override fun addViewPagers(dailyViewPagers: ViewPager2, weeklyViewPagers: ViewPager2) {
        if (this.dailyViewPagers.contains(dailyViewPagers).not()) {
            this.dailyViewPagers.add(dailyViewPagers)
        }
        if (this.weeklyViewPagers.contains(weeklyViewPagers).not()) {
            this.weeklyViewPagers.add(weeklyViewPagers)
        }
        updateTabVisibility()
    }

    /**
     * Colors from the first slash to the end of the string, slash included: "8h/day" gets the span
     * from index 2 to 6, covering "/day". A string without a slash is returned unstyled.
     */
    fun highlightAfterSlash(string: String): SpannableString {
        val sub = resources.getColor(R.color.dw_winset_about_version_text_color, context?.theme)
        val sep = "/"
        val idx = string.indexOf(sep, startIndex = 0, ignoreCase = false)
        val spannable = SpannableString(string)
        if (idx >= 0) {
            val color = ForegroundColorSpan(sub)
            val length = string.length
            spannable.setSpan(color, idx, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    /**
     * Logs a tap event on every call, including calls from addViewPagers, not only when the user
     * switches tabs.
     */
    internal fun updateTabVisibility() {
        if (binding.dateRangeSelector.dateRangeType == DateRangeType.WEEKLY) {
            // Daily -> Weekly
            setPagersVisibility(View.INVISIBLE, dailyViewPagers)
            setPagersVisibility(View.VISIBLE, weeklyViewPagers)

            Analytics.tracker.logEvent(AnalyticsEvent.EVENT_VOLUMEMONITOR_TAP_WEEKLY)
        } else {
            // Weekly -> Daily
            setPagersVisibility(View.VISIBLE, dailyViewPagers)
            setPagersVisibility(View.INVISIBLE, weeklyViewPagers)

            Analytics.tracker.logEvent(AnalyticsEvent.EVENT_VOLUMEMONITOR_TAP_DAILY)
        }
    }

    /**
     * selectedTimeObserver: observer for dateSelectorDialog
     */
    private val selectedTimeObserver = SummaryObserver(1, this)

    /**
     * Passing this fragment as the owner ties all three view models to it, so they survive
     * configuration changes for as long as the fragment does.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.log(tag, "onCreate")
        super.onCreate(savedInstanceState)

        // create or get shared model and view models scoped to this fragment.
        sharedModel = ViewModelProvider(this).get(SharedViewModel::class.java)
        soundDailyViewModel = ViewModelProvider(this).get(SoundDailyViewModel::class.java)
        soundWeeklyViewModel = ViewModelProvider(this).get(SoundWeeklyViewModel::class.java)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        activity?.menuInflater?.inflate(R.menu.menu_volume_monitor, menu)

        // The menu entry is hidden whenever the ear-safety policy flag is enabled.
        menu.findItem(R.id.menu_use_volume_monitor).isVisible =
            !FeatureFlags.isEnabled("is.support.volumemonitor.earsafety.policy")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.log(tag, "onCreateView")

        val rootView = inflater.inflate(
            R.layout.fragment_volume_monitor_main, container, false
        )
        // The binding is built by hand. A missing view fails fast with an exception naming the
        // resource ID.
        val dateRangeSelector = ViewFinder.findChildViewById(R.id.volume_monitor_date_picker_layout, rootView) as ChartDateRangeSelector?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.volume_monitor_date_picker_layout))
        val listView = ViewFinder.findChildViewById(R.id.volume_monitor_fragment_listView, rootView) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.volume_monitor_fragment_listView))
        // This view is only checked for presence and is not kept in the binding.
        ViewFinder.findChildViewById(R.id.volume_monitor_nested_scroll_view, rootView) as SeslLinearLayoutCompat?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.volume_monitor_nested_scroll_view))
        // The cast assumes the layout root is a RelativeLayout; any other root type throws here.
        _binding = AllSummaryListBinding(rootView as RelativeLayout, dateRangeSelector, listView, 17)

        setHasOptionsMenu(true)

        Logger.log(tag, "initView")
        val fragmentManager = childFragmentManager
        val mAdapter = SummaryAdapter(fragmentManager)
        binding.listView.let {
            it.layoutManager = LinearLayoutManager(context)
            it.seslSetFillBottomEnabled(true)
            it.adapter = mAdapter
        }

        // Saved state wins over the launching intent's extras, so a recreated fragment keeps the
        // user's tab and time instead of the original launch values.
        var arg: Bundle? = savedInstanceState
        if (arg == null) arg = activity?.intent?.extras
        // A missing bundle or key falls back to DEFAULT_ARG, which is then mapped through
        // DateRangeType.fromIndex.
        val type = arg?.getInt("key_monitor_selected_tab", DEFAULT_ARG) ?: DEFAULT_ARG
        val rangeType: DateRangeType = DateRangeType.fromIndex(type)
        selectedTime = arg?.getLong("key_monitor_selected_time", System.currentTimeMillis()) ?: System.currentTimeMillis()
        val isSkipped = arg?.getBoolean("key_monitor_onboarding_skip", false) ?: false
        if (isSkipped) Onboarding.setSkipped(context, true)

        // Whole days elapsed between the selected time and now.
        val today = DateUtils2.fromMillis(selectedTime).untilNow().toDays()
        val oldestDay = VolumeDataContract.maxDays
        // If the selection is older than maxDays, it moves to now offset by -oldestDay + 1 in
        // plus's second argument. For example, maxDays 7 with a time 10 days back gives 10 > 7 and
        // an offset of -6.
        if (today > oldestDay) {
            // keep the selection within the oldest selectable day
            selectedTime = DateUtils2.now(null).plus(0, -oldestDay + 1, 0, 0).toMillis()
        }
        // The time is published before the observer below is attached, so the observer receives
        // this value once the view lifecycle is active.
        sharedModel.selectTime(selectedTime)
        val callback = ActivityResultCallback(1, this)
        // The selector reports range changes back to this fragment through the
        // ActivityResultCallback.
        binding.dateRangeSelector.configure(
            context?.applicationContext,
            rangeType, false, false, callback
        )
        // start listening for view model
        sharedModel.selectedTimeData().observe(viewLifecycleOwner, selectedTimeObserver)
        // The binding root is the rootView inflated above.
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old views be collected; any later binding access throws
        // until onCreateView runs again.
        _binding = null
    }

    /**
     * Returns true for both items handled here and defers to the superclass for everything else.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var result = true
        if (item.itemId == R.id.menu_tips) {
            val activity = activity
            if (activity != null) {
                val builder = AlertDialog.Builder(activity)
                // Inflated without a parent because the AlertDialog supplies the container through
                // setView.
                val vm_dialog = layoutInflater.inflate(R.layout.volume_monitor_info_dialog, null)
                val dialog_volume_levels = vm_dialog.findViewById<TextView>(R.id.volume_levels_dialog_textview)
                val dialog_loud = vm_dialog.findViewById<TextView>(R.id.dialog_loud_description)
                val dialog_decibel1 = vm_dialog.findViewById<TextView>(R.id.decibel1_info_dialog_textview)
                val dialog_decibel2 = vm_dialog.findViewById<TextView>(R.id.decibel2_info_dialog_textview)
                val dialog_decibel3 = vm_dialog.findViewById<TextView>(R.id.decibel3_info_dialog_textview)
                val dialog_decibel4 = vm_dialog.findViewById<TextView>(R.id.decibel4_info_dialog_textview)
                val dialog_usetime1 = vm_dialog.findViewById<TextView>(R.id.usetime1_info_dialog_textview)
                val dialog_usetime2 = vm_dialog.findViewById<TextView>(R.id.usetime2_info_dialog_textview)
                val dialog_usetime3 = vm_dialog.findViewById<TextView>(R.id.usetime3_info_dialog_textview)
                val dialog_usetime4 = vm_dialog.findViewById<TextView>(R.id.usetime4_info_dialog_textview)
                // The provider's version code decides, below, which set of dB thresholds the
                // non-stage2 dialog shows.
                val versionCode = PackageInfoUtils.getVersionCode(context?.applicationContext, "com.sec.android.app.volumemonitorprovider")
                DebugLogger.log(tag, "versionCode : $versionCode")

                // Three cases. The stage2 flag gives 80–89 dB with use times 40/20/10/5.
                // Otherwise, a provider below 101900000 gives 85–94 dB and a newer one gives 80–89
                // dB, both with use times 8/4/2/1.
                if (FeatureFlags.isEnabled("is.support.volumemonitor.earsafety.stage2")) {
                    dialog_volume_levels.setText(resources.getString(R.string.volume_monitor_dialog_volume_levels_sub_description_stage2))
                    dialog_loud.setText(resources.getString(R.string.volume_monitor_dialog_loud_description_stage2))
                    dialog_decibel1.text = getString(R.string.volume_monitor_db_string, 80)
                    dialog_decibel2.text = getString(R.string.volume_monitor_db_string, 83)
                    dialog_decibel3.text = getString(R.string.volume_monitor_db_string, 86)
                    dialog_decibel4.text = getString(R.string.volume_monitor_db_string, 89)
                    // The count is passed twice: once to choose the plural form and once as the
                    // format argument.
                    dialog_usetime1.text = highlightAfterSlash(resources.getQuantityString(R.plurals.volume_monitor_dialog_usetime_stage2, 40, 40))
                    dialog_usetime2.text = highlightAfterSlash(resources.getQuantityString(R.plurals.volume_monitor_dialog_usetime_stage2, 20, 20))
                    dialog_usetime3.text = highlightAfterSlash(resources.getQuantityString(R.plurals.volume_monitor_dialog_usetime_stage2, 10, 10))
                    dialog_usetime4.text = highlightAfterSlash(resources.getQuantityString(R.plurals.volume_monitor_dialog_usetime_stage2, 5, 5))
                } else {
                    dialog_volume_levels.setText(resources.getString(if (DeviceUtils.isTablet(context)) R.string.volume_monitor_dialog_volume_levels_sub_description_tablet else R.string.volume_monitor_dialog_volume_levels_sub_description_phone))
                    if (versionCode < 101900000) {
                        dialog_loud.setText(resources.getString(R.string.volume_monitor_dialog_loud_description))
                        dialog_decibel1.text = getString(R.string.volume_monitor_db_string, 85)
                        dialog_decibel2.text = getString(R.string.volume_monitor_db_string, 88)
                        dialog_decibel3.text = getString(R.string.volume_monitor_db_string, 91)
                        dialog_decibel4.text = getString(R.string.volume_monitor_db_string, 94)
                    } else {
                        dialog_loud.setText(resources.getString(R.string.volume_monitor_dialog_loud_description_80))
                        dialog_decibel1.text = getString(R.string.volume_monitor_db_string, 80)
                        dialog_decibel2.text = getString(R.string.volume_monitor_db_string, 83)
                        dialog_decibel3.text = getString(R.string.volume_monitor_db_string, 86)
                        dialog_decibel4.text = getString(R.string.volume_monitor_db_string, 89)
                    }
                    dialog_usetime1.text = highlightAfterSlash(resources.getQuantityString(R.plurals.volume_monitor_dialog_usetime, 8, 8))
                    dialog_usetime2.text = highlightAfterSlash(resources.getQuantityString(R.plurals.volume_monitor_dialog_usetime, 4, 4))
                    dialog_usetime3.text = highlightAfterSlash(resources.getQuantityString(R.plurals.volume_monitor_dialog_usetime, 2, 2))
                    dialog_usetime4.text = highlightAfterSlash(resources.getQuantityString(R.plurals.volume_monitor_dialog_usetime, 1, 1))
                }
                builder.setView(vm_dialog)
                val dialog = builder.create()
                // The toolbar is looked up in this fragment's view, not in the dialog's layout.
                DialogUtils.setToolbar(dialog, binding.root.findViewById(R.id.toolbar))
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.settings_wind_down_enable_dialog_ok), DialogButtonListener(0))
                dialog.show()
            }
            // Logged even when no activity was attached and no dialog appeared.
            Analytics.tracker.logEvent(AnalyticsEvent.EVENT_VOLUMEMONITOR_INFO)
        } else if (item.itemId == R.id.menu_use_volume_monitor) {
            // Setting this app's package limits the implicit action to components inside the app.
            val intent = Intent().apply {
                action = "com.samsung.android.forest.OPEN_VOLUMEMONITOR_SETTING"
                setPackage(context?.packageName)
            }
            startActivity(intent)
            Analytics.tracker.logEvent(AnalyticsEvent.EVENT_VOLUMEMONITOR_MORE_USE_VOLUMEMONITOR)
        } else {
            result = super.onOptionsItemSelected(item)
        }
        return result
    }

    override fun onResume() {
        super.onResume()
        // reload the weekly sample and publish it
        soundWeeklyViewModel.let {
            // The load is synchronous from this method's point of view: data is read right after
            // load() and cast to a nullable SoundSample before it is published.
            it.loader.let { liveData ->
                liveData.load()
                it.sample = liveData.data as SoundSample?
                it.sampleData.publish(it.sample)
            }
        }
        // The shared model reloads on every resume, so data changed while the screen was in the
        // background is picked up.
        sharedModel.reload()

        //check onboarding completed
        if (!Onboarding.isCompleted(context)) {
            // If onboarding is not completed, the host activity is closed; the screen is still
            // logged below.
            activity?.finish()
        }

        Analytics.tracker.logScreen()
    }

    /**
     * onSaveInstanceState : instance state to save
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Stored only when the observed time has a value, under the same key that onCreateView
        // reads.
        sharedModel.selectedTimeData()?.value?.let {
            outState.putLong("key_monitor_selected_time", it)
        }
        // Uses _binding instead of binding because state can be saved after onDestroyView; in that
        // case the tab is simply not written.
        _binding?.let {
            // The enum ordinal is stored and read back through DateRangeType.fromIndex, so the two
            // must stay in step.
            outState.putInt("key_monitor_selected_tab", it.dateRangeSelector.dateRangeType.ordinal)
        }
        super.onSaveInstanceState(outState)
    }
}
