/*
 * Holds suspend function objects that load usage, forward widget events and refresh a timer
 * screen. UsageListLoader chooses the local or the remote usage query by device serial. The two
 * widget coroutines share one path: they call GlanceAppWidgetReceiver.a with the scope, wrap the
 * widget id in a WidgetGlanceId and then branch on the current process. Outside the default
 * process they hand a RemoteWidgetUpdate to DefaultProcessRunner; inside it they pass a
 * LocalWidgetUpdate to widget.b.a. Resize carries the options Bundle with block codes 4 (remote)
 * and 2 (local), while action carries the action key with 5 and 3.
 */
package data.repository

import android.content.Context
import android.os.Bundle
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.samsung.android.forest.domain.model.apptimer.AppTimerUsageModel
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.device.isMyDevice
import date.UsageDate
import event.SessionEventBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import logging.LogWriter
import mapper.toUsageState
import process.DefaultProcessRunner
import process.isDefaultProcess
import routing.RemoteWidgetUpdate
import session.WidgetGlanceId
import text.LogPrefix
import ui.AppTimerDetailViewModel
import usecase.observeAppTimerUsage
import usecase.observeAppTimers
import widgetupdate.LocalWidgetUpdate

/**
 * Loads the usage list of the given range, from this device or from another one.
 */
class UsageListLoader(
  private val start: UsageDate,
  private val end: UsageDate,
  private val deviceSerial: DeviceSerial,
  private val repository: AppUsageRepository,
  private val packageNames: LinkedHashSet<String>,
) : suspend (CoroutineScope) -> List<*> {
  /**
   * Runs no repository call on an empty range; for example start equal to end returns an empty
   * list at once.
   */
  override suspend fun invoke(scope: CoroutineScope): List<*> {
    // An empty or reversed range has no usage
    if (start >= end) {
      return emptyList<Any>()
    }
    // Only the own device is read through the local query, and any other serial goes to the remote
    // query together with the serial.
    if (deviceSerial.isMyDevice()) {
      return repository.getMyDeviceUsage(start, end, packageNames)
    }
    return repository.getRemoteDeviceUsage(deviceSerial, start, end, packageNames)
  }
}

/**
 * Resizes the widget with the new options.
 */
class WidgetResizeCoroutine(
  private val receiver: GlanceAppWidgetReceiver,
  private val context: Context,
  private val appWidgetId: Int,
  private val options: Bundle,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    GlanceAppWidgetReceiver.a(receiver, scope, context)
    val widget = receiver.glanceAppWidget
    val glanceId = WidgetGlanceId(appWidgetId)
    // Decides where the resize runs, and both branches wrap the same options in a
    // SessionEventBlock.
    if (!isDefaultProcess(context)) {
      // Outside the default process the work is handed over to it
      val message = "resize at not default process / $appWidgetId"
      LogWriter.write(LogPrefix.DEFAULT, " ", message, "GWT:MultiProcess")
      DefaultProcessRunner.run(
        RemoteWidgetUpdate(context, glanceId, widget, SessionEventBlock(options, null, 4), null)
      )
    } else {
      // The local update also takes the options directly as its fourth argument.
      widget.b.a(
        LocalWidgetUpdate(context, glanceId, widget, options, SessionEventBlock(options, null, 2), null)
      )
    }
  }
}

/**
 * Triggers an action on the widget.
 */
class WidgetActionCoroutine(
  private val receiver: GlanceAppWidgetReceiver,
  private val context: Context,
  private val appWidgetId: Int,
  private val actionKey: String,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    GlanceAppWidgetReceiver.a(receiver, scope, context)
    val widget = receiver.glanceAppWidget
    val glanceId = WidgetGlanceId(appWidgetId)
    if (!isDefaultProcess(context)) {
      // Outside the default process the work is handed over to it
      val message = "triggerAction $actionKey / $appWidgetId"
      LogWriter.write(LogPrefix.DEFAULT, " ", message, "GWT:MultiProcess")
      DefaultProcessRunner.run(
        RemoteWidgetUpdate(context, glanceId, widget, SessionEventBlock(actionKey, null, 5), null)
      )
    } else {
      // Null stands where the resize passes options, since an action carries only its key.
      widget.b.a(
        LocalWidgetUpdate(context, glanceId, widget, null, SessionEventBlock(actionKey, null, 3), null)
      )
    }
  }
}

/**
 * Refreshes the usage state for the given id and whether any app timer exists.
 */
class AppTimerUsageCollector(
  private val viewModel: AppTimerDetailViewModel,
) : suspend (Int) -> Unit {
  override suspend fun invoke(id: Int) {
    // The lambda ignores the previous state and replaces it with one built from the first emitted
    // usage model for this id.
    viewModel.uiState.update {
      val model: AppTimerUsageModel = observeAppTimerUsage(viewModel.usageRepository, id).first()
      toUsageState(model, viewModel.context, viewModel.labelProvider)
    }
    // Set only after uiState is updated, to true when the first emitted timer list is not empty.
    viewModel.hasAppTimers = !observeAppTimers(viewModel.timerRepository).first().isEmpty()
  }
}
