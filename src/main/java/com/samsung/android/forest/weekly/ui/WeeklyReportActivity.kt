/*
 * Builds and runs the weekly report screen. It inflates the layout, checks that each required
 * child view is present, builds the binding, and connects a report view model and a settings view
 * model to observers. A header shows the date range and week number for the selected sub tab. A
 * banner shows the last time zone change when that change has not yet been acknowledged. The
 * options menu switches weekly report notifications on and off, keeping the stored flag, stored
 * time, scheduler and menu title in step, and each resume rebuilds the adapter's fragment list so
 * that disabled fragments are dropped.
 */
package com.samsung.android.forest.weekly.ui

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import base.BaseActivity2
import bindings.ViewLookup
import callbacks.AppListCallback
import callbacks.IndexedObserver
import charts.ChartConfig
import com.samsung.android.forest.R
import com.samsung.android.forest.common.chart.subtab.SubTabView
import com.samsung.android.forest.common.view.UpToLargeTextView
import databinding.DashboardBinding
import daterange.DateRangeConfig
import daterange.DateRangeType
import factories.SummaryViewModelFactory
import features.Feature
import logging.Logger
import logging.TraceLog
import observers.SummaryObserver
import prefs.WeeklyPrefs
import scheduler.NotiScheduler
import settings.SettingsViewModel
import timeutil.DateRangeFormatter
import timeutil.DateUtils2
import timeutil.KidsModeHelper
import timezone.TimezoneStore
import viewmodels.ReportViewModel
import weeklylist.ReportCallback
import weeklylist.WeeklyAdapter

/**
 * The screen's state is set in onCreate: the binding, the view model, the adapter and the
 * application context. The menu handlers, onResume and updateHeaderDate read that state
 * afterwards.
 */
class WeeklyReportActivity : BaseActivity2() {
    lateinit var binding: DashboardBinding
    lateinit var viewModel: ReportViewModel
    val logTag: String = "WeeklyReportActivity"
    var adapter: WeeklyAdapter? = null
    /**
     * This observer is created with the activity itself and is attached to the view model's
     * summary data in onCreate.
     */
    val dataObserver = SummaryObserver(3, this)
    /**
     * Holds the application context and is set first in onCreate. The feature check and the
     * notification preference calls use it, so it must be assigned before any of them run.
     */
    lateinit var appContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appContext = applicationContext

        if (!Feature.isEnabled(appContext)) {
            Toast.makeText(this, R.string.disabled_weekly_report, Toast.LENGTH_SHORT).show()
            finish()
        }

        // The layout is inflated without a parent, so each required child must be looked up in
        // this detached root before it is attached with setContentView.
        val root = layoutInflater.inflate(R.layout.activity_weekly_report, null, false)

