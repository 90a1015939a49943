@file:JvmName("JavaCoroutines")

package app.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * For Java callers: starts [block] (a Kotlin suspend lambda object: `suspend (CoroutineScope) ->
 * Unit` at run time) in [owner]'s lifecycle scope, as `owner.lifecycleScope.launch(block = block)`.
 */
fun launchIn(owner: LifecycleOwner, block: Any): Job {
    @Suppress("UNCHECKED_CAST")
    return owner.lifecycleScope.launch(block = block as suspend CoroutineScope.() -> Unit)
}

/** For Java callers: starts [block] (a Kotlin suspend lambda object) on the main thread in a scope of its own. */
fun launchOnMain(block: Any): Job {
    @Suppress("UNCHECKED_CAST")
    return kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launch(block = block as suspend CoroutineScope.() -> Unit)
}
