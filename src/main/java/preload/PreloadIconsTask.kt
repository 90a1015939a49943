/*
 * A suspend function object that, when invoked with a coroutine scope, passes its fixed list of
 * package names to the icon preloader in one call.
 */
package preload

import app.summary.preload.IconPreloader
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Preloads the icons of [pkgNames] through [preloader]. */
class PreloadIconsTask(
    private val pkgNames: List<String>,
    private val preloader: IconPreloader,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        preloader.preload(pkgNames)
    }
}
