/*
 * Builds and runs the dashboard screen: onCreateView creates the binding, the presenter, the date
 * picker and the sub tabs, lists categories in a RecyclerView backed by DashboardPagerAdapter, and
 * observes summary data from the activity-scoped DashboardViewModel. Daily and weekly ViewPager2s
 * are registered through addViewPagers, and the fragment shows one group and hides the other
 * according to the date picker's app-category type. The category flag comes from saved state
 * first, then from the launching intent, and defaults to true; onSaveInstanceState writes it back.
 * The binding exists only between onCreateView and onDestroyView, so every binding!! access relies
 * on that window.
 */
package com.samsung.android.forest.summary.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.launch
import presenter.DashboardPresenter
import observer.SummaryObserver
import tracker.EventTracker
import adapter.PageRefresher
import log.DebugLog
import log.Logger
import binding.DashboardBinding
import daterange.DateRangeType
import viewpager.ViewPagerRegistrar
import event.AnalyticsEvent
import callback.ClickCallback
import listener.DashboardCallback
import device.DeviceId
import factory.PresenterFactory
import dashboard.DashboardLoop
import dashboard.DashboardPagerAdapter
import dashboard.DashboardViewModel

class DashboardMainFragment : Fragment(), ViewPagerRegistrar {
    private var binding: DashboardBinding? = null
    private val tag = "DashboardMainFragment"
    private var presenter: DashboardPresenter? = null
    private var deviceId: DeviceId? = null
    private lateinit var adapter: DashboardPagerAdapter

    /**
     * Pagers shown when the picker is not in category mode; addViewPagers keeps each instance only
     * once.
     */
    private val dailyViewPagers = arrayListOf<ViewPager2>()

    /**
     * Pagers shown in category mode and hidden otherwise.
     */
    private val weeklyViewPagers = arrayListOf<ViewPager2>()

    private fun updateVisibility() {
        val isCategory = binding!!.datePickerLayout.getAppCategoryType()
        if (isCategory) {
            DebugLog.debug(tag, "setCategoryViewPagersVisible")
            setViewPagersVisible(View.INVISIBLE, dailyViewPagers)
            setViewPagersVisible(View.VISIBLE, weeklyViewPagers)
        } else {
            DebugLog.debug(tag, "setAppsViewPagersVisible")
            setViewPagersVisible(View.VISIBLE, dailyViewPagers)
            setViewPagersVisible(View.INVISIBLE, weeklyViewPagers)
        }
    }

    /**
     * Skips pagers that are already registered, so repeated calls add no duplicates, then
     * reapplies visibility so the new pagers match the current mode; binding must be set at this
     * point.
     */
    override fun addViewPagers(dailyViewPagers: ViewPager2, weeklyViewPagers: ViewPager2) {
        if (!this.dailyViewPagers.contains(dailyViewPagers)) {
            this.dailyViewPagers.add(dailyViewPagers)
        }
        if (!this.weeklyViewPagers.contains(weeklyViewPagers)) {
            this.weeklyViewPagers.add(weeklyViewPagers)
        }
        updateVisibility()
    }

    private val viewModelDelegate = activityViewModels<DashboardViewModel>()

    private val observer = SummaryObserver(22, this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.debug(tag, "onCreateView")
        // Saved state wins over the intent, so a recreated fragment keeps its last mode; with no
        // saved state and no extra, category mode (true) is used.
        val isCategory = if (savedInstanceState != null) {
            Logger.debug(tag, "onRestoreInstanceState")
            savedInstanceState.getBoolean("is_category")
        } else {
            (activity?.intent?.extras?.getBoolean("is_category") ?: true)
        }
        val intent = requireActivity().intent
        // Stays null when the extra is absent, and is handed to the presenter factory that way.
        deviceId = intent?.getParcelableExtra("device_id", DeviceId::class.java)
        presenter = context?.let { PresenterFactory.getPresenter(it, deviceId) }
        val binding = DashboardBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.datePickerLayout.configure(
            context,
            DateRangeType.DAILY,
            true,
            isCategory,
            ClickCallback(24, this)
        )
        // Sub tabs are configured only when a presenter exists; a null context leaves presenter
        // null and the tab view unconfigured.
        presenter?.let { presenter ->
            val supportWeek = presenter.supportWeek()
            binding.subTabView.setup(supportWeek, true, DashboardCallback(17, this))
            binding.subTabView.setCalendarUnit(DateRangeType.DAILY)
        }
        initCategoryListView(isCategory)
        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed, while
        // the ViewModel itself lives as long as the activity.
        viewModelDelegate.value.summaryLiveData.observe(viewLifecycleOwner, observer)
        // This scope is cancelled when the view is destroyed, so the launched work ends with the
        // view.
        viewLifecycleOwner.lifecycleScope.launch {
            DashboardLoop(this@DashboardMainFragment)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy; any binding!! after this throws.
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            EventTracker.postEvent(AnalyticsEvent(22))
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initCategoryListView(isCategory: Boolean) {
        Logger.debug(tag, "initCategoryListView")
        adapter = DashboardPagerAdapter(childFragmentManager)
        adapter.setIsCategory(isCategory)
        // This manager makes smoothScrollToPosition on the list reuse one top-aligned scroller.
        binding!!.categoryListView.layoutManager = CustomLinearLayoutManager(context)
        binding!!.categoryListView.seslSetFillBottomEnabled(true)
        binding!!.categoryListView.adapter = adapter
        binding!!.categoryListView.seslSetGoToTopEnabled(true)
    }

    override fun onResume() {
        super.onResume()
        EventTracker.resume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reads the picker's flag so that onCreateView can restore it; relies on binding still
        // being set.
        val isCategory = binding!!.datePickerLayout.getIsCategory()
        outState.putBoolean("is_category", isCategory)
    }

    /**
     * Applies the visibility to every pager in the list; pagers being made visible whose adapter
     * implements PageRefresher also refresh their current page, while hidden pagers are not
     * refreshed.
     */
    private fun setViewPagersVisible(visibility: Int, viewPagers: ArrayList<ViewPager2>) {
        for (viewpager in viewPagers) {
            viewpager.visibility = visibility
            if (visibility == View.VISIBLE) {
                val adapter = viewpager.adapter
                if (adapter is PageRefresher) {
                    adapter.refreshPage(viewpager.currentItem)
                }
            }
        }
    }
}
