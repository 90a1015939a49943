/*
 * Chooses one insight card by trying an ordered list of providers in turn, starting from an index
 * kept in settings. At construction a coroutine on the IO dispatcher runs the rotation once and
 * stores the result in _uiState, which uiState shares with the screen. The first provider whose
 * result it accepts builds the card, and the index after it is saved, so the next view model
 * starts with the following provider. A provider that throws counts as having no data, and any
 * other failure yields a default InsightUiState.
 */
package insight

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.insight.AddAppIcon
import app.insight.CardState
import app.insight.CategoryUsageVsLastWeek
import app.insight.Default1Insight
import app.insight.Default2Insight
import app.insight.DrivingOver10Min
import app.insight.Goal50PercentFail
import app.insight.GoalSuggestion
import app.insight.InsightUiState
import app.insight.PkgUsageVsLastWeek
import app.insight.RemainGoalUnder10Min
import app.insight.RemainTimerUnder10Min
import app.insight.Insight
import app.insight.TimerCategorySuggestion
import app.insight.TimerPkgSuggestion
import app.insight.VolumeLoud
import app.insight.WalkingOver30Min
import app.usage.flow.InsightComparisonUseCase
import app.datetime.DateHelper
import app.tornetix.usecase.MonthlyLoudLevelUseCase
import app.tornetix.usecase.ScreenTimeMajorUseCase
import app.tornetix.usecase.ScreenTimeMinimalUseCase
import app.coroutines3.GoalLimitHoursCalculator
import app.coroutines3.GoalNearLimitCheck
import app.coroutines3.WeeklyGoalFailureChecker
import app.pkg.usecase.PkgLabelUseCase
import app.logging2.LogHelper
import app.forest.usecase.PackageReplaceUseCase
import app.settings2.RepositoryHolder
import app.settings2.RepositoryWrapper
import app.timer.MinRemainedTimeUseCase
import app.timer.TopUsageInsightUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

private const val TAG = "InsightViewModel"

class InsightViewModel(
    private val context: Context,
    private val settings: RepositoryWrapper,
    private val repo: RepositoryHolder,
    coroutines3: WeeklyGoalFailureChecker,
    insights: ScreenTimeMajorUseCase,
    getScreenTimeMinimal: ScreenTimeMinimalUseCase,
    getLoudLevelThreshold: MonthlyLoudLevelUseCase,
    private val insightComparisonUseCase: InsightComparisonUseCase,
    insightTopUseCase: GoalNearLimitCheck,
    insightTimerManager: MinRemainedTimeUseCase,
    insightTimerManager2: PackageReplaceUseCase,
    score: GoalLimitHoursCalculator,
    insight: TopUsageInsightUseCase,
    private val insightTimerCleanupUseCase: PkgLabelUseCase,
) : ViewModel() {

    private var refreshJob: Job? = null

    // All candidate providers

    private val providers = listOf<Insight>(
        Goal50PercentFail(coroutines3::countWeeklyGoalFailures), //1
        PkgUsageVsLastWeek({ insightComparisonUseCase.compareInsight(false) }), //2
        CategoryUsageVsLastWeek({ insightComparisonUseCase.compareInsight(true) }),
        RemainGoalUnder10Min(insightTopUseCase::isNearGoalLimit), //4
        RemainTimerUnder10Min(insightTimerManager::getMinRemainedTime), //5
        WalkingOver30Min(insights::invoke),
        DrivingOver10Min(getScreenTimeMinimal::invoke),
        VolumeLoud(getLoudLevelThreshold::getLoudLevelThreshold),
        AddAppIcon(insightTimerManager2::refreshAppIconState),
        GoalSuggestion(score::getGoalLimitHours),
        TimerPkgSuggestion(insight::getInsight, { pkg ->
            insightTimerCleanupUseCase.getPkgLabelForMyDevice(pkg)
        }), //11
        TimerCategorySuggestion(insight::getInsight), //12
        Default1Insight,
        Default2Insight
    )

    /**
     * Holds the CHECKING state until the init coroutine replaces it with the computed card.
     */
    private val _uiState = MutableStateFlow(InsightUiState(viewType = CardState.CHECKING))
    /**
     * The initial value is read before the init block runs, so it is the CHECKING state. Upstream
     * stays active for 5000 ms after the last subscriber leaves.
     */
    val uiState: StateFlow<InsightUiState> = _uiState
        .distinctUntilChangedBy { it }
        .flowOn(Dispatchers.IO)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = _uiState.value
        )

    init {
        // The card is computed once per view model, so each start of the home screen shows the
        // next insight in the rotation.
        refreshJob = viewModelScope.launch(Dispatchers.IO) { _uiState.value = computeAllOnce() }
    }

    // One-shot compute (no live collectors)
    suspend fun computeAllOnce(): InsightUiState {
        return try {
            LogHelper.infoTagged(TAG, "compute insight card (rotation)")
            // A null rotation result, meaning no provider applied, becomes a default
            // InsightUiState.
            computeRotation() ?: InsightUiState()
        } catch (t: Throwable) {
            LogHelper.errorTagged(TAG, "computeAllOnce failed ${t.message}")
            InsightUiState()
        }
    }

    // ---- rotation internals
    private suspend fun computeRotation(): InsightUiState? {
        if (providers.isEmpty()) return null
        val n = providers.size
        // A negative stored index starts at 0, and the modulo keeps the index in range if the list
        // shrank: with 14 providers, a stored 17 starts at 3.
        val start = (settings.repository.getInsightIndex().let { if (it < 0) 0 else it }) % n

        for (i in 0 until n) {
            // Wraps past the end, so each provider is tried at most once: start 12 and i 3 give 15
            // % 14 = 1.
            val idx = (start + i) % n
            val p = providers[idx]

            val h0 = DateHelper.now(null).toEpochMillisInstant()
            // An exception from execute is logged and turned into null, which is still handed to
            // isApplicable.
            val dataContext = try {
                p.execute()
            } catch (t: Throwable) {
                LogHelper.errorTagged(TAG, "compute error | ${p.key} : ${t.message}")
                null
            }
            val h1 = DateHelper.now(null).toEpochMillisInstant()
            val isMixed = p.isApplicable(dataContext)
            LogHelper.infoTagged(TAG, "try ${p.key} enabled=$isMixed | ${h1-h0}ms")

            if (isMixed) {
                // Saving the next position rather than the shown one moves the rotation on;
                // showing index 13 of 14 saves 0.
                val nextIdx = (idx + 1) % n // advance rotation
                repo.repository.setInsightIndex(nextIdx)
                return p.toUiState(context, dataContext)
            }
        }

        // When no provider applies, the saved index is left unchanged.
        return null // nothing to show
    }

}
