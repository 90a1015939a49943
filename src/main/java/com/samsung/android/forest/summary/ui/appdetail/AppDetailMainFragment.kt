/*
 * Shows usage detail for one app: it reads the app name, package, selected time and tab, then
 * builds a date-range selector, a sub tab and a category list. The category list is filled from
 * the shared view model's flow. onCreate must run first because it sets the device and usage
 * provider that initFromArguments and the sub tab setup read later in onCreateView. Child pages
 * register their daily and weekly ViewPager2s, and updateTabVisibility shows one group and hides
 * the other to match the selector's range type. binding is only set from a successful onCreateView
 * until onDestroyView, and every binding!! call relies on that window.
 */
package com.samsung.android.forest.summary.ui.appdetail

import analytics.AnalyticsManager
import apps.AppStore
import binding.DashboardBinding
import callback.SubTabCallback
import chartpager.ChartPagerAdapter
import daterange.DateRangeType
import detail.AppDetailViewModel
import detail.CategoryListAdapter
import device.DeviceId
import label.AppLabelUtils
import listener.ClickCallback
import log.DebugLogger
import log.Logger
import observer.SummaryObserver
import pager.ViewPagerRegistry
import provider.UsageProviderFactory
import usage.AppUsageProvider
import util.PackageUtils
import util.SelectedDate
import viewutil.ViewFinder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SeslLinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.samsung.android.forest.R
import com.samsung.android.forest.common.chart.ChartDateRangeSelector
import com.samsung.android.forest.common.chart.subtab.SubTabView
import java.time.ZoneId
import kotlinx.coroutines.launch

class AppDetailMainFragment : Fragment(), ViewPagerRegistry {
    private var packageName: String? = null
    private var appName: String? = null
    private var appUsageProvider: AppUsageProvider? = null
    private var pagerAdapter: CategoryListAdapter? = null
    private val TAG: String = "AppDetailMainFragment"
    /**
     * Each list holds a given pager at most once; see registerViewPagers.
     */
    private val dailyViewPagers: ArrayList<ViewPager2> = ArrayList<ViewPager2>()
    private val weeklyViewPagers: ArrayList<ViewPager2> = ArrayList<ViewPager2>()
    private var device: DeviceId? = null
    private var selectedTab = DateRangeType.DAILY
    /**
     * Seeds the sub tab's selected date. A bundle value of -1 means use the provider's current
     * time instead.
     */
    private var selectedTime: Long? = 0L
    private val selectedTimeObserver = SummaryObserver(19, this)
    /**
     * Holds the views found in onCreateView; it is cleared in onDestroyView.
     */
    private var binding: DashboardBinding? = null
    val viewModel: AppDetailViewModel by activityViewModels()

    /**
     * Sets the visibility of every pager in the list. Only when showing a group, it asks each
     * ChartPagerAdapter to focus the page at that pager's current index.
     */
    private fun setPagersVisibility(visibility: Int, pagers: ArrayList<ViewPager2>) {
        for (pager in pagers) {
            pager.visibility = visibility
            //For Focusing daily view , we have to make focus other view in same index
            if (visibility == View.VISIBLE) {
                val adapter = pager.adapter
                if (adapter is ChartPagerAdapter) {
                    adapter.focusPage(pager.currentItem)
                }
            }
        }
    }

    /**
     * The contains checks mean a repeated registration adds no duplicate. The immediate visibility
     * update makes a newly added pager match the current range type.
     */
    override fun registerViewPagers(
        dailyViewPagers: ViewPager2,
        weeklyViewPagers: ViewPager2
    ) {
        if (!this.dailyViewPagers.contains(dailyViewPagers)) {
            this.dailyViewPagers.add(dailyViewPagers)
        }
        if (!this.weeklyViewPagers.contains(weeklyViewPagers)) {
            this.weeklyViewPagers.add(weeklyViewPagers)
        }
        updateTabVisibility()
    }

