package app.home

import kotlinx.coroutines.flow.first
import result.Result

/**
 * index picks the branch, and param must be the type that branch casts to, or the call throws
 * ClassCastException.
 */
internal data class PackageLoader(
    private val index: Int,
    private val param: Any,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return when (index) {
            // Kinds 1 and 2 were R8-merged bodies of other classes (settings search index, local
            // package store) that nothing builds here; they went with the merge.
            else -> loadDevice(param)
        }
    }

    private suspend fun loadDevice(param: Any): Any? {
        val vm = param as HomeViewModel
        // With no device in the first emitted state, an error Result is returned instead of an
        // upload result.
        return vm.selectedDevice.first().device?.let {
            vm.proxyDispatcher.requestUpload(it)
        } ?: Result.failure<Any>(Exception("${vm.mySerialState} can't be exist."))
    }
}