        // Error raised when a required child view is missing from the inflated layout
        fun missingView(id: Int) = NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id))

        val subTabView = (ViewLookup.findView(R.id.sub_tab_view, root) as SubTabView?)
                ?: throw missingView(R.id.sub_tab_view)
        // The pager is only checked for presence. It is not kept in the binding.
        if ((ViewLookup.findView(R.id.viewPager, root) as ViewPager2?) == null) {
            throw missingView(R.id.viewPager)
        }
        val weeklyList = (ViewLookup.findView(R.id.weekly_list_content, root) as RecyclerView?)
                ?: throw missingView(R.id.weekly_list_content)
        val reportDate = (ViewLookup.findView(R.id.weekly_report_date, root) as UpToLargeTextView?)
                ?: throw missingView(R.id.weekly_report_date)
        val timezoneTextView = (ViewLookup.findView(R.id.weekly_report_timezone_textView, root) as TextView?)
                ?: throw missingView(R.id.weekly_report_timezone_textView)
        // The cast needs the root of activity_weekly_report to be a LinearLayout. Any other root
        // type throws here.
        binding = DashboardBinding(root as LinearLayout, subTabView, weeklyList, reportDate, timezoneTextView)

        // The factory receives today's date as epoch milliseconds, taken when the activity is
        // created.
        val factory = SummaryViewModelFactory(application, DateUtils2.today().toEpochMillis())
        viewModel = ViewModelProvider(this, factory).get(ReportViewModel::class.java)
        viewModel.summary().observe(this, dataObserver)

        ViewModelProvider(this).get(SettingsViewModel::class.java)
                .changes.observe(this, IndexedObserver(1, ReportCallback(this, 0)))

        setContentView(binding.root)
        setTitle(resources.getString(R.string.promovence_weekly_report_title))

        val config: ChartConfig = DateRangeConfig.chartConfig

        // Position 0 is the first sub tab, so the header starts on the range that ends yesterday.
        updateHeaderDate(0)

        val store = TimezoneStore.getInstance(applicationContext)
        val lastChange = store.lastChangeTime()
        val acknowledgeCount = store.acknowledgeCount(lastChange)
        // The banner is shown only when no acknowledgement is recorded for the latest change time.
        val shouldShow = (acknowledgeCount == 0)

        val timezoneText = binding.timezoneText

        // A lastChange of 0 or less means no change time is stored, so the banner stays hidden
        // whatever the acknowledge count.
        if ((lastChange > 0) && shouldShow) {
            timezoneText.visibility = View.VISIBLE

            // The change time is formatted with date, year and time, so a change made earlier the
            // same day can still be told apart.
            val dateTimeStr = DateUtils.formatDateTime(applicationContext,
                    lastChange, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or
                    DateUtils.FORMAT_SHOW_TIME)

            val text = resources.getString(R.string.dashboard_timezone_changed_text,
                    dateTimeStr)

            binding.timezoneText.text = text
        } else {
            timezoneText.visibility = View.GONE
        }

        TraceLog.trace(logTag, "initRecyclerView")
        val layoutManager: LinearLayoutManager = LinearLayoutManager(this)
        binding.weeklyList.layoutManager = layoutManager
        binding.weeklyList.seslSetFillBottomEnabled(true)
        adapter = WeeklyAdapter(supportFragmentManager, this)
        val listener = adapter as WeeklyAdapter
        binding.weeklyList.adapter = listener
        binding.weeklyList.seslSetGoToTopEnabled(true)

        // The sub tabs start from yesterday, which matches updateHeaderDate, where position 0 is
        // also one day before today.
        val startDate = DateUtils2.now().plusDays(-1)
        binding.subTabView.setup(startDate, false, ReportCallback(this, 1))
        binding.subTabView.setCalendarUnit(DateRangeType.WEEKLY)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // In kids mode the method returns true without inflating menu_weekly_report, so the
        // notification item is never added.
        if (KidsModeHelper.isActive(applicationContext)) return true

        menu.clear()
        this.menuInflater.inflate(R.menu.menu_weekly_report, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        Analytics.tracker.post(AppListCallback(10))
        return super.onMenuOpened(featureId, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val applicationContext = getApplicationContext()
        if (item.getItemId() == android.R.id.home) {
            Analytics.tracker.track(Analytics.source.EVENT_UP_KEY)
            // The home intent reports whether this screen was opened with the settings fragment
            // argument extra, as a boolean.
            val stringExtra = getIntent().getStringExtra(":settings:fragment_args_key")
            val intent = Intent()
            intent.setPackage(getPackageName())
            // The action is matched only within this app's package, because setPackage limits the
            // intent to that package.
            intent.setAction("com.samsung.android.forest.OPEN_WELLBEING")
            intent.putExtra("from_settings", stringExtra != null)
            this.startActivityForResult(intent, 0)
            return true
        } else if (item!!.itemId == R.id.promovence_weekly_report_menu_receive_noti) {

            var messageRes: Int
            // The stored flag is read before it is flipped. Both the toast text and the new menu
            // title depend on this old value.
            val enabled = WeeklyPrefs.notiEnabled.readBoolean(appContext)

            if (enabled) {
                WeeklyPrefs.notiEnabled.writeBoolean(appContext, false)
                messageRes = R.string.promovence_weekly_report_menu_block_noti_toast_msg
                // Turning notifications off stores the text "0" as the notification time. Turning
                // them on stores the current time as a long.
                WeeklyPrefs.notiTime.saveString(this, 0.toString())
                
                NotiScheduler.scheduler.cancel(applicationContext)
                Analytics.tracker.track(Analytics.NOTI_OFF)
            } else {
                WeeklyPrefs.notiEnabled.writeBoolean(appContext, true)
                messageRes = R.string.promovence_weekly_report_menu_receive_noti_toast_msg
                WeeklyPrefs.notiTime.saveLong(this, DateUtils2.now().toEpochMillis())
                
                NotiScheduler.scheduler.schedule(applicationContext)
                Analytics.tracker.track(Analytics.NOTI_ON)
            }

            // The title is based on the old value. For example, if notifications were on, they are
            // now off, so the item offers to receive them, which is the same choice
            // onPrepareOptionsMenu makes for a stored false.
            val state: String = if (enabled)
                resources.getString(R.string.promovence_weekly_report_menu_receive_noti)
            else resources.getString(R.string.promovence_weekly_report_menu_block_noti)

            item.title = state
            Toast.makeText(applicationContext, applicationContext.resources
                    .getString(messageRes), Toast.LENGTH_SHORT).show()

            // The flag is read again here, so the log shows the value that was just written.
            Logger.info(logTag, "weekly report notification status : "
                    + WeeklyPrefs.notiEnabled.readBoolean(appContext))
            return true
        }

        return super.onOptionsItemSelected(item)
    }


    override fun onPause() {
        super.onPause()
        // Closing the menu on pause keeps it from staying open when the screen comes back.
        closeOptionsMenu()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // In kids mode the item is never inflated, so the lookup is skipped to avoid setting a
        // title on a missing item.
        if (KidsModeHelper.isActive(applicationContext)) return true
        val menuItem = menu.findItem(R.id.promovence_weekly_report_menu_receive_noti)

        val enabled = WeeklyPrefs.notiEnabled.readBoolean(appContext)

        // The title always offers the opposite of the stored state: "receive" when notifications
        // are off and "block" when they are on.
        val state: String = if (!enabled)
            resources.getString(R.string.promovence_weekly_report_menu_receive_noti)
        else resources.getString(R.string.promovence_weekly_report_menu_block_noti)

        menuItem.title = state
        return true
    }

    override fun onResume() {
        super.onResume()
        val currentAdapter = adapter
        if (currentAdapter != null) {
            // Rebuild the list of enabled report fragments and remove the disabled ones
            synchronized(currentAdapter) {
                // A new list replaces the old one, so indices from an earlier resume are not kept.
                currentAdapter.enabledFragmentIds = ArrayList()
                val transaction = currentAdapter.fragmentManager.beginTransaction()
                val size = currentAdapter.fragments.size
                for (i in 0 until size) {
                    val fragment = currentAdapter.fragments[i]
                    if (fragment.isEnabled(currentAdapter.context)) {
                        Logger.debug(currentAdapter.tag, "updateFragmentList enable fragment: " + fragment)
                        currentAdapter.enabledFragmentIds.add(i)
                    } else {
                        // A disabled fragment has its saved state reset to 0 and is taken out of
                        // the fragment manager only if it is attached. The removal is batched into
                        // the single transaction committed below.
                        currentAdapter.fragmentStates[i] = 0
                        if (fragment.isAdded) {
                            transaction.remove(fragment)
                        }
                    }
                }
                Logger.debug(currentAdapter.tag, "enabledFragmentIds : " + currentAdapter.enabledFragmentIds)
                // fragmentIds is filled only when it is empty, so a list order set on an earlier
                // pass is not overwritten by later resumes.
                if (currentAdapter.fragmentIds.size == 0) {
                    currentAdapter.fragmentIds.addAll(currentAdapter.enabledFragmentIds)
                    Logger.debug(currentAdapter.tag, "fragmentIds: " + currentAdapter.fragmentIds)
                }
                // commitAllowingStateLoss lets the transaction go through even if the activity's
                // state has already been saved.
                transaction.commitAllowingStateLoss()
                currentAdapter.notifyDataSetChanged()
            }
        }
        Analytics.tracker.flush()
    }

    companion object {
        val DEFAULT_POSITION = 0
    }

    fun updateHeaderDate(selectedTabPosition: Int) {
        // Each tab position moves one more day back from yesterday. For example, position 2 gives
        // today minus 3 days.
        val currentDate = DateUtils2.today().plusDays(-1 - selectedTabPosition)
        // The range runs from 00:00 to 23:59 on the chosen date.
        val start = currentDate.startOfDay().atTime(0, 0)
        val end = currentDate.endOfDay().atTime(23, 59)

        // When both ends fall in the same year the year is left out. Otherwise both dates include
        // it. The same header string and week number are used in both cases.
        if (start.toDateTime().year == end.toDateTime().year) {
            val basicDateformat = DateUtils.formatDateTime(appContext, start.toEpochMillis(),
                    DateUtils.FORMAT_NO_YEAR)

            val endDateformat = DateUtils.formatDateTime(appContext, end.toEpochMillis(),
                    DateUtils.FORMAT_NO_YEAR)

            val headerString = getString(R.string.weekly_report_header_date, basicDateformat,
                    endDateformat, DateRangeFormatter.weekNumber(selectedTabPosition))
            binding.reportDate.text = headerString
        } else {
            val basicDateformat = DateUtils.formatDateTime(appContext, start.toEpochMillis(),
                    DateUtils.FORMAT_SHOW_YEAR)

            val endDateformat = DateUtils.formatDateTime(appContext, end.toEpochMillis(),
                    DateUtils.FORMAT_SHOW_YEAR)

            val headerString = getString(R.string.weekly_report_header_date, basicDateformat,
                    endDateformat, DateRangeFormatter.weekNumber(selectedTabPosition))
            binding.reportDate.text = headerString
        }
    }
}
