package app.apptimer

import G1.B_2
import G1.C_2
import G1.c_2
import G1.g_2
import G1.h_2
import app.dashboard2.AppDetailUiState
import app.dashboard2.DashboardUiState
import app.datetime.Moment
import app.home.DeviceCluster
import app.timer.ui.GoalSuccess
import app.timer.ui.UsageEventType
import app.timer.ui.UsageEventTypeAll
import com.samsung.android.forest.data.datasource.local.database.entity.AppTimerGroupEntity
import com.samsung.android.forest.data.datasource.local.database.entity.AppTimerWidgetEntity
import com.samsung.android.forest.data.datasource.local.database.entity.DeviceEntity
import com.samsung.android.forest.data.datasource.local.database.entity.FocusModeEntity
import com.samsung.android.forest.data.datasource.local.database.entity.GoalEntity
import com.samsung.android.forest.data.datasource.local.database.entity.PkgCategoryEntity
import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.focus.FocusModeModel
import com.samsung.android.forest.domain.model.goal.GoalModel
import com.samsung.android.forest.domain.model.pkg.ExcludedPkgsModel
import com.samsung.android.forest.domain.model.pkg.PkgCategoryModel
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import com.samsung.android.forest.domain.type.PkgCategoryType
import com.samsung.android.forest.domain.type.UsagePermissionState
import com.samsung.android.forest.domain.type.toUsagePermissionState
import forest.mapper.AppTimerModelMapper
import forest.mapper.ModelMapper
import kotlinx.coroutines.flow.FlowCollector

