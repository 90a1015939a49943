/*
 * Holds the app timer choice for one widget's settings screen. At creation it reads the stored
 * timer id for appWidgetId into both selectedTimer, the live choice the fragment edits, and
 * currentTimer, the baseline. hasUnsavedChanges reports a difference between the two on top of the
 * base class checks. saveSetting writes the common settings first and then the selected id.
 * getWidgetType and getUpdateAction return the glance app timer type and its update action string.
 */
package app.activity

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.forest.usecase.StreamImageParser
import app.image.loader.LoaderFactory
import insight.SummaryBuilder
import app.permission.WidgetType
import app.timer.AppTimerByPkgSource
import app.timer.GetAppTimerListUseCase
import widget.SetWidgetAppTimerIdUseCase
import app.widget.data.AppTimerWidgetData
import app.widget2.WidgetSettingsViewModel
import usecase.SetWidgetAppTimerIdUseCase as SaveWidgetSettingUseCase
import com.samsung.android.forest.domain.model.apptimer.AppTimerUsageModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.widget.update.AppTimerWidgetStateLoader

@HiltViewModel
class AppTimerSelectViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    val setWidgetAppTimerIdUseCase: SetWidgetAppTimerIdUseCase,
    val callbackAdapter: LoaderFactory,
    val widgetLoader: GetAppTimerListUseCase,
    val usageLoader: AppTimerByPkgSource,
    val loadWidgetStateUseCase: SummaryBuilder,
    savedStateHandle: SavedStateHandle,
    settingsProcessor: LoaderFactory,
    updateWidgetUseCase: SaveWidgetSettingUseCase,
    settingsFileUseCase: StreamImageParser
) : WidgetSettingsViewModel(
    context = context,
    savedStateHandle = savedStateHandle,
    widgetSettingLoader = settingsProcessor,
    widgetSettingSaver = updateWidgetUseCase,
    usagePermission = settingsFileUseCase
) {
    /**
     * Starts false, which makes launchAppTimerPicker send the timer-set intent rather than the
     * selector intent.
     */
    var glanceWidget = false
    val selectedTimer = MutableStateFlow(-1)
    /**
     * Copies the initial -1, so no change is reported before the stored id loads.
     */
    var currentTimer = selectedTimer.value

    val uiState = MutableStateFlow(AppTimerWidgetData(false))
    val widgetAction = "com.samsung.android.forest.widget.UPDATE_DW_WIDGET_APP_TIMER"
    override fun getUpdateAction(): String {
        return widgetAction
    }

    override fun getWidgetType(): WidgetType {
        return WidgetType.GLANCE_WIDGET_APP_TIMER
    }

    init {
        // The load runs asynchronously, and selectedTimer stays -1 until it completes.
        viewModelScope.launch { loadSelectedTimer() }
    }

    override fun hasUnsavedChanges(): Boolean =
        super.hasUnsavedChanges() || currentTimer != selectedTimer.value

    override suspend fun saveSetting(level: Int) {
        saveCommonSettings()
        val id = selectedTimer.value
        // Reads the value at save time, so the latest pick written by the result listener is what
        // gets passed along with level.
        setWidgetAppTimerIdUseCase.setAppTimerId(level, id)
    }

    suspend fun loadUsageAndNotify(i: Int): Any? {
        // Takes only the first usage value for i and ignores any later updates.
        val model: AppTimerUsageModel = usageLoader.usageFlowFor(i).first()
        return AppTimerWidgetStateLoader.loadAppTimerState(model, context, loadWidgetStateUseCase)
    }

    /** The app timer this widget shows (-1 for none) becomes the selection and its saved baseline. */
    private suspend fun loadSelectedTimer() {
        // first() reads the current stored id once, and a null id becomes -1.
        val id = setWidgetAppTimerIdUseCase.repository.getAppTimerId(appWidgetId).first() ?: -1
        selectedTimer.value = id
        currentTimer = id
    }
}
