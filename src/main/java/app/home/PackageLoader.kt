package app.home

import app.logging2.LogHelper
import app.reset.SettingsSearchIndex
import data.repository.LocalPkgRepositoryImpl
import kotlinx.coroutines.flow.first
import result.Result
import repository.MinorModeRepository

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
            0 -> loadDevice(param)
            1 -> checkMinorMode(param)
            else -> updateLocal(param)
        }
    }

    private suspend fun loadDevice(param: Any): Any? {
        val vm = param as HomeViewModel
        // With no device in the first emitted state, an error Result is returned instead of an
        // upload result.
        return vm.isMyDevice.first().device?.let {
            vm.sessionManager.requestUpload(it)
        } ?: Result.failure<Any>(Exception("${vm.mySerialState} can't be exist."))
    }

    private suspend fun checkMinorMode(param: Any): Boolean {
        val helper = param as SettingsSearchIndex
        // Short-circuits, so later checks run only when the PIN is set.
        return helper.appSettingsProvider.inAppSettingsRepository.getPin().isEmpty() ||
            helper.restrictionChecker.isAppManuallyRestricted() ||
            (helper.minorModeRepository.value as MinorModeRepository).isMinorModePkgEnabled()
    }

    private suspend fun updateLocal(param: Any): List<*> {
        val repo: LocalPkgRepositoryImpl = param as LocalPkgRepositoryImpl
        val list = repo.getMinimizedPkgs()
        LogHelper.infoTagged(
            "LocalPkgRepositoryImpl",
            "local package updated. size=${list.size}",
        )
        return list
    }
}
