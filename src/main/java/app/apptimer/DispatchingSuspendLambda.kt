/*
 * Maps an integer selector to one of many unrelated suspend jobs, each run against a single target
 * object that the chosen branch casts to the type it needs. A caller builds one instance per job,
 * fixing target and index, and invokes it from a coroutine. invoke first checks the indices backed
 * by private helper methods, then falls through to an inline branch table, and any unmatched index
 * treats the target as a Flow to drain. The jobs cover screen setup, navigation intents, push
 * registration, diagnostic dumps and downloading and parsing category data. Most branches return
 * Unit, but the push branch, the category download and index 16 return whatever their work
 * produces.
 */
package app.apptimer

import analytics.AnalyticsScreens
import app.screens.Screen
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.HandlerThread
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SeslProgressBar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.work.CoroutineWorker
import appstate.AppState
import buffer.TextBuffer
import card.DrivingCardView
import app.zenratia.MonitorTimeType
import card.WalkingCardView
import category.CategoryData
import channels.ClosedChannelError
import collector.IconCollector
import collectors.ExcludedPkgsAction
import collectors.SetCollector
import tornetix.TorneTixToggle
import com.bumptech.glide.d_2
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.tornetix.DrivingEventModel
import com.samsung.android.forest.domain.model.tornetix.WalkingEventModel
import com.samsung.android.forest.domain.type.AlarmType
import com.samsung.android.forest.domain.type.ChartRangeType
import com.samsung.android.forest.domain.type.VelmelinType
import com.samsung.android.forest.service.InitService
import com.samsung.android.forest.ui.apptimer.suspend.AppTimerSuspendActivity
import com.samsung.android.forest.ui.settings.PrivacyNoticeActivity
import com.samsung.android.forest.ui.settings.password.ParentalControlConfirmActivity
import com.samsung.android.forest.ui.settings.password.PasswordSettingsActivity
import com.samsung.android.forest.ui.view.UpToLargeTextView
import com.samsung.android.forest.ui.weeklyreport.WeeklyReportActivity
import common.CommonHelper
import common.SystemInfo
import app.parental.ParentalControlClickListener
import data.DefaultData
import device.DeviceInfo
import app.di4.AppComponent
import app.ui.click.DialogAnchor
import dump.DwbDumperHost
import edit.AppTimerEditInfo
import edit.AppTimerEditState
import edit.ScheduleInfo
import feature.FeatureCheckerImpl
import glance.GlanceTags
import holder.ValueHolder
import app.home2.FamilyLinkClickListener
import home.HomeHost
import app.home2.HomeParentFragment
import home.ResumedAction
import app.icon.FallbackIconFlow
import initialize.InitTask
import java.io.BufferedReader
import java.io.FileOutputStream
import java.io.FileReader
import java.nio.file.Files
import java.nio.file.Paths
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine
import lock.PasswordLinkFragment
import logging.AppLogger
import logging.DumpItem
import mapper.ResultMapper
import params.NamedParam
import permission.PermissionDialog
import provider.SoundDataContract
import push.PushCancelHandler
import push.PushHost
import push.PushMode
import pushconfig.PushTarget
import pushresult.PushResultListener
import repository.AppTimerRepository
import repository.ExcludedPkgRepository
import repository.MinorModeRepository
import result.DataResult
import resultext.failure
import runtime.FlowHost
import scpm.ScpmHost
import screen.LifecycleHost
import sender.DefaultDataSender
import sender.DummyHost
import smp.SmpDispatcher
import smp.SmpHandler
import smpconfig.SmpConfig
import timeredit.AppTimerSetHost
import timeredit.ReplaceDialogHost
import token.PersistenceHost
import token.TokenType
import validation.ParamValidator
import widget.GlanceHost
import widget.WidgetState
import xml.XmlElementReader
import xml.XmlParseConfig

