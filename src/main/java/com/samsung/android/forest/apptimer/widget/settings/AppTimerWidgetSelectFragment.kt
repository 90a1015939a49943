/*
 * Lets the user pick one app timer for a widget. The ViewModel's app list LiveData feeds the list
 * adapter, and the adapter reports the clicked timer's id back here. That choice is either
 * returned to the calling activity as a result, or saved against the widget id and followed by
 * starting the widget update service. While the fragment is resumed, the ViewModel's content
 * observer is registered on the app usage URI and the list is refreshed; the observer is
 * unregistered on pause. If tracking is disabled at creation, the set-timer screen is opened and
 * the host activity finishes.
 */
package com.samsung.android.forest.apptimer.widget.settings

import viewmodel.AppTimerViewModel
import viewmodel.AppTimerViewModelFactory
import widget.WidgetSettingsStore
import log.Logger
import data.AppTimer
import util.RecyclerViewUtils
import repository.AppTimerRepository
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SeslProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import provider.AppUsageUris
import databinding.AppTimerLayoutBinding
import java.util.ArrayList

class AppTimerWidgetSelectFragment: Fragment() {

    private fun createViewModel(): AppTimerViewModel {
        val application = requireActivity().application
        val viewModelFactory = AppTimerViewModelFactory(application, null)
        return ViewModelProvider(this, viewModelFactory).get(AppTimerViewModel::class.java)
    }

    private val tag = "AppTimerWidgetSelectFragment"
    /**
     * Built lazily on first access and scoped to this fragment through the factory.
     */
    val viewModel: AppTimerViewModel by lazy { createViewModel() }
    private var _appTimerLayoutBinding: AppTimerLayoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws,
     * because the backing field is null.
     */
    private val appTimerLayoutBinding get() = _appTimerLayoutBinding!!
    private var widgetId: Int = 0
    private var fromWidgetSetting: Boolean = false
    var listAdapter: AppTimerWidgetSelectListAdapter? = null

    companion object {

        /**
         * Hides the progress bar when a list arrives. The list is copied into a new ArrayList
         * before it is handed to the adapter.
         */
        @JvmStatic private fun onAppListChanged(
            fragment: AppTimerWidgetSelectFragment,
            progressBar: SeslProgressBar,
            appList: List<AppTimer>
        ) {
            fragment.listAdapter?.setAppList(ArrayList(appList))
            if (progressBar.visibility == View.VISIBLE) {
                progressBar.visibility = View.GONE
            }
        }

        @JvmStatic private fun handleWidgetSelect(
            fragment: AppTimerWidgetSelectFragment,
            apptimerId: Int) {
            fragment.run {
                Logger.i(tag, "widget Id $widgetId($fromWidgetSetting) select $apptimerId")
                // When launched from widget settings, the selected id goes back as an apptimerId
                // extra with RESULT_OK. Otherwise the id is stored under the widget id, and the
                // update action is sent to a service in this package.
                if (fromWidgetSetting) {
                    activity?.run {
                        val returnIntent = Intent()
                        returnIntent.putExtra("apptimerId", apptimerId)
                        setResult(Activity.RESULT_OK, returnIntent)
                    }
                    activity?.finish()
                } else {
                    val context: Context = requireContext()
                    WidgetSettingsStore(context).save(widgetId, apptimerId)
                    val intent = Intent("com.samsung.android.forest.widget.UPDATE_DW_WIDGET_ALL")
                    intent.setPackage(context.packageName)
                    context.startService(intent)
                    activity?.finish()
                }
            }
        }
    }

    private fun initRecyclerView() {
        val onItemClicked: (Int) -> Unit = { apptimerId -> handleWidgetSelect(this, apptimerId) }
        listAdapter = AppTimerWidgetSelectListAdapter(onItemClicked)

        appTimerLayoutBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter

            //SESL
            RecyclerViewUtils.applyDefaults(this)
            seslSetFillBottomEnabled(true)
            seslSetGoToTopEnabled(true)
        }
    }

    private fun initView() {
        appTimerLayoutBinding.emptyView.visibility = View.GONE
        initRecyclerView()
    }

    private fun startObserveData() {
        val progressBar = appTimerLayoutBinding.progressBar
        viewModel.appList.observe(viewLifecycleOwner) { viewDataList ->
            onAppListChanged(this, progressBar, viewDataList)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.d(tag, "onCreate")
        // Falls back to -1 when the host activity or the extra is missing.
        widgetId = activity?.intent?.getIntExtra("widgetId", -1) ?: -1
        fromWidgetSetting = activity?.intent?.getBooleanExtra("from_widget_setting", false) ?: false

        // The set-timer intent passes on the widget id and the origin flag, together with an
        // observer id of -1.
        if (!AppTimerRepository.isTrackingEnabled(requireContext(), 0L)) {
            startActivity(Intent("com.samsung.android.forest.OPEN_APPTIMER_SET").apply {
                putExtra("observer_id", -1)
                putExtra("widgetId", widgetId)
                putExtra("from_widget_setting", fromWidgetSetting) })
            activity?.finish()
        }
        Logger.d(tag, "widgetId = $widgetId from WidgetSetting = $fromWidgetSetting")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _appTimerLayoutBinding = AppTimerLayoutBinding.inflate(inflater, container)
        initView()
        return appTimerLayoutBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _appTimerLayoutBinding = null
    }

    override fun onPause() {
        super.onPause()
        viewModel.run {
            application.contentResolver.unregisterContentObserver(contentObserver)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.run {
            // Registering here and unregistering in onPause keeps the observer active only while
            // the fragment is resumed. Because notifyForDescendants is true, changes under the app
            // usage URI are also reported. The refresh runs only while tracking is enabled.
            application.contentResolver.registerContentObserver(AppUsageUris.uri, true, contentObserver)
            if (AppTimerRepository.isTrackingEnabled(requireContext(), 0L)) {
                refreshAppList()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation starts once the binding exists. It uses viewLifecycleOwner, so the observer
        // is removed together with the view.
        startObserveData()
    }
}
