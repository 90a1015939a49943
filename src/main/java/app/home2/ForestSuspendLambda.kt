/*
 * Runs many unrelated suspending tasks through one coroutine class, and the integer lambdaId picks
 * which task an instance runs. Callers build a template instance holding up to two captured
 * values. invoke calls create to clone it with a fresh completion, then starts invokeSuspend,
 * which hands off to one invokeCaseN method. Each case is a resumable state machine keyed by
 * resumeLabel. Before each suspending call it stores the next label, and any local that must
 * survive the suspension, on the instance. When the callee finishes, callSuspend's use of this as
 * the completion re-enters invokeSuspend with the callee's result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.home2

import activities.BaseActivity
import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.os.Environment
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.SwitchPreference
import androidx.preference.b_2
import appwidget.WidgetIds
import appwidget.WidgetManager
import callbacks.UnregisterCallback
import collectors.WidgetStateCollector
import com.bumptech.glide.d_2
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.device.isMyDevice
import com.samsung.android.forest.domain.model.pkg.ExcludedPkgsModel
import com.samsung.android.forest.ui.settings.PinPreferenceCategory
import com.samsung.android.forest.ui.settings.TestVolumeMonitorActivity
import com.samsung.android.forest.ui.settings.password.PasswordBackUpFragment
import com.samsung.android.forest.widget.service.DwWidgetService
import composition.ConfigCompositionStrategy
import constraints.NetworkConstraintLog
import constraints.UnmetConstraintState
import content.WidgetContentProvider
import app.filter.ConstraintController
import controllers.ConstraintListener
import dashboard.DashboardCard
import dashboard.DashboardFragment
import dashboard.DashboardStateHandler
import dashboard.SectionCardLoader
import dashboard.SummaryCardLoader
import datasource.AppTimerDataSource
import datasource.UsageDataSource
import datasource.WidgetDataSource
import datastore.WidgetPreferences
import debugsettings.DebugSettingsFragment
import debugsettings.DummyDataToggle
import debugsettings.UsageStateLambda
import dialog.DeviceChoiceListener
import events.DashboardEvent
import glancewidget.WidgetData
import glancewidget.WidgetHost
import ipc.ServiceBinder
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator
import kotlinx.coroutines.launch
import lambdas.ContentLambda
import logging.ForestLog
import persistence.PersistenceScope
import remoteservice.ServiceConnector
import remoteworker.RemoteDispatcher
import remoteworker.RemoteLog
import results.ScreenResult
import screens.FragmentLambda
import app.settings.SettingsFragment
import settingsmain.SettingsLambda
import settingsui.ExcludedAppsFragment
import settingsui.RepeatClickListener
import settingsui.TestClickListener
import summary.UsageSummary
import sync.ChangeTracker
import trackers.TrackerLog
import trigger.TestModeAction
import usage.UsageDetailFragment
import usage.UsageListFragment
import widgetconfig.WidgetConfigActivity
import widgetid.WidgetHandle
import widgetsettings.WidgetSettingsRepository
import widgetstate.PreferencesDefinition
import widgetstate.WidgetStateStore
import widgetstatus.WidgetActiveChecker
import widgetui.WidgetContent

/**
 * Coroutine body with two arguments whose behaviour is picked by lambdaId. capturedSecond is fixed
 * at construction. capturedFirst carries a captured value or the argument passed to create, and
 * some cases reuse it to hold a local across a suspension and clear it again afterwards.
 */
