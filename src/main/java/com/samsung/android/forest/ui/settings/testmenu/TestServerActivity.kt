/*
 * Provides a developer screen for exercising server operations; on user builds it logs an error
 * and finishes before building any UI. Otherwise onCreate binds the layout and fills two spinners,
 * one with three server names and one with a device list. It wires each button to a
 * TestMenuClickListener or a ClickDispatcher that carries the activity and an index. Background
 * work runs in lifecycleScope: an action runner, the device list refresh, and two collectors that
 * log the work-spec id counts of the primary and secondary DAOs. logContentChange appends change
 * reports to the scrolling observer view, and selectServer ignores the spinner's first report
 * before it writes server URLs.
 */
package com.samsung.android.forest.ui.settings.testmenu

import android.os.Build
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.apptimer2.CacheDispatcher
import app.apptimer2.DataHolder
import app.apptimer2.ProxyDispatcher
import androidx.work.impl.model.SystemIdInfoDao
import app.binding.ActivityTestServerBinding
import upload.UploadAllDataUseCase
import app.content.ContentChangeSet
import app.core.AppTaskHost
import app.datetime.DateHelper
import app.devicesync.FullSyncUseCase
import app.devicesync.MdeStateChecker
import app.devicesync.SingleDeviceDownloadUseCase
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.managers.ActivityComponentManager
import app.logging2.LogHelper
import app.pkg.usecase.PkgSyncUseCase
import app.receiver2.AppTaskHandler
import repository.AppTimerRepository
import repository.DeviceRepository
import app.service.ServiceHub
import app.testmenu.ActivityInjector
import app.testmenu.DeviceListRefresher
import app.testmenu.TestMenuClickListener
import app.testmenu.TestServerActionRunner
import app.testmenu.TestServerSpinnerListener
import app.topic.TopicOperationQueue
import app.tracking.AppUpdateUseCase
import app.ui.click.ClickDispatcher
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import device.sync.SyncDevicesUseCase
import javax.inject.Inject
import com.samsung.android.forest.domain.model.device.DeviceModel
import app.devicesync.UsageDataDownloader
import data.repository.ServerConfigurer
import repository.MdeRegistrationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Test screen used to try server operations such as
 * registering the device or choosing the server.
 */
class TestServerActivity : AppCompatActivity(), GeneratedComponentManagerHolder {

    // <constants>

    companion object {
        @JvmField
        val INITIAL_VALUE = 0

        /** The number of servers the chooser offers (mock, dev, prod). */
        @JvmField
        val serverCount = 3
    }

    // </constants>

    var stateSource: SavedStateHandleHolder? = null

    /**
     * Volatile because componentManager checks it before taking the lock.
     */
    @Volatile
    var manager: ActivityComponentManager? = null
    /**
     * Monitor used only by componentManager.
     */
    val lock = Any()
    var injected = false

    init {
        addOnContextAvailableListener(ActivityInjector(
            this,
            1
        ))
    }

    // <injections>
    @Inject
    lateinit var proxyDispatcher: ProxyDispatcher

    @Inject
    lateinit var secondaryProxyDispatcher: ProxyDispatcher

    @Inject
    lateinit var cacheDispatcher: CacheDispatcher

    @Inject
    lateinit var systemIdInfoDao: SystemIdInfoDao

    /**
     * Logged apart from systemIdInfoDao, under the secondary label in onCreate.
     */
    @Inject
    lateinit var secondarySystemIdInfoDao: SystemIdInfoDao

    @Inject
    lateinit var deviceRepository: DeviceRepository

    @Inject
    lateinit var serviceHub: ServiceHub

    @Inject
    lateinit var mdeStateChecker: MdeStateChecker

    @Inject
    lateinit var taskHost: AppTaskHost

    @Inject
    lateinit var secondaryTaskHost: AppTaskHost

    @Inject
    lateinit var appTaskHandler: AppTaskHandler

    @Inject
    lateinit var appUpdateUseCase: AppUpdateUseCase

    @Inject
    lateinit var syncDevicesUseCase: SyncDevicesUseCase

    @Inject
    lateinit var singleDeviceDownloadUseCase: SingleDeviceDownloadUseCase

    @Inject
    lateinit var pkgSyncUseCase: PkgSyncUseCase

    @Inject
    lateinit var topicOperationQueue: TopicOperationQueue

    @Inject
    lateinit var fullSyncUseCase: FullSyncUseCase

    @Inject
    lateinit var uploadAllDataUseCase: UploadAllDataUseCase

    @Inject
    lateinit var dataHolder: DataHolder

