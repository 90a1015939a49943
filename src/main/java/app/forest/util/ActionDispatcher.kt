/*
 * Packs many unrelated small actions into one function type: the constructor stores an opcode plus
 * up to two captured values, and invoke switches on the opcode, casting target, extra and the call
 * argument to the types that branch expects. The branches cover layout placement, typeface
 * resolution and caching, app-label lookup, adapter refresh, frame-counter shutdown, crash
 * reporting, screen navigation, building remote upload calls, handler and lock cleanup, and DAO
 * writes on a database connection. A wrong pairing of opcode and captured types fails at invoke
 * time with a cast exception, not at construction. Every opcode outside 0 to 28 falls into the
 * final persistence insert branch.
 */
package app.forest.util

import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Typeface
import app.apptimer2.DataHolder
import app.collection.ValueCallback
import app.crash.ForestAppUncaughtExceptionHandler
import app.dao.AppTimerDao
import app.dao.AppTimerWidgetDao
import app.dao.DatabaseConnection
import app.dao.DrivingCustomizedAppDao
import app.dao.DrivingEventDao
import app.dao.FocusModeDao
import app.dao.FocusTargetAppsDao
import app.dao.InstalledPkgDao
import app.dao.LoggingDao
import app.dao.PersistenceDao
import app.dao.PromovenceScreenTimeDao
import app.dao.SettingsExcludedAppDao
import app.dispatch.HandlerDispatcher
import app.font.ChartGroup
import app.font.ResolvedTypeface
import app.font.TextWeight
import app.home2.BaseInjectedFragment
import app.layout.SubheaderSpec
import app.layout.SubheaderViewFactory
import app.logging2.LogHelper
import app.report.ReportTarget
import app.result.IntentLauncher
import app.runtime.ComposeEvent
import app.runtime.FrameCounter
import app.apptimer2.MultiPurposeAdapter
import app.screens.DetailId
import app.screens.EventId
import app.screens.HomeScreen
import app.sync.LiteQualifier
import app.sync.SemaphoreLock
import app.task.TaskRunner
import com.samsung.android.forest.data.datasource.local.database.entity.DeviceEntity
import com.samsung.android.forest.data.datasource.local.database.entity.DrivingEventEntity
import com.samsung.android.forest.data.datasource.local.database.entity.FocusModeEntity
import com.samsung.android.forest.data.datasource.remote.MdeRemoteDataSourceImpl
import com.samsung.android.forest.data.datasource.remote.api.MdeApi
import com.samsung.android.forest.data.datasource.remote.dto.RegisterDeviceDto
import com.samsung.android.forest.data.datasource.remote.dto.UploadAppTimersDto
import com.samsung.android.forest.data.datasource.remote.dto.UploadPkgsDto
import com.samsung.android.forest.data.datasource.remote.dto.UploadUsageDataDto
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.device.isMyDevice
import data.repository.LocalPkgRepositoryImpl
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation

/**
 * Function object shared by several call sites; [opcode] selects the action,
 * [target] and [extra] carry the captured values.
 */