// Runs one of several suspend blocks on [target]; [index] selects the block.
class DispatchingSuspendLambda(
    val target: Any,
    completion: Continuation<Any?>?,
    val index: Int,
) : suspend (CoroutineScope) -> Any? {

    /**
     * The selector is checked twice: indices 21 to 25, 27 and 28 go to the private helpers, and
     * only then does the inner table handle 0 to 20 and 26. A target of the wrong type for its
     * index fails with ClassCastException at the cast in the chosen branch.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (index) {
            21 -> openDrivingReport()
            22 -> openWalkingReport()
            23 -> checkConfirmLink()
            24 -> loadConsentPage()
            25 -> handleParentalConfirm()
            27 -> recordDrivingEvent()
            28 -> recordWalkingEvent()
            else -> when (index) {
                // Startup for a service host: once the setup checker reports completion nothing
                // else runs; otherwise the midnight alarm is scheduled before the startup task
                // executes.
                0 -> {
                    val host = target as ServiceHost
                    if (host.setupChecker.isCompleted()) {
                        return Unit
                    }
                    host.alarmScheduler.schedule(AlarmType.MIDNIGHT)
                    host.startupTask.execute()
                    Unit
                }

                // Builds the starting state of the timer editor. An existing timer found by
                // timerId is copied field by field into edit info; when the repository emits null,
                // a new edit info is made from the packages and categories in the current
                // selection.
                1 -> {
                    val host = target as AppTimerHost
                    val stateFlow = host.uiState
                    val selectedItems = host.selectedItems
                    val appTimerBy =
                        (host.appTimerUseCase.value as AppTimerRepository).getAppTimerBy(host.timerId)
                    // first() takes only the current emission and stops collecting, so later
                    // changes to the stored timer do not reach the editor through this branch.
                    val model = appTimerBy.first()
                    if (model != null) {
                        val observerId = model.appTimer.observerId
                        val pkgs = model.appTimer.pkgs
                        val categories = model.appTimer.categories
                        val timerName = model.appTimer.timerName
                        val iconData = model.appTimer.iconData
                        // Each stored schedule becomes a ScheduleInfo that keeps its time limit,
                        // enabled days and enabled flag, while the two middle arguments are the
                        // same fixed values for every schedule.
                        val schedules = model.schedules.map { schedule ->
                            val timeLimit = schedule.timeLimit
                            val enabled = schedule.enabled
                            val enabledDays = schedule.enabledDays
                            ScheduleInfo(timeLimit, enabledDays, 0, 8, enabled)
                        }
                        val alarmList = model.appTimer.alarmList
                        val info = AppTimerEditInfo(observerId, pkgs, categories, timerName, iconData, schedules, alarmList)
                        // Both branches assign initialState, so the state check below always finds
                        // a value once this point is reached.
                        host.initialState = AppTimerEditState(info)
                    } else {
                        val pkgs = AppTimerHost.toPkgList(selectedItems)
                        val categories = AppTimerHost.toCategoryList(selectedItems)
                        val info = AppTimerEditInfo(pkgs, categories, 121)
                        host.initialState = AppTimerEditState(info)
                    }
                    // An edit saved in the SavedStateHandle under "editing_state_info" wins over
                    // the freshly built state, so a recreated screen keeps the in-progress edit
                    // instead of falling back to the stored timer.
                    val savedInfo = host.savedStateHandle.get<AppTimerEditInfo>("editing_state_info")
                    if (savedInfo != null) {
                        stateFlow.update { it.copy(savedInfo) }
                    } else if (host.initialState != null) {
                        stateFlow.update { it.copy(host.initialState!!.info) }
                    }
                    Unit
                }

                // Registers for push and suspends until the PushResultListener holding the
                // continuation resumes it; the branch returns whatever value the listener resumes
                // with. The listener is published in the shared ValueHolder before any initialize
                // message is sent.
                2 -> {
                    val host = target as PushHost
                    suspendCancellableCoroutine<Any?> { continuation ->
                        val listener = PushResultListener(continuation)
                        ParamValidator.check(NamedParam("SmpPushResultListener", listener))
                        d_2.logInfo("a", "set push result listener")
                        val holder = ValueHolder.getInstance()
                        // Writing under the holder's monitor makes the new listener visible to any
                        // thread that later reads it while holding the same lock.
                        synchronized(holder) {
                            holder.value = listener
                        }
                        val context = host.context
                        val pushMode = PushMode.FCM_ONLY_MODE
                        ParamValidator.check(
                            NamedParam("context", context),
                            NamedParam("appId", "SMP_APP_ID_PLACEHOLDER"),
                            NamedParam("pushMode", pushMode),
                        )
                        val applicationContext = context.applicationContext
                        val pushTarget = PushTarget.DEVICE_BASED
                        // Only the first character of the area string goes into the log line.
                        val area = "allArea"[0]
                        // Since TextUtils.isEmpty(null) returns true, the S: field of this log
                        // summary always reads false.
                        val options = " D:false O:" + pushTarget + " S:" + !TextUtils.isEmpty(null) + " M:false"
                        d_2.logInfo("a", "init." + options + " P:FCM_ONLY_MODE A:" + area)
                        // The shared SmpConfig singleton is filled before any message is posted,
                        // and the dispatcher flag is cleared on every run of this branch, dispatch
                        // or not.
                        val config = SmpConfig.getInstance()
                        config.appId = "SMP_APP_ID_PLACEHOLDER"
                        config.pushMode = pushMode
                        d_2.c = d_2.b
                        config.pushTarget = pushTarget
                        config.customValue = null
                        SmpDispatcher.enabled = false
                        // A message is sent only with a non-null application context and when
                        // AppState does not report the app as disabled; in both other cases an
                        // error is logged and nothing is dispatched.
                        if (applicationContext != null) {
                            if (AppState.isDisabled(applicationContext)) {
                                d_2.logErrorPrint("f", applicationContext.packageName + " is disabled. finish...")
                            } else {
                                d_2.logInfoMessage(
                                    "f",
                                    "dispatch - INITIALIZE [" + (SystemInfo.getUserId(applicationContext) + 9000010) + "]",
                                )
                                // Locking on the dispatcher class makes the null check and the
                                // thread creation one step, so concurrent calls start at most one
                                // SmpCtrThread and handler, and later calls reuse them.
                                synchronized(SmpDispatcher::class.java) {
                                    if (SmpDispatcher.thread == null) {
                                        d_2.logDebug("f", "onStart")
                                        val thread = HandlerThread("SmpCtrThread", 10)
                                        SmpDispatcher.thread = thread
                                        thread.start()
                                        val looper = thread.looper
                                        SmpDispatcher.handler = SmpHandler(applicationContext.applicationContext, looper)
                                    }
                                    // The counter is incremented inside the same lock and sent as
                                    // arg1, so each message carries the counter value right after
                                    // its own increment.
                                    SmpDispatcher.taskCount++
                                    val message = SmpDispatcher.handler.obtainMessage()
                                    message.arg1 = SmpDispatcher.taskCount
                                    val bundle = Bundle()
                                    bundle.putInt("EXTRA_TASKID", SystemInfo.getUserId(applicationContext) + 9000010)
                                    message.data = bundle
                                    SmpDispatcher.handler.sendMessage(message)
                                }
                            }
                        } else {
                            d_2.logError("f", "fail to dispatch. invalid params")
                        }
                        // The cancel handler is attached on every path, including when nothing was
                        // dispatched, so cancelling the caller's coroutine always reaches
                        // PushCancelHandler.
                        continuation.invokeOnCancellation(PushCancelHandler.INSTANCE)
                    }
                }

                // Indices 3 and 4 do the same work, sending a fresh DefaultData through the host's
                // helper; they differ only in the type the target is cast to.
                3 -> {
                    val host = target as DummyHost
                    host.helper.send(DefaultData.create())
                    Unit
                }

                4 -> {
                    val host = target as DefaultDataSender
                    host.helper.send(DefaultData.create())
                    Unit
                }

                // collectLatest keeps this coroutine suspended for the flow's lifetime and cancels
                // a running ExcludedPkgsAction whenever a newer excluded-package list arrives, so
                // only the latest list is fully handled.
                5 -> {
                    val host = target as ExcludedHost
                    val excludedPkgs =
                        (host.excludedPkgsUseCase.repository as ExcludedPkgRepository).getExcludedPkgs()
                    excludedPkgs.collectLatest(ExcludedPkgsAction(host, null, 3))
                    Unit
                }

                6 -> {
                    val service = target as InitService
                    // join suspends until the launched init job finishes, so this branch completes
                    // only after initialization has run.
                    service.launchInit(InitTask(service, null, 5)).join()
                    Unit
                }

                // Rebuilds the diagnostic dump from scratch. Clearing items first keeps repeated
                // dumps from appending to an older list, and the usage, app timer, focus and event
                // sections are then added in that order, before the optional sound data and the
                // final save.
                7 -> {
                    val dumper = target as DwbDumperHost
                    val items = dumper.items
                    items.clear()
                    dumper.addUsageItems()
                    dumper.addAppTimerItems()
                    dumper.addFocusItems()
                    dumper.addEventItems()
                    val featureChecker =
                        (dumper.component as AppComponent).featureCheckerProvider.get() as FeatureCheckerImpl
                    // Sound data sections are added only when the feature checker reports support;
                    // otherwise the dump is saved without them.
                    if (featureChecker.isSoundDataSupported()) {
                        val context = dumper.context
                        items.add(
                            DumpItem(
                                -1L,
                                "------------------------------------SoundDataInfo",
                                "------------------------------------",
                            ),
                        )
                        // A null bundle or a provider that rejects the call with
                        // IllegalArgumentException yields an empty string, and the entry is still
                        // added, so a supported device always gets both sound keys.
                        val oneDaySoundData = try {
                            val builder = StringBuilder()
                            val bundle = context.contentResolver
                                .call(SoundDataContract.CONTENT_URI, "getVolumeData()", "weeklyDetailData", null)
                            if (bundle != null) {
                                val detailData = bundle.getString("weeklyDetailData")!!
                                // Splitting on '#' with limit 8 keeps any text after the seventh
                                // separator together in an eighth part, which is not printed. For
                                // "a#b#c#d#e#f#g#h#i" the parts are a to g plus "h#i", and a to g
                                // are appended one per line.
                                val parts = Regex("#").split(detailData, 8).toTypedArray()
                                builder.append("\n\n")
                                for (i in 0 until 7) {
                                    builder.append(parts[i])
                                    builder.append('\n')
                                }
                            }
                            builder.toString()
                        } catch (e: IllegalArgumentException) {
                            ""
                        }
                        items.add(DumpItem(-1L, "oneDaySoundData", oneDaySoundData))
                        var oneWeekSoundData = ""
                        try {
                            val builder = StringBuilder()
                            val bundle = context.contentResolver
                                .call(SoundDataContract.CONTENT_URI, "getVolumeData()", "weeklyVolumeData", null)
                            if (bundle != null) {
                                val volumeData = bundle.getString("weeklyVolumeData")
                                builder.append("\n\n")
                                // The weekly volume data is appended whole, without splitting,
                                // after two line breaks.
                                builder.append(volumeData)
                                builder.append('\n')
                            }
                            oneWeekSoundData = builder.toString()
                        } catch (e: IllegalArgumentException) {
                            // The weekly data stays empty when the provider rejects the call.
                        }
                        items.add(DumpItem(-1L, "oneWeekSoundData", oneWeekSoundData))
                    }
                    // saveItems runs after every section is in place, whether or not sound data
                    // was included.
                    dumper.saveItems()
                    Unit
                }

                8 -> {
                    val activity = target as WeeklyReportActivity
                    // Only the first emitted isEnabled value is checked; when it is false a short
                    // toast is shown and the weekly report activity closes.
                    if (!activity.weeklyReportViewModel.isEnabled.first()) {
                        Toast.makeText(activity.applicationContext, R.string.disabled_weekly_report, Toast.LENGTH_SHORT)
                            .show()
                        activity.finish()
                    }
                    Unit
                }

                // Refreshes category data in three steps: download the file with the SCPM token,
                // copy it to categoryFile, then read and parse that file, returning a DataResult.
                // An empty token returns a failed result at once without touching the file.
                9 -> {
                    val repository = target as ScpmHost
                    val categoryFile = repository.categoryFile
                    val token = (repository.tokenProvider as PersistenceHost).getToken(TokenType.SCPM)
                    if (token.length == 0) {
                        DataResult(IllegalStateException("token is empty"))
                    } else {
                        // A download failure is only logged, and the branch still reads
                        // categoryFile afterwards, so a copy saved by an earlier run is parsed
                        // when the current download fails.
                        val fileDescriptor = repository.dataSource.getFileDescriptor(token, "DWB_CATEGORY_DATA")
                        val value = fileDescriptor.value
                        if (value != null) {
                            val descriptor = value as ParcelFileDescriptor
                            val path = categoryFile.path
                            val saveResult = try {
                                val builder = StringBuilder()
                                // The whole text is collected before the output stream is opened,
                                // so a read error leaves the existing file untouched.
                                FileReader(descriptor.fileDescriptor).use { reader ->
                                    val bufferedReader = BufferedReader(reader)
                                    var line = bufferedReader.readLine()
                                    // Reading continues to the end of the stream, and every line is
                                    // saved followed by a line break.
                                    while (line != null) {
                                        builder.append(line)
                                        // readLine drops each original terminator, so line endings
                                        // come out as '\n'; for example "a\r\nb" is saved as
                                        // "a\nb\n".
                                        builder.append('\n')
                                        line = bufferedReader.readLine()
                                    }
                                    FileOutputStream(path).use { stream ->
                                        stream.write(builder.toString().toByteArray(Charsets.UTF_8))
                                    }
                                }
                                DataResult.success(Unit)
                            } catch (e: Throwable) {
                                DataResult.failure(e)
                            }
                            val ex = saveResult.ex
                            if (ex != null) {
                                AppLogger.debug("ScpmRepositoryImpl", "saveFile failed. " + ex.message)
                            }
                        }
                        val ex = fileDescriptor.ex
                        if (ex != null) {
                            AppLogger.debug("ScpmRepositoryImpl", "download failed. " + ex.message)
                        }
                        val path = categoryFile.path
                        // Every Throwable is caught here, so a missing or unreadable file becomes
                        // a failed result that the parse step passes on.
                        val readResult = try {
                            val bytes = Files.readAllBytes(Paths.get(path))
                            DataResult.success(String(bytes, Charsets.UTF_8))
                        } catch (e: Throwable) {
                            DataResult.failure(e)
                        }
                        // Parsing runs only for a successful read with a non-null value; otherwise
                        // the read's exception is carried forward as the failure.
                        val parseResult = if (readResult.isSuccess && readResult.value != null) {
                            val rawData = readResult.value as String
                            try {
                                val config = XmlParseConfig()
                                config.failOnUnreadXml = true
                                val adapters = CommonHelper(29)
                                config.typeAdapters = adapters
                                config.writeXmlDeclaration = true
                                config.failOnUnreadXml = false
                                val buffer = TextBuffer()
                                buffer.writeText(rawData)
                                val reader = XmlElementReader(buffer)
                                // The reader enters the root element and moves to the first child
                                // name before the CategoryData adapter reads, then leaves the
                                // element; an exception in any of these steps becomes a failed
                                // result.
                                reader.beginElement()
                                reader.nextElementName()
                                val categoryData = adapters.getAdapter(CategoryData::class.java).fromXml(reader, config)
                                reader.endElement()
                                // A parsed object of another type fails with ClassCastException.
                                DataResult.success(categoryData as CategoryData)
                            } catch (e: Throwable) {
                                DataResult.failure(e)
                            }
                        } else {
                            DataResult.failure(readResult.ex!!)
                        }
                        // The returned value is the parse result passed through ResultMapper(10),
                        // not the raw CategoryData result.
                        parseResult.map(ResultMapper(10))
                    }
                }

                // Dialog setup runs in a fixed order: views are initialized before loading starts,
                // and state observation begins last.
                10 -> {
                    val host = target as ReplaceDialogHost
                    host.initViews()
                    host.viewModel.loadData()
                    host.observeState()
                    Unit
                }

                11 -> {
                    val host = target as AppTimerSetHost
                    // Suspends for as long as editState emits, cancelling a running SetCollector
                    // block whenever a newer edit state arrives.
                    host.viewModel.editState.collectLatest(SetCollector(host, null))
                    Unit
                }

                // The pause is written to the repository before the widget update is requested.
                // The request goes to this app's own package only, and the screen closes unless it
                // is already finishing.
                12 -> {
                    val activity = target as AppTimerSuspendActivity
                    activity.viewModel.repository.updatePause(activity.timerId, true)
                    val intent = Intent("com.samsung.android.forest.widget.UPDATE_DW_WIDGET_APP_TIMER")
                    intent.setPackage(activity.packageName)
                    activity.startService(intent)
                    if (!activity.isFinishing) {
                        activity.finish()
                    }
                    Unit
                }

                13 -> {
                    (target as FlowHost).start()
                    Unit
                }

                14 -> {
                    val service = target as GlanceHost
                    try {
                        // A ClosedChannelError while starting the widget session is logged and
                        // swallowed, so the branch still returns Unit.
                        service.startSession(WidgetState(service.appWidgetId))
                    } catch (e: ClosedChannelError) {
                        Log.e(
                            "GWT:GlanceRemoteViewService",
                            GlanceTags.TAG + " Error when trying to start session for list items",
                            e,
                        )
                    }
                    Unit
                }

                15 -> {
                    SmpDispatcher.runPending()
                    Unit
                }

                16 -> {
                    (target as CoroutineWorker).c()
                }

                // Handles the weekly report action on the home screen. The usage-stats permission
                // is checked first; without it a permission dialog is shown and the branch returns
                // before looking at the report setting.
                17 -> {
                    val host = target as HomeHost
                    val activity = host.activity
                    if (!host.permissionViewModel.usagePermissionGranted.first()) {
                        val helper = AnalyticsScreens.helper
                        // The analytics screen is set before the current screen id is read, so the
                        // dialog receives the permission screen's id.
                        helper.setScreen(AnalyticsScreens.PERMISSION_SCREEN)
                        val appCompatActivity: Activity = activity as AppCompatActivity
                        val screenId = (helper.currentScreen as Screen).screenId
                        val dialog = PermissionDialog(
                            appCompatActivity,
                            "android.permission.PACKAGE_USAGE_STATS",
                            screenId,
                            false,
                        )
                        // The dialog is anchored to the weekly report menu view only when the
                        // window's decor view contains that view; otherwise it is shown
                        // unanchored.
                        val view = appCompatActivity.window?.decorView?.findViewById<View>(R.id.action_weekly_report)
                        if (view != null) {
                            DialogAnchor.anchorTo(dialog, view, 6)
                        }
                        dialog.show()
                        return Unit
                    }
                    // With the permission granted, a disabled weekly report only shows a toast,
                    // while an enabled one sets the analytics screen and opens the report by
                    // intent action.
                    if (!host.homeViewModel.weeklyReportEnabled.first()) {
                        Toast.makeText(activity, R.string.disabled_weekly_report, Toast.LENGTH_SHORT).show()
                    } else {
                        AnalyticsScreens.helper.setScreen(AnalyticsScreens.WEEKLY_REPORT_SCREEN)
                        (activity as AppCompatActivity).startActivity(Intent("com.samsung.android.forest.OPEN_WEEKLY_REPORT"))
                    }
                    Unit
                }

                // Fills the parental card on the home screen. Outside China with family link kids
                // settings on, only the subtitle is updated. Otherwise, an enabled minor mode
                // package gets the minor mode title and description, and card clicks go to
                // FamilyLinkClickListener. With neither, the card is left as it is.
                18 -> {
                    val fragment = target as HomeParentFragment
                    AppLogger.info(fragment.logTag, "initView")
                    if (!DeviceInfo.isCountry("CHINA") &&
                        fragment.homeViewModel.familyLinkUseCase.repository.isFamilyLinkKidsSettingsEnabled()
                    ) {
                        fragment.updateSubtitle()
                    } else if ((fragment.homeViewModel.minorModeUseCase.repository as MinorModeRepository)
                            .isMinorModePkgEnabled()
                    ) {
                        val titleView: TextView = fragment.binding!!.parentalCard.title as UpToLargeTextView
                        val context = fragment.context
                        titleView.text = context?.getString(R.string.minormode_app_name)
                        val descriptionView = fragment.binding!!.parentalCard.description as TextView
                        val descriptionContext = descriptionView.context
                        descriptionView.text = descriptionContext?.getString(R.string.minormode_description)
                        descriptionView.visibility = View.VISIBLE
                        // Only the bottom padding changes, to the dimension resource; left, top
                        // and right keep their current values.
                        descriptionView.setPadding(
                            descriptionView.paddingLeft,
                            descriptionView.paddingTop,
                            descriptionView.paddingRight,
                            fragment.resources
                                .getDimensionPixelSize(R.dimen.home_parental_card_message_padding_bottom),
                        )
                        fragment.binding!!.parentalCardContainer.setOnClickListener(FamilyLinkClickListener(fragment, 0))
                    }
                    Unit
                }

                19 -> {
                    val host = target as LifecycleHost
                    // repeatOnLifecycle starts ResumedAction each time the host reaches RESUMED
                    // and cancels it when the host leaves that state. It suspends until the
                    // lifecycle is destroyed, so this branch returns only then.
                    host.repeatOnLifecycle(Lifecycle.State.RESUMED, ResumedAction(host, null, 6))
                    Unit
                }

                20 -> {
                    (target as FallbackIconFlow).collect(IconCollector.INSTANCE)
                    Unit
                }

                26 -> {
                    (target as PasswordSettingsActivity).passwordViewModel.setPassword("")
                    Unit
                }

                else -> {
                    (target as Flow<*>).collect()
                    // Any index not matched above, such as 29 or -1, treats the target as a Flow
                    // and collects it to completion, ignoring the values, before returning Unit.
                    Unit
                }
            }
        }
    }

    /**
     * Opens the driving report from its card after the view model loads its state. A TODAY monitor
     * type selects the DAILY tab and any other type the WEEKLY tab, and the intent carries the
     * selected time and tab and is limited to this app's package.
     */
    private suspend fun openDrivingReport(): Any? {
        val card = target as DrivingCardView
        card.viewModel.loadState()
        val type =
            if (card.monitorTimeType == MonitorTimeType.TODAY) ChartRangeType.DAILY else ChartRangeType.WEEKLY
        val context = card.context
        val packageContext = card.context
        val selectedTime = card.selectedTime
        val tab = type.value
        val intent = Intent("com.samsung.android.forest.OPEN_DRIVING")
        intent.putExtra("selected_time_key", selectedTime)
        intent.putExtra("selected_tab_key", tab)
        intent.setPackage(packageContext.packageName)
        context.startActivity(intent)
        return Unit
    }

    /**
     * Works like the driving helper but with the walking card and walking action: a TODAY card
     * opens on DAILY, any other on WEEKLY.
     */
    private suspend fun openWalkingReport(): Any? {
        val card = target as WalkingCardView
        card.viewModel.loadState()
        val type =
            if (card.monitorTimeType == MonitorTimeType.TODAY) ChartRangeType.DAILY else ChartRangeType.WEEKLY
        val context = card.context
        val packageContext = card.context
        val selectedTime = card.selectedTime
        val tab = type.value
        val intent = Intent("com.samsung.android.forest.OPEN_WALKING")
        intent.putExtra("selected_time_key", selectedTime)
        intent.putExtra("selected_tab_key", tab)
        intent.setPackage(packageContext.packageName)
        context.startActivity(intent)
        return Unit
    }

    /**
     * A linked parental account is sent to the confirm-link screen through the fragment's
     * launcher; otherwise the fragment moves straight to its next screen.
     */
    private suspend fun checkConfirmLink(): Any? {
        val fragment = target as PasswordLinkFragment
        if (fragment.passwordViewModel.parentalLinkUseCase.isLinked()) {
            fragment.confirmLauncher.launch(Intent("com.samsung.android.forest.OPEN_LINK_TO_CONFIRM"))
        } else {
            fragment.openNextScreen()
        }
        return Unit
    }

    /**
     * Shows the first consent's page. With at least one consent whose uri is non-null, the
     * progress bar is hidden and the web view loads that uri; an empty list or a null uri closes
     * the activity.
     */
    private suspend fun loadConsentPage(): Any? {
        val activity = target as PrivacyNoticeActivity
        val consents = activity.consentViewModel.getConsents()
        if (!consents.isEmpty()) {
            val uri = consents[0].uri
            if (uri != null) {
                (activity.binding.progressBar as SeslProgressBar).visibility = View.GONE
                (activity.binding.webView as WebView).visibility = View.VISIBLE
                (activity.binding.webView as WebView).loadUrl(uri)
            } else {
                activity.finish()
            }
        } else {
            activity.finish()
        }
        return Unit
    }

    /**
     * Chooses the confirm path by checks in this order: minor mode enabled, the settings action,
     * the set-up action, no stored password, and only then finishConfirm. The order decides the
     * outcome; for example, with minor mode on, the password is cleared and the activity returns
     * RESULT_OK with its own intent even when the intent asks for settings.
     */
    private suspend fun handleParentalConfirm(): Any? {
        val activity = target as ParentalControlConfirmActivity
        if ((activity.settingsViewModel.minorModeUseCase.repository as MinorModeRepository).isMinorModePkgEnabled()) {
            activity.passwordViewModel.setPassword("")
            activity.setResult(Activity.RESULT_OK, activity.intent)
            activity.finish()
            return Unit
        }
        val action = activity.intent.action
        if (action == "com.samsung.android.forest.OPEN_LINK_TO_SETTINGS") {
            val intent = Intent("com.samsung.android.app.parentalcare.action.SETTINGS_PASSCODE")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("child_guid", "")
            activity.passcodeSettingsLauncher.launch(intent)
            return Unit
        }
        if (action == "com.samsung.android.forest.OPEN_LINK_TO_SET_UP") {
            activity.openPasswordSetup(1)
            return Unit
        }
        // A password of length zero means none is stored, so password setup opens with argument 0,
        // unlike the argument 1 used for the set-up action.
        val password = activity.passwordViewModel.getPassword()
        if (password.length <= 0) {
            activity.openPasswordSetup(0)
            return Unit
        }
        val managedByParentalControl = activity.passwordViewModel.pinUseCase.isManagedByParentalControl()
        return finishConfirm(activity, managedByParentalControl)
    }

    /**
     * Not a suspend function. For a PIN managed by parental control it shows a non-cancelable
     * dialog whose only button is handled by ParentalControlClickListener; otherwise it launches
     * the confirm PIN screen through the activity's launcher.
     */
    private fun finishConfirm(
        activity: ParentalControlConfirmActivity,
        managedByParentalControl: Boolean,
    ): Any? {
        if (managedByParentalControl) {
            val dialogBuilder = AlertDialog.Builder(activity).apply {
                setMessage(R.string.confirm_pin_with_pc_general_message)
                setCancelable(false)
                setPositiveButton(
                    android.R.string.ok,
                    ParentalControlClickListener(activity, 0),
                )
            }
            dialogBuilder.show()
            return Unit
        }
        val intent = Intent("com.samsung.android.forest.OPEN_CONFIRM_PIN")
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity.confirmPinLauncher.launch(intent)
        return Unit
    }

    /**
     * Toggles a driving session. While driving, a FINISH_DRIVING event stamped with the current
     * time is added; otherwise the start use case starts driving at the current time. In both
     * cases the toggle refreshes its driving state afterwards.
     */
    private suspend fun recordDrivingEvent(): Any? {
        val toggle = target as TorneTixToggle
        val viewModel = toggle.viewModel
        if (viewModel.drivingStateUseCase.isDriving()) {
            val currentTimeMillis = System.currentTimeMillis()
            viewModel.finishDrivingUseCase.repository.addDummyEvent(
                DrivingEventModel(currentTimeMillis, VelmelinType.DrivingType.FINISH_DRIVING),
            )
        } else {
            val currentTimeMillis = System.currentTimeMillis()
            viewModel.startDrivingUseCase.start(currentTimeMillis)
        }
        toggle.refreshDrivingState()
        return Unit
    }

    /**
     * Works like the driving toggle, except both directions add events directly to a repository:
     * FINISH_WALKING while walking and WALKING otherwise, each stamped with the current time.
     */
    private suspend fun recordWalkingEvent(): Any? {
        val toggle = target as TorneTixToggle
        val viewModel = toggle.viewModel
        if (viewModel.walkingStateUseCase.isWalking()) {
            val currentTimeMillis = System.currentTimeMillis()
            viewModel.finishWalkingUseCase.repository.addDummyEvent(
                WalkingEventModel(currentTimeMillis, VelmelinType.WalkingType.FINISH_WALKING),
            )
        } else {
            val currentTimeMillis = System.currentTimeMillis()
            viewModel.startWalkingUseCase.repository.addDummyEvent(
                WalkingEventModel(currentTimeMillis, VelmelinType.WalkingType.WALKING),
            )
        }
        toggle.refreshWalkingState()
        return Unit
    }
}
