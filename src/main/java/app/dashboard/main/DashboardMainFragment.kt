/*
 * Shows the dashboard's main screen: the inflated layout is wrapped in a scroll view with
 * responsive padding, and when the host is a BaseLicenseActivity the host receives that scroll
 * view plus a second date tab whose callbacks switch the in-layout tab's visibility. Once the view
 * exists, both date tabs send selections and page scrolls to the activity-scoped view model, and
 * window insets are applied. While the view is resumed, the fragment collects view model flows:
 * screen-time state fills the header, request events start activities, and device serials set the
 * action bar subtitle.
 */
package app.dashboard.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.samsung.android.forest.R
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.dashboard.HomeScreenTimeViewModel
import appdetail.AppDetailIntents
import app.forest.queries.BaseLicenseActivity
import app.ipc.InsetsHandler
import app.logging2.LogHelper
import app.screens.DashboardScreen
import com.samsung.android.forest.databinding.FragmentDashboardMainBinding
import com.samsung.android.forest.domain.type.ChartRangeType
import com.samsung.android.forest.ui.view.ResponsivePaddingScrollView
import com.samsung.android.forest.ui.view.datetab.DateTabView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Main dashboard fragment.
 */
@AndroidEntryPoint
class DashboardMainFragment : Hilt_DashboardMainFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; toolbarBinder and holder return null
     * outside that window.
     */
    private var binding: FragmentDashboardMainBinding? = null

    /** The bottom spacer whose height the insets handler keeps above the navigation bar. */
    class BottomBar(val toolbar: View)

    /** The bottom bar of the shown view, or null while there is none. */
    val toolbarBinder: BottomBar?
        get() = binding?.root?.findViewById<View>(R.id.dashboard_bottom_spacer)?.let { BottomBar(it) }

    // 루트 ViewModel 참조를 FragmentActivity 스콥으로 설정
    val viewModel: HomeScreenTimeViewModel by activityViewModels()

    /**
     * Stays null when the host is not a BaseLicenseActivity, so the safe calls on it below do
     * nothing.
     */
    private var dateTabView: DateTabView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Bind the layout once and keep the binding object as a member variable
        binding = FragmentDashboardMainBinding.inflate(inflater, container, false)

        // Wrap the root view in ResponsivePaddingScrollView
        val newRootView = ResponsivePaddingScrollView(requireContext()).apply {
            // The binding was assigned on the line before, so the non-null assertion holds here.
            setContent(binding!!.root)
            ResponsivePaddingScrollView.applyHorizontalPadding(this)
            setGoToTopEnabled(true)
        }
        // The nullable cast gives null only when no activity is attached; an attached activity of
        // another type makes the cast throw.
        val baseLicenseActivity = activity as BaseLicenseActivity?
        if (baseLicenseActivity != null) {
            baseLicenseActivity.setRootScrollView(newRootView.getRootScrollView())
            val newDateTabView = DateTabView(requireContext()).apply {
                visibility = View.INVISIBLE
            }
            // The first callback maps true to VISIBLE and the second maps true to INVISIBLE; both
            // map false to GONE. Both read binding through a safe call, so they do nothing once
            // the view is destroyed.
            baseLicenseActivity.attachDateTab(
                newDateTabView,
                { visible -> binding?.dateTab?.visibility = if (visible) View.VISIBLE else View.GONE },
                { visible -> binding?.dateTab?.visibility = if (visible) View.INVISIBLE else View.GONE }
            )
            dateTabView = newDateTabView
        }
        return newRootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so they are not kept past the view's lifetime.
        binding = null
        dateTabView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val localBinding = binding!!

        // The category flag is read once here, so later changes to it are not passed to the picker
        // by this call.
        localBinding.datePickerLayout.initCategoryRange(ChartRangeType.DAILY, viewModel.isCategory.value, DashboardSettingsListener(this, 0))
        // [Edge-To-Edge] insets handling
        ViewCompat.setOnApplyWindowInsetsListener(
            view,
            InsetsHandler(1, this)
        )
        // Asks for an insets pass now, so the handler runs without waiting for the next layout
        // change.
        ViewCompat.requestApplyInsets(view)

        // Date Selection
        binding!!.dateTab.apply {
            setOnSelectedTabListener { pageData -> viewModel.onDateSelected(pageData) }
            setOnPageScrolledListener { page, _ -> viewModel.onPageScrolled(page) }
        }
        // Gets the same listeners as the in-layout tab, so either tab drives the same selection.
        dateTabView?.apply {
            setOnSelectedTabListener { pageData -> viewModel.onDateSelected(pageData) }
            setOnPageScrolledListener { page, _ -> viewModel.onPageScrolled(page) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The block starts on each resume and is cancelled on pause, so the screen log and
            // every collector below restart after each return to the screen.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                DashboardScreen.instance.insertScreenLog()

                launch {
                    // collectLatest cancels an unfinished header update when a newer state
                    // arrives.
                    viewModel.screenTimeState.collectLatest { state ->
                        LogHelper.d("DashboardMainFragment", state.toString())

                        // Bind header section UI
                        binding!!.apply {
                            datePickerLayout.date = state.selectedDay
                            dateTab.applyUiState(state.pageState)
                            // Sends the same page state to the host's tab so it matches the
                            // in-layout tab.
                            this@DashboardMainFragment.dateTabView?.applyUiState(state.pageState)
                            // A null title hides the timezone text instead of leaving stale text
                            // on screen.
                            state.title?.let {
                                dashboardTimezoneTextView.visibility = View.VISIBLE
                                dashboardTimezoneTextView.text = state.title
                            } ?: run { dashboardTimezoneTextView.visibility = View.GONE }
                        }
                    }
                }

                // Observes events to open a detail screen
                launch {
                    viewModel.detailRequestsCopy.collect { config ->
                        startActivity(AppDetailIntents.createIntent(requireContext(), config))
                    }
                }

                // Observe events to open All application list
                launch {
                    viewModel.allSummaryRequestsCopy.collect { config ->
                        val context = requireContext()
                        // setPackage limits the implicit action to activities in this app; the
                        // receiver reads the extras by these keys.
                        val intent = Intent("com.samsung.android.forest.OPEN_ALL_SUMMARY_LIST").apply {
                            setPackage(context.packageName)
                            putExtra("device_serial", config.deviceSerial)
                            putExtra("is_pkg_category", config.isCategory)
                            putExtra("is_weekly", config.isWeekly)
                            putExtra("selected_time", config.selectedTime)
                            putExtra("pkg_category_type", config.pkgCategoryType)
                            putExtra("usage_type", config.usageType)
                        }
                        startActivity(intent)
                    }
                }

                // Passes non-null values to the host activity's bar
                launch {
                    // Null serials are skipped, so the subtitle keeps its last value.
                    viewModel.deviceState.collect { serial ->
                        if (serial != null) {
                            (requireActivity() as? BaseLicenseActivity)?.supportActionBar?.let {
                                it.subtitle = serial.toString()
                            }
                        }
                    }
                }
            }
        }
    }

    /** The views the date tab callbacks show and hide; null while the fragment has no view. */
    val holder: FragmentDashboardMainBinding?
        get() = binding
}
