package insight

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.forest.usecase.StreamImageParser
import repository.SettingsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn

class UsageViewModel(
    val settings: SettingsRepository,
    val usageSource: StreamImageParser,
    dispatcher: CoroutineDispatcher
) : ViewModel() {
    /**
     * Excludes the immediate value; upstream stops 100 ms after the last subscriber leaves. The
     * latest value is replayed, so a home card that subscribes after it came still sets itself up.
     */
    val usageState: SharedFlow<Boolean> = usageSource.createFlow(false)
        .flowOn(dispatcher)
        .shareIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(100),
            replay = 1
        )

    /** Reads one fresh value. */
    suspend fun fetchOnce(): Boolean = usageSource.createFlow(true).first()
}
