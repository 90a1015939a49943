/*
 * Builds a developer-only screen for driving a stub sync server. onCreate inflates the layout,
 * resolves every required view and bundles them into one StubServerBinding, which the listeners,
 * coroutines and result callback all receive, so they write into the same views. It then
 * preselects the server spinner from the configured endpoint, fills the device spinner from
 * DeviceStore and wires each button to a listener chosen by an integer code. Finally it starts a
 * state observer and three IO sync jobs and requests today's daily summary. logContentChange
 * formats a ContentChange into a text report, logs it and appends it to the observer view.
 */
package com.samsung.android.forest.config.testmenu

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import binding.StubServerBinding
import callbacks.AdapterClickListener
import callbacks.ResultCallback
import com.samsung.android.forest.R
import content.ContentChange
import datetime.DateUtils2
import devicestore.DeviceStore
import endpoint.EndpointConfig
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import periods.Period
import summary.SummaryItemsBuilder
import summary.SummaryRepository
import testactions.BindingActionListener
import testactions.ServerActionListener
import testactions.ServerSpinnerListener
import testactions.observeServerState
import testactions.syncDevices
import testactions.syncPackages
import testactions.syncUsage
import time.TimeRange
import views.ViewFinder

class TestStubServerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Build.TYPE is "user" on release builds. There the screen finishes before inflating
        // anything.
        if (android.os.Build.TYPE.equals("user")) {
            Logger.e(logTag, "it's not dev mode!")
            finish()
            return
        }
        // The layout is inflated without a parent. Its root is later cast to LinearLayout, so any
        // other root type throws ClassCastException.
        val view = layoutInflater.inflate(R.layout.activity_testmenu_stubserver, null, false)

        // Looks up a view the layout must contain and names the missing ID otherwise
        fun requireChild(id: Int): View =
            ViewFinder.findChildViewById(id, view)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )

        // Each lookup throws with the missing resource name if the layout lacks the ID, and the
        // cast throws if the view has another type, so a layout mismatch fails here rather than on
        // first click.
        val btDownloadAllData = requireChild(R.id.bt_download_all_data) as Button
        val btDownloadAppTimers = requireChild(R.id.bt_download_app_timers) as Button
        val btDownloadDevices = requireChild(R.id.bt_download_devices) as Button
        val btDownloadPkgs = requireChild(R.id.bt_download_pkgs) as Button
        val btDownloadUsageData = requireChild(R.id.bt_download_usage_data) as Button
        val btInitAllData = requireChild(R.id.bt_init_all_data) as Button
        val btInjectServerData = requireChild(R.id.bt_inject_server_data) as Button
        requireChild(R.id.bt_inject_wrong_satoken) as Button
        requireChild(R.id.bt_inject_wrong_smp_token) as Button
        val btLeaveService = requireChild(R.id.bt_leave_service) as Button
        requireChild(R.id.bt_occur_NoNetworkError) as Button
        val btRegisterDevice = requireChild(R.id.bt_register_device) as Button
        val btRequestToUploadData = requireChild(R.id.bt_request_to_upload_data) as Button
        val btSyncAllData = requireChild(R.id.bt_syncAllData) as Button
        val btUploadAllData = requireChild(R.id.bt_uploadAllData) as Button
        val btUploadAppTimer = requireChild(R.id.bt_upload_app_timer) as Button
        val btUploadPkgs = requireChild(R.id.bt_upload_pkgs) as Button
        val btUploadUsageData = requireChild(R.id.bt_upload_usage_data) as Button
        val etServiceId = requireChild(R.id.et_serviceId) as EditText
        val spDeviceChooser = requireChild(R.id.sp_device_chooser) as Spinner
        val spServerChooser = requireChild(R.id.sp_server_chooser) as Spinner
        requireChild(R.id.tv_device) as TextView
        requireChild(R.id.tv_info) as TextView
        val tvObserver = requireChild(R.id.tv_observer) as TextView
        val tvServer = requireChild(R.id.tv_server) as TextView
        val tvServerAddr = requireChild(R.id.tv_server_addr) as TextView
        val root = view as LinearLayout
        // The arguments are positional, so their order must follow the StubServerBinding
        // constructor parameters.
        val binding = StubServerBinding(
            root,
            btDownloadAllData,
            btDownloadAppTimers,
            btDownloadDevices,
            btDownloadPkgs,
            btDownloadUsageData,
            btInitAllData,
            btInjectServerData,
            btLeaveService,
            btRegisterDevice,
            btRequestToUploadData,
            btSyncAllData,
            btUploadAllData,
            btUploadAppTimer,
            btUploadPkgs,
            btUploadUsageData,
            etServiceId,
            spDeviceChooser,
            spServerChooser,
            tvObserver,
            tvServer,
            tvServerAddr
        )
        // The content view is set only after every lookup has succeeded.
        setContentView(root)
        val context = applicationContext
        binding.etServiceId.setText("deviceId: ${getDeviceId()}")

        // The list order fixes the spinner indices: MOCK is 0, DEV is 1 and PROD is 2. The when
        // below relies on these indices.
        val serverList = arrayListOf("MOCK", "DEV", "PROD")
        binding.spServerChooser.adapter = ArrayAdapter(
            context,
            android.R.layout.simple_spinner_dropdown_item,
            serverList
        )

        // The match is an exact string comparison. The two known base URLs pick 2 and 1, and any
        // other value, including a slight variant of either, selects MOCK at index 0.
        val serverSelection = when (EndpointConfig.instance.baseUrl(context)) {
            "https://api.service.example" -> 2
            "https://api.dev.service.example" -> 1
            else -> 0
        }
        binding.spServerChooser.setSelection(serverSelection)

        // A mutable boolean box that starts true. The listener receives the same reference, so any
        // change it makes is kept across selection events.
        val isFirstSetSpinner = Ref.BooleanRef()
        isFirstSetSpinner.element = true
        // The selection above is made before this listener is attached.
        binding.spServerChooser.onItemSelectedListener = ServerSpinnerListener(
            context, this, binding, serverList, isFirstSetSpinner
        )
        val deviceRepository = DeviceStore.instance

        val deviceList = deviceRepository[context]
        // The device spinner uses the activity as its context, while the server spinner uses the
        // application context.
        val deviceSpinnerAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            deviceList
        )
        // This adapter instance is also handed to the download-devices listener below, so that
        // handler works on the list the spinner displays.
        binding.spDeviceChooser.adapter = deviceSpinnerAdapter

        // The integer selects the action inside ServerActionListener. Each ServerActionListener in
        // this method gets a distinct code from 0 to 9.
        binding.btInjectServerData.setOnClickListener(ServerActionListener(context, 0))
        binding.btSyncAllData.setOnClickListener(ServerActionListener(context, 7))
        binding.btUploadAllData.setOnClickListener(ServerActionListener(context, 8))
        binding.btDownloadAllData.setOnClickListener(ServerActionListener(context, 9))

        binding.btRegisterDevice.setOnClickListener(ServerActionListener(context, 1))
        binding.btInitAllData.setOnClickListener(ServerActionListener(context, 2))
        binding.btLeaveService.setOnClickListener(ServerActionListener(context, 3))

        // BindingActionListener also receives the binding, so its handler can write into the
        // screen's views. Its codes here run from 0 to 3.
        binding.btDownloadUsageData.setOnClickListener(
            BindingActionListener(
                binding,
                context,
                0
            )
        )
        binding.btUploadUsageData.setOnClickListener(ServerActionListener(context, 4))
        binding.btDownloadDevices.setOnClickListener(
            AdapterClickListener(
                14,
                context,
                deviceSpinnerAdapter
            )
        )
        binding.btDownloadAppTimers.setOnClickListener(
            BindingActionListener(
                binding,
                context,
                1
            )
        )
        binding.btUploadAppTimer.setOnClickListener(ServerActionListener(context, 5))
        binding.btUploadPkgs.setOnClickListener(ServerActionListener(context, 6))
        binding.btDownloadPkgs.setOnClickListener(
            BindingActionListener(
                binding,
                context,
                2
            )
        )
        binding.btRequestToUploadData.setOnClickListener(
            BindingActionListener(
                binding,
                context,
                3
            )
        )

        // lifecycleScope runs on the main dispatcher by default, so observeServerState can touch
        // the views directly. It stops when the activity is destroyed.
        lifecycleScope.launch {
            observeServerState(binding)
        }
        // The observer view keeps growing as reports are appended, so it needs a movement method
        // to scroll.
        binding.tvObserver.movementMethod = ScrollingMovementMethod.getInstance()

        // Bound to the activity lifecycle: these IO jobs are cancelled when the activity is
        // destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            // The three sync jobs run concurrently and independently, so their results may arrive
            // in any order.
            context.syncDevices(this@TestStubServerActivity, binding)
        }
        lifecycleScope.launch(Dispatchers.IO) {
            context.syncPackages(this@TestStubServerActivity, binding)
        }

        lifecycleScope.launch(Dispatchers.IO) {
            context.syncUsage(this@TestStubServerActivity, binding)
        }

        // Today's usage from midnight until now, summarised daily
        val now = DateUtils2.now(null)
        val builder = SummaryItemsBuilder()
        // withTime(0, 0) moves now back to midnight of the same day. For example, at 14:30 the
        // range covers 00:00 to 14:30 in epoch milliseconds.
        val startOfDay = now.withTime(0, 0).toEpochMillis()
        val currentTime = now.toEpochMillis()
        val timeRanges = arrayListOf(TimeRange(startOfDay, currentTime))
        (builder.timeRanges as ArrayList<TimeRange>).addAll(timeRanges)
        builder.period = Period.DAILY
        val summaryItems = builder.build()
        // The summary result is delivered through ResultCallback with code 3, together with this
        // activity and the binding.
        SummaryRepository.instance[context].fetch(summaryItems, ResultCallback(3, this, binding))
    }

    companion object {
        val logTag: String = TestStubServerActivity::class.java.simpleName

        @JvmStatic
        fun logContentChange(
            context: TestStubServerActivity,
            binding: StubServerBinding,
            tag: String,
            change: ContentChange<*, *>
        ) {
            val output = StringBuilder()
                .append("change observed at ${DateUtils2.timestamp(null)}\n")
                .append("======= $tag ContentChange Observed ========\n")
                .append("added: ${change.added().size}\n")
            // Each item is written using its toString.
            for (add in change.added()) {
                output.append("\t$add\n")
            }
            output.append("updated: ${change.updated().size}\n")
            for (update in change.updated()) {
                output.append("\t$update\n")
            }
            output.append("deleted: ${change.deleted().size}\n")
            for (delete in change.deleted()) {
                output.append("\t$delete\n")
            }
            output.append("==== end of $tag ContentChange Observed ====\n")

            val out = output.toString()
            // The report is logged at error level, so it shows up under the most restrictive log
            // filters.
            Logger.e(logTag, out)
            // Each call appends to the existing text, so the view holds every report since the
            // activity started.
            binding.tvObserver.text = binding.tvObserver.text.toString() + out
            // The scroll is reset to the top after every append.
            binding.tvObserver.scrollTo(0, 0)
        }
    }
}
