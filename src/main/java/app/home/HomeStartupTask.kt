/*
 * Bundles startup steps that act on the shared HomeViewModel: awaiting the first usage value for
 * the own serial, marking the data connection allowed, deciding whether the China data-connection
 * check applies, and running a full sync only when MDE registration reads true.
 */
package app.home

import app.usage.flow.UsageStore
import app.cache.DeviceInfo.isCountryCode
import app.datetime.DateHelper
import kotlinx.coroutines.flow.first

internal class HomeStartupTask(private val viewModel: HomeViewModel) {

    suspend fun observeUsage() {
        viewModel.usageStore.let { UsageStore.usageFlowForMySerial(it, DateHelper.now(null)) }.first()
    }

    suspend fun allowDataConnection() {
        viewModel.dataConnectionRepository.setDataConnectionAllowed(true)
    }

    /**
     * CHINA 이고, isMinorModeEligible 가 아니며 데이터 연결이 허용되지 않았을 때 true
     */
    suspend fun checkChinaAllowed(): Boolean {
        if (!isCountryCode("CHINA")) return false
        if (viewModel.minorModeChecker.isMinorModeEligible()) return false
        
        val message = viewModel.dataConnectionRepository.getDataConnectionAllowed()
        // first() suspends until the stored flag emits; the check passes only when that flag is
        // false, meaning the connection is not yet allowed.
        return message.first().not()
    }

    /**
     * mde 등록 되어 있을 때만 진행, 아니면 null
     */
    suspend fun syncMde(): Any? {
        val isMdeEnabled = viewModel.mdeRepository.isMdeRegistered().first()
        if (!isMdeEnabled) return null

        return viewModel.fullSyncUseCase.syncAllData()
    }
}