    /**
     * Takes either saved instance state or intent extras; both use the keys that
     * onSaveInstanceState writes.
     */
    private fun initFromArguments(bundle: Bundle?) {
        if (bundle != null) {
            appName = bundle.getString("key_app_detail_app_name", "")
            packageName = bundle.getString("android.intent.extra.PACKAGE_NAME")
            selectedTime = bundle.getLong("key_app_detail_selected_time", -1L)
            // For example, with no time key the read gives -1, so the provider's current time is
            // used. With no provider the value stays -1.
            if (selectedTime == -1L) {
                selectedTime = appUsageProvider?.timeSource()?.currentTime() ?: -1L
            }
            // A missing tab key gives ordinal 0.
            val selectedTabOrdinal = bundle.getInt("key_app_detail_selected_tab", 0)
            selectedTab = DateRangeType.fromOrdinal(selectedTabOrdinal)
            Logger.log(
                TAG, "appName : " + appName + " packageName : " + packageName + " mDiffDays: " +
                        selectedTime?.let { appUsageProvider?.getDiffDays(it) } + " mSelectedTab: " + selectedTab.name
            )
        }

        //Some apps are not supported, so check whether this app is supported
        val appList = AppStore.getSupportedApps(requireContext())
        // Finishes when the package is null or empty. It also finishes when the device id is 0,
        // the package is not special, the app is not in the supported list, and the launch neither
        // used the app-usage settings action nor set from_settings to true. A non-zero device id
        // or a special package skips the list check.
        var shouldFinish =
            if (packageName.isNullOrEmpty()) {
                Logger.log(TAG, "Package name is null or empty")
                true
            } else if (!PackageUtils.isSpecialPackage(packageName) && device?.id == 0L) {
                val action = activity?.intent?.action
                val fromSettings = (action == "android.settings.action.APP_USAGE_SETTINGS") ||
                        activity?.intent?.getBooleanExtra("from_settings", false) == true
                if (!appList.contains(packageName) && !fromSettings) {
                    Logger.log(TAG, "$packageName is not supported")
                    true
                } else {
                    false
                }
            } else {
                false
            }
        if (shouldFinish) {
            activity?.finish()
        } else {
            // Only an empty name triggers a label lookup; a name left null is not looked up. A
            // missing device uses id 0 for the lookup.
            if (appName?.isEmpty() == true && packageName != null) {
                appName = AppLabelUtils.getAppLabel(getContext(), packageName!!, device?.id ?: 0L)
            }
        }
    }

