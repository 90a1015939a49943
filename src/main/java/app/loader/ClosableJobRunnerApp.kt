package app.loader

import app.disposable.DisposableBag
import kotlinx.coroutines.runBlocking
import repository.SyncableDao
import java.io.Closeable

/**
 * Holds back the change notifications of the given repositories while a batch of writes runs:
 * each repository is deferred once when this is built, and every deferral is released on close.
 * (ClosableJobRunner.java, kept out of the build, started the same two steps through coroutine
 * lambdas that are not in the tree.)
 */
class ClosableJobRunner(list: List<*>) : Closeable {

    /** One deferral handle per repository, in the order given. */
    @JvmField
    val items = ArrayList<DisposableBag>()

    init {
        runBlocking {
            for (repository in list) {
                items.add((repository as SyncableDao).defer(1))
            }
        }
    }

    override fun close() {
        items.forEach { it.close() }
    }
}
