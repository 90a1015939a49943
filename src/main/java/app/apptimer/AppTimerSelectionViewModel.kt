package app.apptimer

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.pkg.usecase.PkgLabelUseCase
import app.apptimer2.UsageHelper
import app.timer.ui.AppTimerScheduleItem
import com.samsung.android.forest.domain.model.apptimer.AppTimerModel
import com.samsung.android.forest.domain.model.apptimer.AppTimerScheduleModel
import com.samsung.android.forest.domain.model.apptimer.EnabledDays
import kotlinx.coroutines.flow.update
import app.core3.CommonUtils
import app.service.ServiceHub
import repository.SettingsRepository
import app.timer.DeleteAppTimerUseCase
import app.timer.GetAppTimerUsageUseCase
import app.timer.AppTimerQueryUseCase
import app.timer.AppTimerGroupRepository
import app.timer.ui.AppTimerEditModel
import app.timer.ui.AppTimerEditingState
import widget.SetWidgetAppTimerIdUseCase
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.type.PkgCategoryType
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Class to save data on App Timer selection screen
 */
@HiltViewModel
class AppTimerSelectionViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val savedStateHandle: SavedStateHandle,
    val serviceHub: ServiceHub,
    val appTimerUsageSource: GetAppTimerUsageUseCase,
    val widgetHelper: SetWidgetAppTimerIdUseCase,
    val deleteAppTimerUseCase: DeleteAppTimerUseCase,
    val pkgLabelUseCase: PkgLabelUseCase,
    val saveAppTimerUseCase: AppTimerGroupRepository,
    val appTimerRepository: AppTimerQueryUseCase,
    val settingsRepository: SettingsRepository,
    val pinConfirmUseCase: UsageHelper,
) : AndroidViewModel(context as Application) {
    var loadedState: AppTimerEditingState? = null

    /**
     * -1 when no observer id was passed; loadObserverId can replace it later.
     */
    var observerId: Int = savedStateHandle["android.app.usage.extra.OBSERVER_ID"] ?: -1
    val packageNames: ArrayList<String> = savedStateHandle["packages"] ?: arrayListOf()
    val widgetId: Int = savedStateHandle["widgetId"] ?: -1
    val fromWidgetSetting: Boolean = savedStateHandle["from_widget_setting"] ?: false

    // Holds the data of the app timer being edited
    val mutableState = MutableStateFlow(AppTimerEditingState(AppTimerEditModel()))
    val state: StateFlow<AppTimerEditingState> = mutableState

    /**
     * Takes only the first emission and always looks up this device's timers. Entries may be null.
     */
    suspend fun loadAppTimers(): List<AppTimerGroupModel?> {
        val packages = state.value.timer.packageNames
        val categories = state.value.timer.categories.map { it.key }
        return appTimerRepository.repository.getAppTimersBy(
            packages,
            categories,
            DeviceSerial.MY_SERIAL,
        ).first()
    }

    // Deletes every matching timer except the one being edited
    suspend fun removeOtherGroups() {
        val all = loadAppTimers()
        // Null entries and null observer ids are dropped here, which the non-null assertions below
        // rely on.
        all.filter { it?.observerId != null && it.observerId != observerId }
            .forEach { appTimer ->
                deleteAppTimerUseCase(intArrayOf(appTimer!!.observerId!!))
            }
    }

    suspend fun hasOtherObservers(): Boolean {
        val groups = loadAppTimers()
        // Unlike removeOtherGroups, a null entry or one with a null observer id counts as another
        // observer here, because null never equals an Int.
        return groups.any { group -> group?.observerId != observerId }
    }

    suspend fun getReplaceMessage(): String {
        val packages = state.value.timer.packageNames
        val resources = context.resources
        // Exactly one entry gets an app- or category-specific message; zero or several packages
        // get the generic one.
        return if (packages.size == 1) {
            val packageName = packages.first()
            if (PkgCategoryType.isCategory(packageName)) {
                resources.getString(R.string.app_timer_replace_category_messages)
            } else {
                val appName = pkgLabelUseCase.getPkgLabelForMyDevice(packageName)
                resources.getString(R.string.app_timer_replace_app_messages, appName)
            }
        } else {
            resources.getString(R.string.app_timer_replace_timer_messages)
        }
    }

    // Category names first, then app labels, joined with the comma divider
    suspend fun buildSummary(editModel: AppTimerEditModel): String {
        // Categories without a name are dropped. Each group is sorted on its own, e.g. categories
        // [Games] and apps [Maps, Chrome] give "Games, Chrome, Maps" with a comma divider.
        val categories = editModel.categories.mapNotNull { category ->
            CommonUtils.getCategoryName(category, context)
        }.sorted()
        val pkgs = editModel.packageNames.map { packageName ->
            pkgLabelUseCase.getPkgLabelForMyDevice(packageName)
        }
        return (categories + pkgs.sorted()).toTypedArray()
            .joinToString(context.getString(R.string.summary_divider_text_comma) + " ")
    }

    /**
     * Saving needs at least one limit and at least one app or category.
     */
    fun canSave(): Boolean {
        return state.value.timer.limits.isNotEmpty() &&
            (state.value.timer.packageNames.isNotEmpty() || state.value.timer.categories.isNotEmpty())
    }

    /** The editing state, for callers that update it. */
    val _state: MutableStateFlow<AppTimerEditingState>
        get() = mutableState

    /** The editing state the screen shows and edits. */
    val uiState: MutableStateFlow<AppTimerEditingState>
        get() = mutableState

    /** Binds a timer to the widget it was set up from. */
    val widgetRepository: SetWidgetAppTimerIdUseCase
        get() = widgetHelper

    /**
     * Loads the timer to edit: the stored timer [observerId] names, or else a new timer for the
     * apps and categories the screen was opened with. The loaded state is kept in [loadedState];
     * the screen shows an edit saved under "editing_state_info" instead when there is one, so an
     * edit survives the screen being recreated.
     */
    suspend fun loadState() {
        val group = if (observerId != -1) appTimerRepository.repository.getAppTimerBy(observerId).first().firstOrNull() else null
        val model = if (group != null) {
            AppTimerEditModel(
                selectedUserApps = group.appTimer.pkgs,
                selectedPickedAppCategories = group.appTimer.categories,
                name = group.appTimer.timerName,
                iconData = group.appTimer.iconData,
                scheduleItems = group.schedules.map { AppTimerScheduleItem(it.timeLimit, it.enabled, it.enabledDays.value) },
                alarms = group.appTimer.alarmList,
            )
        } else {
            AppTimerEditModel(selectedUserApps = getApps(packageNames), selectedPickedAppCategories = getCategories(packageNames))
        }
        val loaded = AppTimerEditingState(model)
        loadedState = loaded
        val saved = savedStateHandle.get<AppTimerEditModel>("editing_state_info")
        mutableState.value = if (saved != null) AppTimerEditingState(saved) else loaded
    }

    /** Replaces the schedules of the timer being edited. */
    fun updateSchedules(items: List<AppTimerScheduleItem>) {
        mutableState.update { it.copy(appTimerModel = it.appTimerModel.copy(scheduleItems = items)) }
    }

    /** Names the timer being edited. */
    fun updateName(name: String) {
        mutableState.update { it.copy(appTimerModel = it.appTimerModel.copy(name = name)) }
    }

    /**
     * Saves the timer being edited, as a new timer or over the stored one (keeping today's
     * extension and pause), puts it in force and returns its id.
     */
    suspend fun saveAppTimer(): Int {
        val timer = state.value.timer
        val id = observerId.takeIf { it != -1 }
        val stored = id?.let { appTimerRepository.repository.getAppTimerBy(it).first().firstOrNull()?.appTimer } ?: AppTimerModel()
        val appTimer = stored.copy(
            observerId = id,
            pkgs = timer.selectedUserApps,
            categories = timer.selectedPickedAppCategories,
            timerName = timer.name,
            iconData = timer.iconData,
            alarmList = timer.alarms,
        )
        val schedules = timer.scheduleItems.map {
            AppTimerScheduleModel(timeLimit = it.timeLimit, observerId = id, enabled = it.enabled, enabledDays = EnabledDays(it.enabledDays))
        }
        val savedId = saveAppTimerUseCase.saveAppTimerGroup(AppTimerGroupModel(appTimer, schedules))
        observerId = savedId
        return savedId
    }

    /** Deletes the timer being edited; a timer not saved yet has nothing to delete. */
    suspend fun deleteAppTimer() {
        if (observerId != -1) {
            deleteAppTimerUseCase(intArrayOf(observerId))
        }
    }

    /** True when a PIN is set, so editing timers needs it confirmed first. */
    suspend fun needsConfirmation(): Boolean = pinConfirmUseCase.invoke() as Boolean

    suspend fun loadObserverId(packageName: String): Boolean {
        // Returns false and leaves observerId unchanged when the package has no usage; a usage
        // without an id sets -1.
        val usage = appTimerUsageSource(packageName).first() ?: return false
        observerId = usage.observerId ?: -1
        // The follow-up load is launched only if no editing state has been loaded yet.
        if (loadedState == null) {
            viewModelScope.launch { loadState() }
        }
        return true
    }

    companion object {
        /**
         * Keeps input order; an unknown name gives the category for names not restored.
         */
        fun getCategories(pkgs: List<String>): List<PkgCategoryType> {
            return pkgs.filter {
                PkgCategoryType.isCategory(it)
            }.map {
                PkgCategoryType.getCategoryByName(it)
            }
        }

        /**
         * Returns exactly the entries that getCategories leaves out.
         */
        fun getApps(pkgs: List<String>): List<String> {
            return pkgs.filter {
                !PkgCategoryType.isCategory(it)
            }
        }
    }
}