    private fun updateTabVisibility() {
        // Reads the range from the selector, not from selectedTab. It then syncs selectedTab and
        // the view model's tab value: 7 for weekly, 1 for anything else.
        if (binding!!.appDetailDatePickerLayout.dateRangeType == DateRangeType.WEEKLY) {
            Logger.log("AppDetailViewModel", "updateSelectedTab selectedTab : 7")
            viewModel.selectedTab.value = 7
            selectedTab = DateRangeType.WEEKLY
            DebugLogger.log(TAG, "setWeeklyViewsVisible")
            setPagersVisibility(View.INVISIBLE, dailyViewPagers)
            setPagersVisibility(View.VISIBLE, weeklyViewPagers)
        } else {
            Logger.log("AppDetailViewModel", "updateSelectedTab selectedTab : 1")
            viewModel.selectedTab.value = 1
            selectedTab = DateRangeType.DAILY
            DebugLogger.log(TAG, "setDailyViewsVisible")
            setPagersVisibility(View.VISIBLE, dailyViewPagers)
            setPagersVisibility(View.INVISIBLE, weeklyViewPagers)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.log(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        device = requireActivity().intent?.getParcelableExtra(
            "device_id",
            DeviceId::class.java
        )
        // With no context the method returns early and appUsageProvider stays null.
        appUsageProvider = UsageProviderFactory.create(context ?: return, device)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_app_detail_main, container, false)
        // viewId always holds the last ID searched. If a lookup fails, the exception at the end
        // names that missing view; for example, a missing sub tab view leaves viewId as
        // sub_tab_view.
        var viewId = R.id.app_detail_category_listView
        val recyclerView =
            ViewFinder.findChildViewById<RecyclerView>(viewId, view)
        if (recyclerView != null) {
            viewId = R.id.app_detail_container
            if (ViewFinder.findChildViewById<SeslLinearLayoutCompat>(viewId, view) != null) {
                viewId = R.id.app_detail_date_picker_layout
                val chartDateRangeSelector =
                    ViewFinder.findChildViewById<ChartDateRangeSelector>(viewId, view)
                if (chartDateRangeSelector != null) {
                    viewId = R.id.app_detail_timezone_textView
                    val textView = ViewFinder.findChildViewById<TextView>(viewId, view)
                    if (textView != null) {
                        viewId = R.id.sub_tab_view
                        val subTabView = ViewFinder.findChildViewById<SubTabView>(viewId, view)
                        if (subTabView != null) {
                            binding =
                                DashboardBinding(
                                    view as RelativeLayout, recyclerView,
                                    chartDateRangeSelector, textView, subTabView
                                )
                            val extras = activity?.intent?.extras
                            // Saved state wins over intent extras, so a recreated screen keeps its
                            // last time and tab. With neither, the fields keep their defaults:
                            // daily tab and time 0.
                            if (savedInstanceState != null) {
                                Logger.log(TAG, "onRestoreInstanceState")
                                initFromArguments(savedInstanceState)
                            } else if (extras != null) {
                                initFromArguments(extras)
                            }
                            // Re-reads the device extra from the intent, replacing the value set
                            // in onCreate.
                            device = requireActivity().intent?.getParcelableExtra(
                                "device_id",
                                DeviceId::class.java
                            )
                            activity?.setTitle(appName)
                            // Falls back to the system zone when no provider exists.
                            val zoneId = appUsageProvider?.timeSource()?.zoneId() ?: ZoneId.systemDefault()
                            binding!!.subTabView.setup(
                                SelectedDate(
                                    selectedTime
                                        ?: 0L, zoneId.id
                                ), true, SubTabCallback(15, this)
                            )
                            binding!!.subTabView.setCalendarUnit(selectedTab)
                            binding!!.appDetailDatePickerLayout.initialize(
                                activity, selectedTab, false, false, ClickCallback(21, this)
                            )
                            DebugLogger.log(TAG, "initCategoryListView")
                            binding!!.appDetailCategoryListView.let {
                                pagerAdapter = CategoryListAdapter(childFragmentManager)
                                it.layoutManager = LinearLayoutManager(context)
                                it.seslSetFillBottomEnabled(true)
                                it.adapter = pagerAdapter
                                it.seslSetGoToTopEnabled(true)
                            }
                            // Bound to the view lifecycle, so observation stops when the view is
                            // destroyed.
                            viewModel.selectedTime.observe(viewLifecycleOwner, selectedTimeObserver)

                            // The collection is cancelled with the view's lifecycle scope. Each
                            // emitted list replaces the adapter's contents.
                            viewLifecycleOwner.lifecycleScope.launch {
                                viewModel.categoryList.collect { categories ->
                                    pagerAdapter?.submitList(categories)
                                }
                            }
                            return binding!!.root
                        }
                    }
                }
            }
        }
        // Reached only when one of the required child views was not found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references; methods that use binding!! must not run until the next
        // onCreateView.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.onScreenResumed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("key_app_detail_app_name", appName)
        outState.putString("android.intent.extra.PACKAGE_NAME", packageName)
        // The selected time comes from the view model, not from the field, so it reflects the
        // latest selection.
        val selectedTime: Long? = viewModel.selectedTime.value as Long?
        if (selectedTime != null) {
            outState.putLong("key_app_detail_selected_time", selectedTime)
            outState.putInt("key_app_detail_selected_tab", binding!!.appDetailDatePickerLayout.dateRangeType.ordinal)
        }
    }
}