class ActionDispatcher(@JvmField val opcode: Int, @JvmField val target: Any?, @JvmField val extra: Any?) : (Any?) -> Any? {
   override operator fun invoke(arg: Any?): Any? {
      // Depending on the branch, arg is a placement scope, a typeface result, an adapter payload,
      // an error, a list, an index, a remote API, a database connection or a continuation; some
      // branches ignore it.
      when (this.opcode) {
         0 -> {
            val view = this.target as InsightView
            val params = this.extra as SubheaderSpec
            val scope = arg as SubheaderViewFactory
            // rtlAware chooses placeRelative over place; both receive the view's offsets rounded
            // to whole pixels by the scope.
            if (view.rtlAware) {
               SubheaderViewFactory.placeRelative(scope, params, scope.roundToPx(view.offsetX), scope.roundToPx(view.offsetY))
            } else {
               SubheaderViewFactory.place(scope, params, scope.roundToPx(view.offsetX), scope.roundToPx(view.offsetY))
            }

            return Unit
         }
         1 -> {
            val params = this.extra as ChartGroup
            val weight = params.weight
            val style = params.style
            // The shared default typeface covers the normal, upright request.
            val typeface = if (style == 0 && weight == TextWeight.Normal) {
               Typeface.DEFAULT
            } else {
               // Any other combination builds a face from the numeric weight, italic only when
               // style is 1; for example, style 1 with Normal weight gives an italic face at
               // Normal's weight value.
               Typeface.create(Typeface.DEFAULT, weight.value, style == 1)
            }
            return ResolvedTypeface(typeface)
         }
         2 -> {
            val holder = this.target as DataHolder
            val filter = this.extra as ChartGroup
            val result = arg as ResolvedTypeface
            // Writes happen under holder.lock so concurrent resolutions for the same filter don't
            // interleave; a non-cacheable result drops any entry already stored for that filter.
            synchronized(holder.lock) {
               if (result.cacheable) {
                  holder.cache.put(filter, result)
               } else {
                  holder.cache.remove(filter)
               }
            }

            return Unit
         }
         3 -> {
            val repository = this.target as LocalPkgRepositoryImpl
            val packageName = this.extra as String
            // Stays empty when any lookup step throws, so the caller gets an empty string instead
            // of an exception.
            var appName = ""
            val packageManager = repository.packageManagerHolder.packageManager
            try {
               // Prefer the launcher activity's label, fall back to the application label.
               val intent = Intent("android.intent.action.MAIN")
               intent.addCategory("android.intent.category.LAUNCHER")
               intent.setPackage(packageName)
               val info: ResolveInfo? = packageManager.resolveActivity(intent, 0)
               val launcherLabel = info?.loadLabel(packageManager)?.toString() ?: ""
               // A missing or empty launcher label falls back to the application label;
               // getApplicationInfo throws for an unknown package, which lands in the catch.
               val label = if (launcherLabel.length == 0) {
                  packageManager.getApplicationInfo(packageName, 0).loadLabel(packageManager).toString()
               } else {
                  launcherLabel
               }
               // Line separators become spaces; where the separator is \n, a label Work\nTimer
               // turns into Work Timer.
               appName = label.replace(System.getProperty("line.separator")!!, " ")
            } catch (e: Exception) {
               LogHelper.warn("Application Label cannot Found : " + e.message)
            }

            return appName
         }
         4 -> {
            val adapter = this.target as MultiPurposeAdapter
            val callback = this.extra as ValueCallback?
            adapter.update(arg)
            // The adapter is updated first; a null callback only skips the notification.
            callback?.onValue(arg)
            return Unit
         }
         5 -> {
            val counter = this.target as FrameCounter
            val cause = this.extra as Throwable?
            val error = arg as Throwable?
            synchronized(counter.stateLock) {
               // The new error is recorded as suppressed on the original cause unless either is
               // null or the new error is a cancellation.
               if (cause != null && error != null && error !is CancellationException) {
                  cause.addSuppressed(error)
               }
               // Setting closeCause and moving to ShutDown inside the same locked block means
               // holders of stateLock never see one change without the other.
               counter.closeCause = cause
               counter.stateFlow.updateState(null, ComposeEvent.ShutDown)
            }

            return Unit
         }
         6 -> {
            // Hands the captured report target, the handler and the argument list to the handler's
            // static dispatch.
            ForestAppUncaughtExceptionHandler.dispatch(
               this.target as ReportTarget,
               this.extra as ForestAppUncaughtExceptionHandler,
               arg as List<*>
            )
            return Unit
         }
         7 -> {
            val fragment = this.target as BaseInjectedFragment
            val launcher = this.extra as IntentLauncher
            val index = arg as Int
            // When isMyDevice holds for the selected serial, the set-timer screen opens with index
            // as the observer id; otherwise the viewing screen opens, restricted to this app's
            // package and carrying the serial's value as device_id.
            if ((fragment.viewModel().deviceInfo.selectedSerial.value as DeviceSerial).isMyDevice()) {
               val intent = Intent("com.samsung.android.forest.OPEN_APPTIMER_SET")
               intent.putExtra("android.app.usage.extra.OBSERVER_ID", index)
               launcher.launch(intent)
            } else {
               val intent = Intent("com.samsung.android.forest.OPEN_APPTIMER")
               val activity = fragment.activity
               // A detached fragment has no activity, so setPackage receives null and the intent
               // is not restricted to a package.
               intent.setPackage(activity?.packageName)
               intent.putExtra("device_id", (fragment.viewModel().deviceInfo.selectedSerial.value as DeviceSerial).value)
               launcher.launch(intent)
            }

            // Logged on both paths, after the launch.
            HomeScreen.instance.logEvent(HomeScreen.viewAllAppTimersEvent)
            return Unit
         }
         8 -> {
            // Opcodes 8 to 11 only build a remote call: target and extra are its arguments and arg
            // is the API instance handed to the static helper.
            return MdeRemoteDataSourceImpl.uploadAppTimersCall(this.target as String, this.extra as UploadAppTimersDto, arg as MdeApi)
         }
         9 -> {
            return MdeRemoteDataSourceImpl.uploadPkgsCall(this.target as String, this.extra as UploadPkgsDto, arg as MdeApi)
         }
         10 -> {
            return MdeRemoteDataSourceImpl.uploadUsageDataCall(this.target as String, this.extra as UploadUsageDataDto, arg as MdeApi)
         }
         11 -> {
            return MdeRemoteDataSourceImpl.registerDeviceCall(this.target as DeviceEntity, this.extra as RegisterDeviceDto, arg as MdeApi)
         }
         12 -> {
            val dispatcher = this.target as HandlerDispatcher
            val task = this.extra as TaskRunner
            // Drops queued runs of task from the dispatcher's handler; nothing happens if none is
            // pending.
            dispatcher.handler.removeCallbacks(task)
            return Unit
         }
         13 -> {
            val eventId = this.target as EventId
            val detailId = this.extra as DetailId
            // Ignores arg and pairs the two captured ids.
            return Pair(eventId, detailId)
         }
         14 -> {
            val lock = this.target as SemaphoreLock
            val qualifier = this.extra as LiteQualifier
            // Releases on behalf of the qualifier's owner, not the caller.
            lock.release(qualifier.owner)
            return Unit
         }
         15 -> {
            // Opcodes 15 to 28 and the fallback run a DAO adapter against the connection passed as
            // arg, with the list or entity to write captured as extra.
            return (this.target as AppTimerDao).insertAdapter.insertList(arg as DatabaseConnection, this.extra as ArrayList<*>)//데이터삽입
         }
         16 -> {
            return (this.target as AppTimerWidgetDao).insertAdapter.insertList(arg as DatabaseConnection, this.extra as List<*>)//데이터삽입
         }
         17 -> {
            return (this.target as DrivingEventDao).insertAdapter.insert(arg as DatabaseConnection, this.extra as DrivingEventEntity)
         }
         18 -> {
            return (this.target as DrivingEventDao).insertAdapter.insertList(arg as DatabaseConnection, this.extra as List<*>)
         }
         19 -> {
            // Opcodes 19 and 21 call the DAO's static saveAll with arg as the coroutine
            // continuation, so the return value can be the suspension marker rather than a result.
            return DrivingCustomizedAppDao.saveAll(this.target as DrivingCustomizedAppDao, this.extra as ArrayList<*>, arg as Continuation<Unit>)
         }
         20 -> {
            return (this.target as DrivingCustomizedAppDao).insertAdapter.insertList(arg as DatabaseConnection, this.extra as List<*>)
         }
         21 -> {
            return SettingsExcludedAppDao.saveAll(this.target as SettingsExcludedAppDao, this.extra as ArrayList<*>, arg as Continuation<Unit>)
         }
         22 -> {
            return (this.target as SettingsExcludedAppDao).insertAdapter.insertList(arg as DatabaseConnection, this.extra as List<*>)
         }
         23 -> {
            // The only branch that goes through an update adapter; the other DAO branches insert
            // or save.
            return (this.target as FocusModeDao).updateAdapter.update(arg as DatabaseConnection, this.extra as FocusModeEntity)
         }
         24 -> {
            return (this.target as FocusModeDao).insertAdapter.insertList(arg as DatabaseConnection, this.extra as List<*>)
         }
         25 -> {
            return (this.target as FocusTargetAppsDao).insertAdapter.insertList(arg as DatabaseConnection, this.extra as List<*>)
         }
         26 -> {
            return (this.target as PromovenceScreenTimeDao).insertAdapter.insertList(arg as DatabaseConnection, this.extra as List<*>)
         }
         27 -> {
            return (this.target as InstalledPkgDao).insertAdapter.insertList(arg as DatabaseConnection, this.extra as List<*>)
         }
         28 -> {
            return (this.target as LoggingDao).insertAdapter.insertList(arg as DatabaseConnection, this.extra as List<*>)
         }
         else -> {
            return (this.target as PersistenceDao).insertAdapter.insertList(arg as DatabaseConnection, this.extra as List<*>)
         }
      }
   }
}