    @Inject
    lateinit var appTimerRepository: AppTimerRepository

    // </injections>

    // <vars>
    lateinit var binding: ActivityTestServerBinding

    // </vars>

    // <main>
    fun initInjection(savedInstanceState: Bundle?) {
        // The only call into the superclass onCreate; it also dispatches the context-available
        // listeners, including the ActivityInjector added in init, so nothing in onCreate may run
        // before it.
        super.onCreate(savedInstanceState)
        if (this.application is GeneratedComponentManager<*>) {
            val creator = componentManager().savedStateHandleHolder
            stateSource = creator
            // An invalid holder receives the activity's default view-model creation extras.
            if (creator.isInvalid) {
                stateSource?.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    /**
     * Hilt's activity factory wraps the superclass factory for view models requested from this
     * activity.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(
            this,
            super.defaultViewModelProviderFactory
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        initInjection(savedInstanceState)

        // Build.TYPE is "user" on release builds; returning right after finish() skips all setup
        // and leaves binding uninitialized.
        if (Build.TYPE == "user") {
            LogHelper.errorTagged("TestServerActivity", "it's not dev mode!")
            finish()
            return
        }

        // initialize binding
        binding = ActivityTestServerBinding.inflate(layoutInflater)
        // The binding's root becomes the content view, and every view reference below goes through
        // binding.
        setContentView(binding.root)

        // initialize deviceId
        binding.etServiceId.setText("deviceId: ${getDeviceId()}")

        // initialize server choices
        val serverNames = arrayListOf(
            "MOCK",
            "DEV",
            "PROD",
        )
        // Adapter positions 0, 1 and 2 follow serverNames, so a spinner position is also the
        // server index passed to selectServer.
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, serverNames)
        binding.spServerChooser.adapter = adapter

        // The runner receives the launched coroutine's scope and is cancelled with the activity's
        // lifecycle.
        lifecycleScope.launch {
            TestServerActionRunner(this@TestServerActivity, 9).invoke(this)
        }

        var isFirstInvoke = true
        binding.spServerChooser.onItemSelectedListener = TestServerSpinnerListener(
            this@TestServerActivity,
            serverNames,
            isFirstInvoke
        )

        // initialize device chooser
        val deviceAdapter: ArrayAdapter<String> =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item)
        // Starts empty; the refresher below and the download-devices button fill it later.
        binding.spDeviceChooser.adapter = deviceAdapter

        // The cast changes only the static type; because of erasure the same adapter object is
        // shared at runtime.
        lifecycleScope.launch {
            @Suppress("UNCHECKED_CAST")
            DeviceListRefresher(this@TestServerActivity, deviceAdapter as ArrayAdapter<DeviceModel>, 1).invoke(this)
        }

        // initialize btn listeners
        binding.btSyncAllData.setOnClickListener(TestMenuClickListener(this@TestServerActivity, 0))
        binding.btUploadAllData.setOnClickListener(TestMenuClickListener(this@TestServerActivity, 8))
        binding.btDownloadAllDataForEntireDevice.setOnClickListener(TestMenuClickListener(this@TestServerActivity, 9))
        binding.btDownloadAllDataForChosenDevice.setOnClickListener(TestMenuClickListener(this@TestServerActivity, 10))
        binding.btRegisterDevice.setOnClickListener(TestMenuClickListener(this@TestServerActivity, 11))
        binding.btLeaveService.setOnClickListener(TestMenuClickListener(this@TestServerActivity, 12))
        binding.btDownloadUsageData.setOnClickListener(TestMenuClickListener(this@TestServerActivity, 1))
        binding.btUploadUsageData.setOnClickListener(TestMenuClickListener(this@TestServerActivity, 2))
        // Goes through ClickDispatcher instead of TestMenuClickListener, with deviceAdapter passed in
        // so the device spinner can receive the result.
        binding.btDownloadDevices.setOnClickListener(ClickDispatcher(24, this@TestServerActivity, deviceAdapter))
        binding.btDownloadAppTimers.setOnClickListener(TestMenuClickListener(this@TestServerActivity, 3))
        binding.btUploadAppTimer.setOnClickListener(TestMenuClickListener(this@TestServerActivity, 4))
        binding.btUploadPkgs.setOnClickListener(TestMenuClickListener(this@TestServerActivity, 5))
        binding.btDownloadPkgs.setOnClickListener(TestMenuClickListener(this@TestServerActivity, 6))
        binding.btRequestToUploadData.setOnClickListener(TestMenuClickListener(this@TestServerActivity, 7))

        // Lets the text view scroll its own content as logContentChange keeps appending reports.
        binding.tvObserver.movementMethod = ScrollingMovementMethod.getInstance()

        // Each collector gets its own launch because collectLatest suspends until its flow
        // completes, so a single coroutine would reach the second collector only after the first
        // finished.
        lifecycleScope.launch {
            systemIdInfoDao.observeCount().collectLatest {
                LogHelper.errorTagged("TestServerActivity", "primary service id: $it")
            }
        }

        lifecycleScope.launch {
            secondarySystemIdInfoDao.observeCount().collectLatest {
                LogHelper.errorTagged("TestServerActivity", "secondary service id: $it")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Null when initInjection found no component-manager application.
        if (stateSource != null)
            stateSource!!.clear()
    }

    /**
     * Double-checked locking: the volatile read plus the recheck under lock guarantee a single
     * ActivityComponentManager.
     */
    override fun componentManager(): ActivityComponentManager {
        // First check without the lock; the recheck inside the lock ensures that one manager is
        // built even under a race.
        if (manager == null) {
            synchronized(lock) {
                if (manager == null) {
                    manager = ActivityComponentManager(this)
                }
            }
        }
        return manager!!
    }

    /**
     * Builds a report made of a timestamp, a header, then for added, updated and deleted a count
     * line followed by one tab-indented toString line per item, and a footer. For example, 2
     * added, 0 updated and 1 deleted give "added: 2" with two item lines, "updated: 0" alone, and
     * "deleted: 1" with one item line. The report needs binding, so it works only after onCreate
     * has finished its non-user branch.
     */
    fun logContentChange(targetName: String, change: ContentChangeSet) {
        // Uses the current wall-clock time, formatted by DateHelper, for the first line of the
        // report.
        val now = DateHelper.formatTime(System.currentTimeMillis())

        val sb =
            buildString {
                append("change observed at $now")
                append("\n")
                append("======= $targetName ContentChange Observed ========")
                append("\n")
                append("added: ${change.added.size}")
                append("\n")
                change.added.forEach {
                    append("\t" + it.toString() + "\n")
                }
                append("updated: ${change.updated.size}")
                append("\n")
                change.updated.forEach {
                    append("\t" + it.toString() + "\n")
                }
                append("deleted: ${change.deleted.size}")
                append("\n")
                change.deleted.forEach {
                    append("\t" + it.toString() + "\n")
                }
                append("==== end of $targetName ContentChange Observed ====" + "\n")
            }

        // The report goes to the error log first and is then shown on screen.
        LogHelper.errorTagged("TestServerActivity", sb)

        binding.tvObserver.let {
            // Appending keeps all earlier reports, and scrollTo(0, 0) returns the view to the top,
            // where the oldest report sits.
            it.text = binding.tvObserver.text.toString() + sb
            binding.tvObserver.scrollTo(0, 0)
        }
    }

    // </main>


    // <test server members>
    /** Downloads another device's usage events (the "download usage data" button). */
    lateinit var usageDataDownloader: UsageDataDownloader

    /** The MDE state store: registration and the server base URL. */
    lateinit var mdeRegistrationRepository: MdeRegistrationRepository

    /** Uploads this device's installed packages (the "upload packages" button). */
    lateinit var pkgRecordFactory: helper.PkgRecordFactory

    /** Writes the server URLs of the chosen server (mock, dev, prod). */
    lateinit var serverConfigurer: ServerConfigurer

    /** Set once the server spinner reported its initial selection (which is not a choice). */
    private var serverSpinnerReady = false

    /**
     * The server spinner's choice: [index] in [items] ("MOCK", "DEV", "PROD") selects the server
     * URLs written for the next requests. The spinner's first report (its initial selection, the
     * stored server) changes nothing.
     */
    suspend fun selectServer(index: Int, items: ArrayList<*>, @Suppress("UNUSED_PARAMETER") selection: Any) {
        // The first call only sets the flag, so the spinner's initial selection writes no URLs;
        // every later call does.
        if (!serverSpinnerReady) {
            serverSpinnerReady = true
            return
        }
        // getOrNull yields null for an out-of-range index, so the log line cannot throw; index 1,
        // for example, logs "DEV", and the index is passed on unchanged.
        LogHelper.errorTagged("TestServerActivity", "select server: ${items.getOrNull(index)}")
        serverConfigurer.configureServerUrls(index)
    }
}

/** The WorkManager system-id table's row count, read once (the test screen logs it). */
private fun SystemIdInfoDao.observeCount(): Flow<Int> =
    flow { emit(getWorkSpecIds().size) }.flowOn(kotlinx.coroutines.Dispatchers.IO)
