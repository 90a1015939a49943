/*
 * Another opcode-switch function object, where each of the three constructors fixes the opcode and
 * decides what target, arg, state and alarmId hold. The three jobs are placing a row of
 * subheaders, re-enqueueing alarm work when the service starts, and recording read levels during a
 * derived-state calculation. invoke's input is the placement scope, is unused, or is the object
 * just read.
 */
package app.forest.util

import android.content.Intent
import app.collection.IntValueMap
import app.layout.SubheaderSpec
import app.layout.SubheaderViewFactory
import app.logging2.LogHelper
import app.runtime.DerivedStateImpl
import app.snapshot.TrackedObject
import app.state.DerivedStateObserverImpl
import app.validation.DataValidator
import app.work.WorkManagerHolder
import app.workrequest.WorkData
import app.workrequest.WorkerRequestBuilder
import com.samsung.android.forest.service.WAlarmIntentService
import com.samsung.android.forest.worker.AlarmWorker
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref

/**
 * Function object shared by several call sites; [opcode] selects the action.
 */
class AlarmTaskDispatcher : (Any?) -> Any? {
   @JvmField
   val opcode: Int
   @JvmField
   val target: Any?
   @JvmField
   val arg: Any?
   @JvmField
   val state: Any?
   @JvmField
   val alarmId: Int

   /**
    * Opcode 1: alarmId is the service start id later passed to stopSelf, and the BooleanRef
    * decides whether work is re-enqueued.
    */
   constructor(target: WAlarmIntentService, alarmId: Int, arg: Intent, state: Ref.BooleanRef) {
      opcode = 1
      this.target = target
      this.alarmId = alarmId
      this.arg = arg
      this.state = state
   }

   /**
    * Opcode 0: each spec's height is subtracted from alarmId before alignment, and state holds one
    * x position per spec.
    */
   constructor(target: Array<SubheaderSpec?>, arg: RowStyle, alarmId: Int, state: IntArray) {
      opcode = 0
      this.target = target
      this.arg = arg
      this.alarmId = alarmId
      this.state = state
   }

   /**
    * Opcode 2: alarmId is subtracted from the observer's value to get the level recorded for each
    * read.
    */
   constructor(target: DerivedStateImpl, arg: DerivedStateObserverImpl, state: IntValueMap, alarmId: Int) {
      opcode = 2
      this.target = target
      this.arg = arg
      this.state = state
      this.alarmId = alarmId
   }


  override operator fun invoke(input: Any?): Any? {
        when (opcode) {
           0 -> {
              val specs = target as Array<SubheaderSpec?>
              val rowStyle = arg as RowStyle
              val positions = state as IntArray
              val scope = input as SubheaderViewFactory

              var index = 0

              for (spec in specs) {
                 // A null entry throws here, and positions needs at least as many entries as
                 // specs.
                 val placeable = spec!!
                 placeable.prepare()
                 // The free space is alarmId minus the height, for example 48 - 20 = 28, which the
                 // style's alignment turns into a vertical offset.
                 val offset = rowStyle.style.align(0, alarmId - placeable.height)
                 SubheaderViewFactory.place(scope, placeable, positions[index], offset)
                 ++index
              }

              return Unit
           }
        1 -> {
              val service = target as WAlarmIntentService
              val intent = this.arg as Intent
              val wAlarm = this.state as Ref.BooleanRef
              val alarmName = intent.identifier
              val expired = wAlarm.element

              // A null or empty identifier skips the work handling but still stops the service
              // below.
              if (alarmName != null && alarmName.length != 0) {
                 if (!expired) {
                    LogHelper.info("WAlarmIntentService", """$alarmName is expired(id = $alarmId)""")
                    val wmh = WorkManagerHolder.getInstance(service)


                    // A failed cancel is only logged; the new request is enqueued anyway.
                    try {
                       wmh.cancelByTag(alarmName)
                    } catch (e: Exception) {
                       LogHelper.error("AlarmWorker", """to cancel $alarmName is failed, ${e.message}""")
                    }

                    // Re-enqueue the alarm work, tagged and keyed by the alarm name.
                    val builder = WorkerRequestBuilder(AlarmWorker::class.java)
                    builder.tags.add(alarmName)
                    val dataMap: MutableMap<String, String> = (LinkedHashMap())
                    dataMap["alarmType"] = alarmName
                    val data = WorkData(dataMap)
                    DataValidator.validate(data)
                    builder.workSpec.input = data
                    wmh.enqueue(builder.build())
                 }
              } else {
                 LogHelper.error("WAlarmIntentService", "alarmName is empty")
              }

              // Runs on every path, so this start id is always stopped.
              service.stopSelf(alarmId)
              return Unit
           }
           else -> {
              val derivedState = target as DerivedStateImpl
              val observer = arg as DerivedStateObserverImpl
              val readLevels = state as IntValueMap


              if (input === derivedState) {
                 throw IllegalStateException("A derived state calculation cannot read itself")
              } else {
                 if (input is TrackedObject) {
                    // Keeps the lowest level per object: with value 5 and alarmId 2 the level is
                    // 3, an existing 1 stays 1, and a first read compares against Int.MAX_VALUE
                    // and stores 3.
                    val level = observer.value - alarmId
                    val currentRecord = readLevels.indexOf(input)
                    val nextAge = if (currentRecord >= 0) readLevels.values[currentRecord] else Int.MAX_VALUE
                    readLevels.put(Math.min(level, nextAge), input)
                 }

                 return Unit
              }
           }
        }

  }


}
