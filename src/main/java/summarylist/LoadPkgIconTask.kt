/*
 * Wraps one icon lookup for a device and package as a suspend function value that takes a
 * coroutine scope, so it can be handed to code that runs such blocks.
 */
package summarylist

import app.pkg.usecase.LocalPkgWithDispatcher
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.pkg.PkgIcon
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Loads the icon of [pkgName] on device [serial] (run on the repository's dispatcher). */
class LoadPkgIconTask(
    private val repository: LocalPkgWithDispatcher,
    private val serial: DeviceSerial,
    private val pkgName: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> PkgIcon {
    /**
     * Asks the local package repository for the icon; the scope goes unread, and any exception
     * from the lookup reaches the caller.
     */
    override suspend fun invoke(scope: CoroutineScope): PkgIcon =
        repository.localPkgRepository.getPkgIcon(serial, pkgName)
}
