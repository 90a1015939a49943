package changes

import app.disposable.DisposableBag
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Holds back a repository's change notifications while batches of writes run
 * (repository.SyncableDao.defer): each [defer] counts up until its bag is closed; the changes flow
 * passes nothing while the count is above zero and reports the net change once it is back at zero.
 */
class ChangeDeferral {
    private val pending = MutableStateFlow(0)

    /** How many deferrals are open. */
    val count: StateFlow<Int> get() = pending

    /** Opens [times] deferrals; closing the bag releases them (once). */
    fun defer(times: Int): DisposableBag {
        pending.update { it + times }
        return DisposableBag().also { bag ->
            val release: () -> Unit = { pending.update { it - times } }
            bag.callbacks.add(release)
        }
    }
}

/** A repository whose change notifications can be deferred. */
interface DeferrableChanges {
    val changeDeferral: ChangeDeferral
}