class ForestSuspendLambda(
    @JvmField val lambdaId: Int,
    completion: Continuation<Any?>?,
    @JvmField var capturedFirst: Any?,
    @JvmField val capturedSecond: Any?,
) : SuspendLambda(2, completion), Function2<Any?, Continuation<Any?>, Any?> {
    /**
     * Suspension point to continue from on the next invokeSuspend. 0 means not started. Each case
     * sets it before calling a suspending function, so a resume with a given label jumps straight
     * to the code after that call.
     */
    @JvmField
    var resumeLabel = 0

    /**
     * Fixes lambdaId at 3, which runs block and logs any exception instead of propagating it.
     */
    constructor(
        block: Function1<Continuation<Any?>, Any?>,
        service: DwWidgetService,
        completion: Continuation<Any?>?,
    ) : this(3, completion, block, service)

    /**
     * Fixes lambdaId at 4, which runs block with data as its argument.
     */
    constructor(
        block: Function2<WidgetData, Continuation<Any?>, Any?>,
        data: WidgetData,
        completion: Continuation<Any?>?,
    ) : this(4, completion, block, data)

    /**
     * Leaves capturedFirst null so create can later fill it with the invocation argument, or leave
     * it null for ids that take no argument.
     */
    constructor(captured: Any?, completion: Continuation<Any?>?, lambdaId: Int) :
        this(lambdaId, completion, null, captured)

    /**
     * Clones this template for one run. Each group of ids copies a different mix of fields. For
     * example, create(scope, c) on an id 21 template gives a new id 21 lambda with capturedFirst =
     * scope and the same capturedSecond. Ids in the first group ignore value.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val typed = completion as Continuation<Any?>
        val created = when (lambdaId) {
            0, 1, 13, 15 -> ForestSuspendLambda(capturedSecond, typed, lambdaId)
            // These ids read their invocation argument from capturedFirst, so it is set only after
            // construction.
            2, 6, 8, 10, 14, 21, 22, 23, 24, 25, 27 ->
                ForestSuspendLambda(capturedSecond, typed, lambdaId).also { it.capturedFirst = value }
            3 -> ForestSuspendLambda(
                capturedFirst as Function1<Continuation<Any?>, Any?>,
                capturedSecond as DwWidgetService,
                typed,
            )
            4 -> ForestSuspendLambda(
                capturedFirst as Function2<WidgetData, Continuation<Any?>, Any?>,
                capturedSecond as WidgetData,
                typed,
            )
            // These ids carry both captured values unchanged and ignore the argument.
            5, 7, 9, 11, 12, 16, 17, 18, 19, 20, 26, 28 ->
                ForestSuspendLambda(lambdaId, typed, capturedFirst, capturedSecond)
            else -> ForestSuspendLambda(29, typed, capturedFirst, capturedSecond)
        }
        // SuspendLambda's contract types the result as Continuation<Unit>, although this object
        // completes with Any? values.
        return created as Continuation<Unit>
    }

    /**
     * Works on a fresh copy from create, so the template's resumeLabel and capturedFirst are not
     * touched by a run and the template can be invoked again.
     */
    override fun invoke(p1: Any?, p2: Continuation<Any?>): Any? {
        // The result of invokeSuspend is discarded here and COROUTINE_SUSPENDED is reported to the
        // caller in every case.
        if (lambdaId == 5) {
            // The collection in this lambda never completes normally.
            (create(p1, p2) as ForestSuspendLambda).invokeSuspend(Result.success<Any?>(Unit))
            return COROUTINE_SUSPENDED
        }
        return (create(p1, p2) as ForestSuspendLambda).invokeSuspend(Result.success<Any?>(Unit))
    }

    /**
     * Entry point for both the first start and every resume. The result argument is the value or
     * failure of the suspending call that last returned COROUTINE_SUSPENDED.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (lambdaId) {
            2 -> invokeCase2(result)
            0 -> invokeCase0(result)
            1 -> invokeCase1(result)
            4 -> invokeCase4(result)
            5 -> invokeCase5(result)
            6 -> invokeCase6(result)
            7 -> invokeCase7(result)
            8 -> invokeCase8(result)
            9 -> invokeCase9(result)
            10 -> invokeCase10(result)
            11 -> invokeCase11(result)
            12 -> invokeCase12(result)
            13 -> invokeCase13(result)
            14 -> invokeCase14(result)
            3 -> invokeCase3(result)
            15 -> invokeCase15(result)
            17 -> invokeCase17(result)
            18 -> invokeCase18(result)
            19 -> invokeCase19(result)
            16 -> invokeCase16(result)
            20 -> invokeCase20(result)
            21 -> invokeCase21(result)
            22 -> invokeCase22(result)
            23 -> invokeCase23(result)
            24 -> invokeCase24(result)
            25 -> invokeCase25(result)
            26 -> invokeCase26(result)
            27 -> invokeCase27(result)
            28 -> invokeCase28(result)
            29 -> invokeCase29(result)
            else -> invokeCase29(result)
        }
    }

    // Starts a suspending call that resumes this lambda when it completes; returns COROUTINE_SUSPENDED if it suspended.
    private fun callSuspend(block: suspend () -> Any?): Any? =
        block.startCoroutineUninterceptedOrReturn(this)

    /**
     * Loads a usage summary from the fragment's view model and then passes it to applySummary. The
     * fragment is kept in capturedFirst only while the load may be suspended, and is cleared
     * before the second call so the instance does not hold it longer than needed.
     */
    private fun invokeCase0(result: Result<Any?>): Any? {
        val fragment: HomeFragment
        val value: Any?
        when (resumeLabel) {
            0 -> {
                result.getOrThrow()
                fragment = capturedSecond as HomeFragment
                val viewModel = fragment.homeViewModel()
                capturedFirst = fragment
                resumeLabel = 1
                value = callSuspend { viewModel.loadSummary() }
                if (value === COROUTINE_SUSPENDED) return value
            }
            1 -> {
                fragment = capturedFirst as HomeFragment
                value = result.getOrThrow()
            }
            // Label 2 means applySummary has finished, so only a failure remains to surface.
            2 -> {
                result.getOrThrow()
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        val summary = value as UsageSummary
        capturedFirst = null
        resumeLabel = 2
        if (callSuspend { fragment.applySummary(summary) } === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        return Unit
    }

    /**
     * Shows a single-choice dialog of the known devices with the selected one checked. The local
     * step lets a value that returns without suspending move on to the next stage in the same
     * pass. Only a real suspension returns and re-enters through resumeLabel.
     */
    private fun invokeCase1(result: Result<Any?>): Any? {
        val switcher = capturedSecond as DeviceSwitcher
        val context = switcher.context
        var step = resumeLabel
        var loaded: Any? = null
        when (step) {
            0 -> {
                result.getOrThrow()
                val deviceFlow = switcher.homeViewModel.devices
                resumeLabel = 1
                loaded = callSuspend { deviceFlow.first() }
                if (loaded === COROUTINE_SUSPENDED) return loaded
                step = 1
            }
            1 -> loaded = result.getOrThrow()
            // Resuming after the serial lookup. The device list is read back from capturedFirst in
            // the else branch below.
            2 -> {}
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        val devices: List<DeviceModel>
        val value: Any?
        if (step == 1) {
            devices = loaded as List<DeviceModel>
            val serialFlow = switcher.homeViewModel.selectedDeviceSerial
            capturedFirst = devices
            resumeLabel = 2
            value = callSuspend { serialFlow.first() }
            if (value === COROUTINE_SUSPENDED) return value
        } else {
            devices = capturedFirst as List<DeviceModel>
            value = result.getOrThrow()
        }
        val selectedSerial = value as DeviceSerial
        // A device whose serial passes isMyDevice gets the this_device string appended in
        // brackets. All other devices are shown with their plain name, and a null serial also
        // gives the plain name.
        val names = devices.map { model ->
            val serial = model.serial
            if (serial != null && serial.isMyDevice()) {
                model.deviceName + " (" + context.getString(R.string.this_device) + ")"
            } else {
                model.deviceName
            }
        }.toTypedArray()
        // Linear search for the first device whose serial equals the selected one. For devices [A,
        // B, C] with B selected, selectedIndex is 1.
        var selectedIndex = -1
        var index = 0
        for (model in devices) {
            if (model.serial == selectedSerial) {
                selectedIndex = index
                break
            }
            index++
        }
        // If no device matches, selectedIndex stays -1 and the dialog checks item 0. An empty
        // device list still gives 0.
        val checkedItem = if (selectedIndex >= 0) selectedIndex else 0
        AlertDialog.Builder(context)
            .setTitle(R.string.more_option_switch_to_other_device)
            .setSingleChoiceItems(names, checkedItem, DeviceChoiceListener(1, switcher, devices))
            .setNegativeButton(android.R.string.cancel, null)
            .create()
            .show()
        return Unit
    }

    /**
     * Provides widget content for the captured handle, using the context of the captured
     * WidgetHost and a new WidgetContent wrapped in ContentLambda. The value returned by
     * provideContent is not used, and the lambda completes with Unit.
     */
    private fun invokeCase2(result: Result<Any?>): Any? {
        when (resumeLabel) {
            0 -> {
                result.getOrThrow()
                val handle = capturedFirst as WidgetHandle
                val content = WidgetContent()
                val context = (capturedSecond as WidgetHost).context
                resumeLabel = 1
                val provided = callSuspend {
                    WidgetContentProvider.provideContent(context, handle, ContentLambda(content, null, 8))
                }
                if (provided === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Runs a suspending block supplied through the constructor. An Exception thrown when the block
     * starts, or delivered when it resumes, is written to the service's debug log with its
     * message, and the lambda still completes with Unit. Throwables that are not Exceptions are
     * not caught here.
     */
    private fun invokeCase3(result: Result<Any?>): Any? {
        when (resumeLabel) {
            0 -> {
                result.getOrThrow()
                try {
                    val block = capturedFirst as Function1<Continuation<Any?>, Any?>
                    resumeLabel = 1
                    if (block.invoke(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                } catch (e: Exception) {
                    ForestLog.debug((capturedSecond as DwWidgetService).logTag, e.message.toString())
                }
            }
            // A failure the block reports after suspending arrives through result, so it needs its
            // own catch to match the one around the first call.
            1 -> try {
                result.getOrThrow()
            } catch (e: Exception) {
                ForestLog.debug((capturedSecond as DwWidgetService).logTag, e.message.toString())
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Passes this lambda as the block's continuation, so the block's completion resumes here at
     * label 1.
     */
    private fun invokeCase4(result: Result<Any?>): Any? {
        when (resumeLabel) {
            0 -> {
                result.getOrThrow()
                val block = capturedFirst as Function2<WidgetData, Continuation<Any?>, Any?>
                val data = capturedSecond as WidgetData
                resumeLabel = 1
                if (block.invoke(data, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Collects the config view model's UI state into a WidgetStateCollector built from the
     * activity and the preferences loaded by case 6. Both values come from case 6's launch, which
     * puts the activity in capturedFirst and the preferences in capturedSecond.
     */
    private fun invokeCase5(result: Result<Any?>): Any? {
        val activity = capturedFirst as WidgetConfigActivity
        when (resumeLabel) {
            0 -> {
                result.getOrThrow()
                val uiState = activity.configViewModel().uiState
                val preferences = capturedSecond as WidgetPreferences
                val collector = WidgetStateCollector(4, activity, preferences)
                resumeLabel = 1
                callSuspend { uiState.collect(collector) }
                return COROUTINE_SUSPENDED
            }
            // Reaching this label means the collection returned. The lambda ends by rethrowing its
            // failure or by throwing KotlinNothingValueException, and it never returns a value.
            1 -> {
                result.getOrThrow()
                throw KotlinNothingValueException()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    /**
     * Prepares the widget config screen. It checks the widget id, loads the stored widget state,
     * shows an optional preview and sets the compose strategy. It then launches case 5 in the
     * captured scope to follow UI state, so that collection runs beside this lambda's scope
     * instead of blocking it.
     */
    private fun invokeCase6(result: Result<Any?>): Any? {
        val activity = capturedSecond as WidgetConfigActivity
        val scope: CoroutineScope
        val value: Any?
        when (resumeLabel) {
            0 -> {
                result.getOrThrow()
                scope = capturedFirst as CoroutineScope
                // An appWidgetId of -1 ends the lambda at once, with no lookup, no state load and
                // no launch.
                if (activity.appWidgetId == -1) {
                    return Unit
                }
                val definition = PreferencesDefinition
                val manager = WidgetManager(activity)
                val widgetId = activity.appWidgetId
                // An id that the platform's AppWidgetManager does not know fails with
                // IllegalArgumentException before any state is read.
                if (manager.appWidgetManager.getAppWidgetInfo(widgetId) == null) {
                    throw IllegalArgumentException("Invalid AppWidget ID.")
                }
                capturedFirst = scope
                resumeLabel = 1
                value = callSuspend {
                    WidgetStateStore.getState(activity, definition, WidgetIds.fromAppWidgetId(widgetId))
                }
                if (value === COROUTINE_SUSPENDED) return value
            }
            1 -> {
                scope = capturedFirst as CoroutineScope
                value = result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        val preferences = value as WidgetPreferences
        if (activity.isPreviewEnabled()) {
            activity.showPreview(activity.binding().previewImage as ImageView)
        }
        (activity.binding().composeView as ComposeView).setViewCompositionStrategy(ConfigCompositionStrategy)
        // Argument order matters: the activity goes into capturedFirst and the preferences into
        // capturedSecond, which is where case 5 reads them.
        scope.launch(block = ForestSuspendLambda(5, null, activity, preferences) as suspend CoroutineScope.() -> Unit)
        return Unit
    }

    /**
     * Rebuilds the dashboard cards in a fixed order: section 0, then section 1, then the summary
     * card. It attaches them to the card container and then repeats a FragmentLambda while the
     * fragment is at least RESUMED. Cards that load as null are skipped, so between zero and three
     * cards are attached.
     */
    private fun invokeCase7(result: Result<Any?>): Any? {
        val owner = capturedSecond as DashboardFragment
        val fragment = capturedFirst as DashboardFragment
        val cards = fragment.cards
        var step = resumeLabel
        var value: Any? = null
        when (step) {
            0 -> {
                result.getOrThrow()
                // Clearing first means a rerun replaces the earlier cards instead of adding to
                // them.
                cards.clear()
                val loader = SectionCardLoader(owner, false, 0)
                resumeLabel = 1
                value = callSuspend { loader.load() }
                if (value === COROUTINE_SUSPENDED) return value
                step = 1
            }
            // Labels 1 to 3 each resume with the card that was just loaded. Setting step from the
            // label sends the value into the matching if-block below.
            1, 2, 3 -> value = result.getOrThrow()
            4 -> {
                result.getOrThrow()
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Each loader stage falls through to the next when its call returns without suspending.
        // For example, if only section 1 suspends, a resume at label 2 continues from the step ==
        // 2 block.
        if (step == 1) {
            val firstCard = value as DashboardCard?
            if (firstCard != null) {
                cards.add(firstCard)
            }
            val loader = SectionCardLoader(owner, false, 1)
            resumeLabel = 2
            value = callSuspend { loader.load() }
            if (value === COROUTINE_SUSPENDED) return value
            step = 2
        }
        if (step == 2) {
            val secondCard = value as DashboardCard?
            if (secondCard != null) {
                cards.add(secondCard)
            }
            val loader = SummaryCardLoader(owner)
            resumeLabel = 3
            value = callSuspend { loader.load() }
            if (value === COROUTINE_SUSPENDED) return value
        }
        val summaryCard = value as DashboardCard?
        if (summaryCard != null) {
            cards.add(summaryCard)
        }
        for (card in cards) {
            card.attach(fragment.binding!!.cardContainer)
        }
        // repeatOnLifecycle returns only when the fragment's lifecycle is destroyed, so label 4 is
        // the lambda's end.
        val block = FragmentLambda(fragment, null, 2)
        resumeLabel = 4
        val repeated = callSuspend {
            fragment.repeatOnLifecycle(Lifecycle.State.RESUMED, block as suspend CoroutineScope.() -> Unit)
        }
        if (repeated === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        return Unit
    }

    /**
     * Sends the captured dashboard event, which is the argument passed to create, to the state
     * handler and waits for it to finish.
     */
    private fun invokeCase8(result: Result<Any?>): Any? {
        when (resumeLabel) {
            0 -> {
                result.getOrThrow()
                val event = capturedFirst as DashboardEvent
                val handler = capturedSecond as DashboardStateHandler
                resumeLabel = 1
                if (callSuspend { handler.handle(event) } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Waits 1000 ms, then logs and sends an UnmetConstraintState into the captured producer.
     * Cancelling the lambda during the delay means nothing is sent. trySend does not wait, and its
     * result is not checked.
     */
    private fun invokeCase9(result: Result<Any?>): Any? {
        when (resumeLabel) {
            0 -> {
                result.getOrThrow()
                resumeLabel = 1
                if (callSuspend { delay(1000L) } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        WorkLogger.get().debug(
            NetworkConstraintLog.TAG,
            "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms",
        )
        val producer = capturedSecond as ProducerScope<Any?>
        val state = UnmetConstraintState(7)
        producer.trySend(state)
        return Unit
    }

    /**
     * Registers a ConstraintListener with the controller's tracker, then suspends until the
     * producer closes. UnregisterCallback is passed to awaitClose, so it runs when the channel
     * closes or the collector cancels.
     */
    private fun invokeCase10(result: Result<Any?>): Any? {
        when (resumeLabel) {
            0 -> {
                result.getOrThrow()
                val producer = capturedFirst as ProducerScope<Any?>
                val controller = capturedSecond as ConstraintController
                val listener = ConstraintListener(controller, producer)
                val tracker = controller.tracker
                // The tracker's lock guards both the listener set and currentState, so the check
                // that this is the first listener and the start of tracking happen together.
                synchronized(tracker.lock) {
                    if (tracker.listeners.add(listener)) {
                        // Only the first registered listener triggers readState and startTracking.
                        // Later listeners just receive the currently cached state.
                        if (tracker.listeners.size == 1) {
                            tracker.currentState = tracker.readState()
                            WorkLogger.get().debug(
                                TrackerLog.TAG,
                                tracker.javaClass.simpleName + ": initial state = " + tracker.currentState,
                            )
                            tracker.startTracking()
                        }
                        // Each newly added listener gets the current state at once instead of
                        // waiting for the next change. If add reports no change, no notification
                        // is sent.
                        listener.onConstraintChanged(tracker.currentState)
                    }
                }
                val unregister = UnregisterCallback(13, capturedSecond as ConstraintController, listener)
                resumeLabel = 1
                if (callSuspend { producer.awaitClose(unregister as () -> Unit) } === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Handles a screen result for the PIN preference category. A result with the confirm-PIN
     * action and result code -1 runs checkPassword with an empty string and then calls J(false) on
     * pinSwitch. Every path, matching or not, then ends with category.refresh().
     */
    private fun invokeCase11(result: Result<Any?>): Any? {
        val screenResult = capturedFirst as ScreenResult
        val category = capturedSecond as PinPreferenceCategory
        when (resumeLabel) {
            0 -> {
                result.getOrThrow()
                val data = screenResult.data
                // Both conditions are required. A null data intent makes the action check false
                // and skips straight to the refresh.
                if (data?.action == "com.samsung.android.forest.OPEN_CONFIRM_PIN" && screenResult.resultCode == -1) {
                    val passwordViewModel = category.passwordViewModel
                    resumeLabel = 1
                    if (callSuspend { passwordViewModel.checkPassword("") } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    category.pinSwitch.J(false)
                }
            }
            1 -> {
                result.getOrThrow()
                category.pinSwitch.J(false)
            }
            2 -> {
                result.getOrThrow()
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Any result reaches this point, so the refresh runs whether or not the PIN branch ran.
        resumeLabel = 2
        if (callSuspend { category.refresh() } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        return Unit
    }

    /**
     * Saves the captured package names as the excluded-packages model through the settings view
     * model's store.
     */
    private fun invokeCase12(result: Result<Any?>): Any? {
        when (resumeLabel) {
            0 -> {
                result.getOrThrow()
                val viewModel = (capturedFirst as ExcludedAppsFragment).settingsViewModel()
                // Converting to a set drops duplicates and order. For example, ["a", "a", "b"] is
                // saved as {a, b}.
                val packages = (capturedSecond as List<String>).toSet()
                val model = ExcludedPkgsModel(packages)
                resumeLabel = 1
                if (callSuspend { viewModel.excludedPkgsStore.save(model) } === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Sets up the test screen's buttons, sample data and spinner in one pass. It then reads
     * whether dummy audio data is on to set the optional check view, and only after that attaches
     * that view's click handler.
     */
    private fun invokeCase13(result: Result<Any?>): Any? {
        val activity = capturedSecond as TestVolumeMonitorActivity
        when (resumeLabel) {
            0 -> {
                result.getOrThrow()
                val setButton: View = activity.findViewById(R.id.set_dbdata)
                (setButton as Button).setOnClickListener(TestClickListener(activity, 0))
                val clearButton: View = activity.findViewById(R.id.clear)
                (clearButton as Button).setOnClickListener(TestClickListener(activity, 1))
                activity.initSampleData()
                val spinnerView: View = activity.findViewById(R.id.db_spinner)
                val spinner = spinnerView as Spinner
                val adapter = ArrayAdapter.createFromResource(
                    activity.applicationContext,
                    R.array.notification_test_spinner_array,
                    android.R.layout.simple_spinner_item,
                )
                spinner.adapter = adapter
                spinner.onItemSelectedListener = b_2(1, activity)
                val sendButton: View = activity.findViewById(R.id.send)
                (sendButton as Button).setOnClickListener(TestClickListener(activity, 2))
                // The check view may be missing from the layout. In that case the flag is not
                // read, and no click handler is set below.
                val checkView: CheckedTextView? = activity.findViewById(R.id.create_dummy_audio_data)
                activity.dummyDataCheck = checkView
                if (checkView != null) {
                    val viewModel = activity.testViewModel()
                    capturedFirst = checkView
                    resumeLabel = 1
                    val dummyDataOn = callSuspend { viewModel.dummyDataRepository.source.isDummyDataOn() }
                    if (dummyDataOn === COROUTINE_SUSPENDED) return dummyDataOn
                    checkView.isChecked = dummyDataOn as Boolean
                }
            }
            1 -> {
                val checkView = capturedFirst as CheckedTextView
                val dummyDataOn = result.getOrThrow()
                checkView.isChecked = dummyDataOn as Boolean
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Read back from the activity, so this is the same view stored above. Attaching it only
        // after isChecked is set keeps clicks from acting on a state that is not yet loaded.
        val dummyDataCheck: View? = activity.dummyDataCheck
        if (dummyDataCheck != null) {
            dummyDataCheck.setOnClickListener(TestClickListener(activity, 3))
        }
        return Unit
    }

    /**
     * Launches a SettingsLambda in the captured scope, then reads whether test mode is on. It
     * attaches a repeat-click trigger to the header only when all three conditions below hold.
     */
    private fun invokeCase14(result: Result<Any?>): Any? {
        val fragment = capturedSecond as SettingsFragment
        val scope: CoroutineScope
        val value: Any?
        when (resumeLabel) {
            0 -> {
                result.getOrThrow()
                scope = capturedFirst as CoroutineScope
                // Started before the suspending read, so it runs alongside this lambda whatever
                // that read returns.
                scope.launch(block = SettingsLambda(fragment, null, 1) as suspend CoroutineScope.() -> Unit)
                val viewModel = fragment.settingsViewModel
                capturedFirst = scope
                resumeLabel = 1
                value = callSuspend { viewModel.testModeRepository.source.isEnabledTestMode() }
                if (value === COROUTINE_SUSPENDED) return value
            }
            1 -> {
                scope = capturedFirst as CoroutineScope
                value = result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        val testModeEnabled = value as Boolean
        val buildType = Build.TYPE
        // Build.TYPE values "eng" and "userdebug" count as debug builds. Any other type, such as
        // "user", does not.
        val isDebugBuild = buildType == "eng" || buildType == "userdebug"
        val context = fragment.requireContext()
        // The test-mode trigger is unlocked by a marker file in the app's external files folder.
        var hasTriggerFile = false
        // Any exception while checking storage or the file leaves hasTriggerFile false, so the
        // trigger is not installed.
        try {
            if (Environment.isExternalStorageEmulated()) {
                val externalFilesDir = context.getExternalFilesDir(null)
                if (externalFilesDir != null) {
                    val path = externalFilesDir.path
                    if (path != null) {
                        hasTriggerFile = File(path + "/plant_trees_in_forest").exists()
                    }
                }
            }
        } catch (e: Exception) {
        }
        // For example, a "user" build with test mode off and the file present gets the listener. A
        // "userdebug" build never does, whatever the file or flag.
        if (!isDebugBuild && !testModeEnabled && hasTriggerFile) {
            val action = TestModeAction(6, scope, fragment)
            val activity = fragment.context as BaseActivity
            val listener = RepeatClickListener(activity, action)
            fragment.binding!!.headerView.setOnClickListener(listener)
        }
        return Unit
    }

    /**
     * Fills the fragment's backupState from loadBackupState only when it is still 0. A nonzero
     * value is kept as it is and nothing is loaded. The loaded value is read as a Number and
     * narrowed to Int.
     */
    private fun invokeCase15(result: Result<Any?>): Any? {
        var fragment = capturedSecond as PasswordBackUpFragment
        when (resumeLabel) {
            0 -> {
                result.getOrThrow()
                if (fragment.backupState == 0) {
                    capturedFirst = fragment
                    resumeLabel = 1
                    val loaded = callSuspend { fragment.loadBackupState() }
                    if (loaded === COROUTINE_SUSPENDED) return loaded
                    fragment.backupState = (loaded as Number).toInt()
                }
            }
            1 -> {
                fragment = capturedFirst as PasswordBackUpFragment
                val loaded = result.getOrThrow()
                fragment.backupState = (loaded as Number).toInt()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Stores the captured Boolean as the audio dummy-data flag and then refreshes the audio data.
     * The refresh runs only after the write has finished.
     */
    private fun invokeCase16(result: Result<Any?>): Any? {
        val toggle = capturedSecond as DummyDataToggle
        when (resumeLabel) {
            0 -> {
                result.getOrThrow()
                val enabled = capturedFirst as Boolean
                val viewModel = toggle.viewModel
                resumeLabel = 1
                if (callSuspend { viewModel.audioRepository.source.setDummyDataOn(enabled) } === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> result.getOrThrow()
            2 -> {
                result.getOrThrow()
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Label 2 is set before the refresh, so a resume after it suspends ends at the label-2
        // branch above.
        resumeLabel = 2
        if (callSuspend { toggle.refreshAudioData() } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        return Unit
    }

    /**
     * Creates dummy goals through the debug view model and shows a short toast when that finishes.
     * A failure propagates out and no toast is shown.
     */
    private fun invokeCase17(result: Result<Any?>): Any? {
        when (resumeLabel) {
            0 -> {
                result.getOrThrow()
                val viewModel = (capturedFirst as DebugSettingsFragment).viewModel
                resumeLabel = 1
                if (callSuspend { viewModel.goalRepository.createDummyGoals() } === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // capturedSecond must be a Context for this case, separate from the fragment in
        // capturedFirst.
        Toast.makeText(capturedSecond as Context, "Dummy goal data is created.", Toast.LENGTH_SHORT).show()
        return Unit
    }

    /**
     * Reads the first value of the dummy usage event flow and uses it to set up the switch
     * preference. The source must be a UsageDataSource, or the cast fails.
     */
    private fun invokeCase18(result: Result<Any?>): Any? {
        val switchPreference = capturedSecond as SwitchPreference
        val value: Any?
        when (resumeLabel) {
            0 -> {
                result.getOrThrow()
                val viewModel = (capturedFirst as DebugSettingsFragment).viewModel
                val dummyEventFlow = (viewModel.usageRepository.source as UsageDataSource).isDummyUsageEventEnabled()
                resumeLabel = 1
                value = callSuspend { dummyEventFlow.first() }
                if (value === COROUTINE_SUSPENDED) return value
            }
            1 -> value = result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // The flag picks which of the two strings is passed to D, and is then passed to J as is.
        val dummyOn = value as Boolean
        switchPreference.E("Dummy Usage Data")
        switchPreference.D(if (dummyOn) "Dummy Data" else "Actual Data")
        switchPreference.J(dummyOn)
        return Unit
    }

    /**
     * Same write-then-refresh order as case 16, but for the app timer data source, which must be
     * an AppTimerDataSource.
     */
    private fun invokeCase19(result: Result<Any?>): Any? {
        val toggle = capturedSecond as DummyDataToggle
        when (resumeLabel) {
            0 -> {
                result.getOrThrow()
                val enabled = capturedFirst as Boolean
                val viewModel = toggle.viewModel
                resumeLabel = 1
                val stored = callSuspend {
                    (viewModel.appTimerRepository.source as AppTimerDataSource).setDummyDataOn(enabled)
                }
                if (stored === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> result.getOrThrow()
            2 -> {
                result.getOrThrow()
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        resumeLabel = 2
        if (callSuspend { toggle.refreshAppTimerData() } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        return Unit
    }

    /**
     * Binds to a remote service through the captured connector, then returns the result of d_2.p
     * with the bound service and the dispatcher as the lambda's own result. Label 2 hands back
     * that call's late result directly.
     */
    private fun invokeCase20(result: Result<Any?>): Any? {
        when (resumeLabel) {
            0 -> result.getOrThrow()
            1 -> {}
            2 -> return result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // The bind and the IInterface cast share one try, so a failed bind and a wrong result type
        // are logged and rethrown the same way.
        val service = try {
            val value: Any?
            if (resumeLabel == 0) {
                val connector = capturedFirst as ServiceConnector
                resumeLabel = 1
                value = callSuspend { ServiceBinder.bind(connector) }
                if (value === COROUTINE_SUSPENDED) return value
            } else {
                value = result.getOrThrow()
            }
            value as android.os.IInterface
        } catch (e: Throwable) {
            // A cancellation is rethrown without logging, and any other failure is logged as an
            // error before it is rethrown.
            if (e !is CancellationException) {
                WorkLogger.get().error(RemoteLog.TAG, "Unable to bind to service", e)
            }
            throw e
        }
        val dispatcher = capturedSecond as RemoteDispatcher
        resumeLabel = 2
        return callSuspend { d_2.p(service, dispatcher) }
    }

    /**
     * Collects the usage list view model's UI state with collectLatest. A new state cancels a
     * UsageStateLambda that is still running for the previous one. The lambda completes only when
     * the state flow completes.
     */
    private fun invokeCase21(result: Result<Any?>): Any? {
        val fragment = capturedSecond as UsageListFragment
        when (resumeLabel) {
            0 -> {
                result.getOrThrow()
                val scope = capturedFirst as CoroutineScope
                val uiState = fragment.usageViewModel.uiState
                val action = UsageStateLambda(fragment, scope, null, 1)
                resumeLabel = 1
                if (callSuspend { uiState.collectLatest(action as suspend (Any?) -> Unit) } === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Same pattern as case 21 for the detail fragment, with UsageStateLambda mode 2 in place of 1.
     */
    private fun invokeCase22(result: Result<Any?>): Any? {
        val fragment = capturedSecond as UsageDetailFragment
        when (resumeLabel) {
            0 -> {
                result.getOrThrow()
                val scope = capturedFirst as CoroutineScope
                val uiState = fragment.usageViewModel.uiState
                val action = UsageStateLambda(fragment, scope, null, 2)
                resumeLabel = 1
                if (callSuspend { uiState.collectLatest(action as suspend (Any?) -> Unit) } === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Sends the captured channel flow's values into the producer scope passed as the argument, and
     * completes when collectTo returns.
     */
    private fun invokeCase23(result: Result<Any?>): Any? {
        when (resumeLabel) {
            0 -> {
                result.getOrThrow()
                val producer = capturedFirst as ProducerScope<Any?>
                val channelFlow = capturedSecond as ChannelFlow<Any?>
                resumeLabel = 1
                if (callSuspend { channelFlow.collectTo(producer) } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Runs the operator's flowCollect with the collector passed as the argument.
     */
    private fun invokeCase24(result: Result<Any?>): Any? {
        when (resumeLabel) {
            0 -> {
                result.getOrThrow()
                val collector = capturedFirst as FlowCollector<Any?>
                val operator = capturedSecond as ChannelFlowOperator<Any?, Any?>
                resumeLabel = 1
                if (callSuspend { operator.flowCollect(collector) } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Emits the argument as one item to the captured collector. Emission can suspend, for example
     * under backpressure, and the lambda then resumes at label 1.
     */
    private fun invokeCase25(result: Result<Any?>): Any? {
        when (resumeLabel) {
            0 -> {
                result.getOrThrow()
                val item = capturedFirst
                val collector = capturedSecond as FlowCollector<Any?>
                resumeLabel = 1
                if (callSuspend { collector.emit(item) } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Collects changes from the tracker and calls onFinished exactly once, whether collection
     * succeeds, fails or is cancelled. The set that was collected is checked by the cast and
     * otherwise discarded.
     */
    private fun invokeCase26(result: Result<Any?>): Any? {
        val onFinished = capturedSecond as Function0<Any?>
        when (resumeLabel) {
            0 -> result.getOrThrow()
            1 -> {}
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        try {
            val value: Any?
            if (resumeLabel == 0) {
                val tracker = capturedFirst as ChangeTracker
                resumeLabel = 1
                value = callSuspend { tracker.collectChanges() }
                if (value === COROUTINE_SUSPENDED) return value
            } else {
                value = result.getOrThrow()
            }
            // A non-Set result fails the cast inside the try, so onFinished still runs before the
            // error propagates.
            value as Set<*>
        } catch (e: Throwable) {
            onFinished.invoke()
            throw e
        }
        onFinished.invoke()
        return Unit
    }

    /**
     * Emits whether any widget is active to the collector passed as the argument. If
     * readFlag(false) returns true, it emits false without checking. Otherwise it emits true when
     * any of the four provider components is active.
     */
    private fun invokeCase27(result: Result<Any?>): Any? {
        val checker = capturedSecond as WidgetActiveChecker
        val collector: FlowCollector<Any?>
        val value: Any?
        when (resumeLabel) {
            0 -> {
                result.getOrThrow()
                collector = capturedFirst as FlowCollector<Any?>
                val repository = checker.settingsRepository as WidgetSettingsRepository
                capturedFirst = collector
                resumeLabel = 1
                value = callSuspend { repository.readFlag(false) }
                if (value === COROUTINE_SUSPENDED) return value
            }
            1 -> {
                collector = capturedFirst as FlowCollector<Any?>
                value = result.getOrThrow()
            }
            // Labels 2 and 3 mark the two emit branches. Both finish the same way.
            2, 3 -> {
                result.getOrThrow()
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        if (!(value as Boolean)) {
            // firstOrNull checks in list order and stops at the first active component. For
            // example, if only the third entry is active, three checks run and true is emitted.
            val activeComponent = listOf(
                "com.samsung.android.forest.widget.DwWidgetScreenTimeProvider",
                "com.samsung.android.forest.widget.DwWidgetAppTimerProvider",
                "com.samsung.android.forest.widget.DwGlanceWidgetScreenTimeProvider",
                "com.samsung.android.forest.widget.DwGlanceWidgetAppTimerProvider",
            ).firstOrNull { (checker.widgetSource as WidgetDataSource).isActiveWidgetComponent(it) }
            val hasActiveWidget: Boolean = activeComponent != null
            // Cleared before emitting so the collector is not held while the emit is suspended.
            capturedFirst = null
            resumeLabel = 3
            if (callSuspend { collector.emit(hasActiveWidget) } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        } else {
            val hasActiveWidget: Boolean = false
            capturedFirst = null
            resumeLabel = 2
            if (callSuspend { collector.emit(hasActiveWidget) } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
    }

    /**
     * Runs the captured block against the captured persistence scope. The block's return value, or
     * its later result at label 1, becomes this lambda's result without change.
     */
    private fun invokeCase28(result: Result<Any?>): Any? {
        when (resumeLabel) {
            0 -> {
                result.getOrThrow()
                val block = capturedFirst as Function2<PersistenceScope, Continuation<Any?>, Any?>
                val scope = capturedSecond as PersistenceScope
                resumeLabel = 1
                return block.invoke(scope, this)
            }
            1 -> return result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    /**
     * Runs the captured block with the element currently held in the shared ObjectRef. The element
     * is read at start time, so later writes to the ref are not seen. The block's result is passed
     * through, as in case 28.
     */
    private fun invokeCase29(result: Result<Any?>): Any? {
        when (resumeLabel) {
            0 -> {
                result.getOrThrow()
                val block = capturedFirst as Function2<Any?, Continuation<Any?>, Any?>
                val element = (capturedSecond as Ref.ObjectRef<Any?>).element
                resumeLabel = 1
                return block.invoke(element, this)
            }
            1 -> return result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