/** Maps or filters each collected value according to [caseId] and forwards it to [downstream]. */
class MappingFlowCollector(
    val downstream: FlowCollector<Any?>,
    val caseId: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseId) {
            // A null device model is forwarded as null rather than dropped, so downstream receives
            // a null device name.
            0 -> downstream.emit((value as DeviceModel?)?.deviceName)
            1 -> {
                // Works as a filter: values that are not GoalSuccess are dropped and downstream
                // sees nothing for them.
                if (value is GoalSuccess) downstream.emit(value)
            }
            2 -> downstream.emit((value as DeviceCluster).isMy)
            3 -> downstream.emit((value as DeviceCluster).syncState)
            4 -> {
                // This when has no else branch, so it compiles only because h_2, g_2, c_2 and C_2
                // cover every subtype of B_2.
                val state = value as B_2<*>
                // Only c_2 produces a value, its field a. For h_2 and g_2 the held throwable a is
                // rethrown, and C_2 raises IllegalStateException, so those states end collection
                // with an exception instead of emitting.
                val result =
                    when (state) {
                        is h_2 -> throw state.a
                        is g_2 -> throw state.a
                        is c_2 -> state.a
                        is C_2 -> throw IllegalStateException(
                            "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                        )
                    }
                downstream.emit(result)
            }
            // Inverts the flag, so true becomes false. Case 6 below applies the same inversion.
            5 -> downstream.emit(!(value as Boolean))
            6 -> downstream.emit(!(value as Boolean))
            // Moves the moment back one week by adding -1 weeks, so a Wednesday becomes the
            // Wednesday before.
            7 -> downstream.emit((value as Moment).plusWeeks(-1))
            // Converts the whole entity list in a single mapper call. Case 10 performs the
            // identical conversion.
            8 ->
                downstream.emit(
                    ModelMapper.appTimerGroupMapper
                        .convertEntities((value as List<AppTimerGroupEntity>))
                )
            9 -> {
                // A null group emits null. Otherwise the timer and its schedules are converted by
                // separate mappers and combined into one AppTimerGroupModel.
                val group = value as AppTimerGroupEntity?
                downstream.emit(
                    group?.let {
                        AppTimerGroupModel(
                            appTimer = AppTimerModelMapper.convertEntity(it.appTimer),
                            schedules =
                                ModelMapper.appTimerScheduleMapper
                                    .convertEntities(it.schedules)
                        )
                    }
                )
            }
            10 ->
                downstream.emit(
                    ModelMapper.appTimerGroupMapper
                        .convertEntities((value as List<AppTimerGroupEntity>))
                )
            11 -> {
                // Falls back to -1 when there is no widget entity or its observerId is null.
                val widget = value as AppTimerWidgetEntity?
                downstream.emit(widget?.observerId ?: -1)
            }
            12 -> {
                val device = value as DeviceEntity?
                downstream.emit(
                    device?.run {
                        // A null serial becomes DeviceSerial.MY_SERIAL. pushToken and the sync
                        // timestamp columns are copied into model fields with different names.
                        DeviceModel(
                            serial =
                                serial?.let { DeviceSerial(it.toInt()) }
                                    ?: DeviceSerial.MY_SERIAL,
                            id = id,
                            modelName = modelName,
                            deviceName = deviceName,
                            zoneId = zoneId,
                            token = pushToken,
                            usageTimestamp = usageSyncTimestamp,
                            appTimerTimestamp = appTimerSyncTimestamp,
                            pkgTimestamp = pkgSyncTimestamp,
                            startMoment = startSyncTimestamp
                        )
                    }
                )
            }
            13 -> downstream.emit((value as DeviceModel?)?.zoneId)
            // Duplicate package names collapse in the set, so ["a", "a", "b"] yields two packages.
            14 -> downstream.emit(ExcludedPkgsModel((value as List<String>).toSet()))
            15 -> {
                val focusMode = value as FocusModeEntity?
                downstream.emit(
                    focusMode?.run {
                        // Null timestamps and a null usage count default to 0, while a null
                        // isEdited defaults to 1.
                        FocusModeModel(
                            id = id,
                            name = name,
                            startTimeStamp = startTimeStamp ?: 0,
                            endTimeStamp = endTimeStamp ?: 0,
                            usageCount = usageCount ?: 0,
                            type = type,
                            isEdited = isEdited ?: 1
                        )
                    }
                )
            }
            16 ->
                downstream.emit(
                    (value as List<GoalEntity>).map {
                        // A null goal is replaced with -2147483648L before GoalModel.create runs.
                        // Cases 16, 17 and 18 share this conversion: 16 applies it to each list
                        // element, while 17 and 18 apply it to one nullable entity and emit null
                        // when the entity is absent.
                        GoalModel.create(Moment.from(it.date), it.goal ?: -2147483648L)
                    }
                )
            17 ->
                downstream.emit(
                    (value as GoalEntity?)?.let {
                        GoalModel.create(Moment.from(it.date), it.goal ?: -2147483648L)
                    }
                )
            18 ->
                downstream.emit(
                    (value as GoalEntity?)?.let {
                        GoalModel.create(Moment.from(it.date), it.goal ?: -2147483648L)
                    }
                )
            // Accepts any Number subtype because the value is converted to Int first, then mapped
            // by toUsagePermissionState.
            19 -> downstream.emit((value as Number).toInt().toUsagePermissionState())
            20 ->
                downstream.emit(
                    (value as List<PkgCategoryEntity>).map {
                        // The numeric categoryId is resolved to a PkgCategoryType through
                        // getCategoryById.
                        PkgCategoryModel(
                            pkg = it.name,
                            category = PkgCategoryType.getCategoryById(it.categoryId)
                        )
                    }
                )
            21 -> {
                // Zero is dropped and any other number is forwarded in its original type rather
                // than as a Long, so 5 passes through and 0 emits nothing.
                if ((value as Number).toLong() != 0L) downstream.emit(value)
            }
            // Emits true only when the event type equals UsageEventTypeAll.
            22 -> downstream.emit((value as UsageEventType) == UsageEventTypeAll)
            // Calls withTime with hour and minute both set to 0, keeping the same date.
            23 -> downstream.emit((value as Moment).withTime(0, 0))
            24 -> downstream.emit((value as DailyDeviceUsageModel).screenTime)
            25 -> {
                // Only true is forwarded; false values are filtered out.
                if (value as Boolean) downstream.emit(value)
            }
            26 -> {
                // Null values are dropped and every non-null value passes through unchanged.
                if (value != null) downstream.emit(value)
            }
            27 -> downstream.emit((value as AppDetailUiState).weeklySelectedPage)
            // Reads usageSource from the dashboard state's pageState. Any caseId above 28 falls to
            // the else branch, which emits whether the permission state is Granted.
            28 -> downstream.emit((value as DashboardUiState).pageState.usageSource)
            else -> downstream.emit((value as UsagePermissionState) is UsagePermissionState.Granted)
        }
    }
}
