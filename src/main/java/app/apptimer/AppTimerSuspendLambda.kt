/*
 * Runs one of three suspend routines, chosen by kind, and casts owner and its two arguments to the
 * types that routine expects. Kind 0 is combined by AppTimerViewModel with the timer usage list
 * and the current suggestion, and turns them into the home card state. Kind 1 compares the
 * signed-in Samsung account id with the stored one and clears account-bound data when they differ.
 * Any other kind maps a package set and device usage into sorted usage entries. Arguments of the
 * wrong type fail with a ClassCastException at the casts.
 */
package app.apptimer

import repository.SamsungAccountRepository
import app.category.SortingComparator
import app.dashboard.PkgUsageViewModel
import app.logging2.LogHelper
import app.timer.ui.Empty
import app.timer.ui.OtherDeviceCard
import app.timer.ui.Suggestion
import app.timer.ui.Timers
import app.ui.click.UsageTimeComparator
import com.samsung.android.forest.domain.model.apptimer.AppTimerSuggestionModel
import com.samsung.android.forest.domain.model.apptimer.AppTimerUsageModel
import com.samsung.android.forest.domain.model.device.isMyDevice
import com.samsung.android.forest.domain.model.pkg.PkgSet
import com.samsung.android.forest.domain.model.usage.AppUsageModel
import com.samsung.android.forest.domain.model.usage.CategoryUsageModel
import com.samsung.android.forest.domain.model.usage.DeviceUsage
import com.samsung.android.forest.domain.model.usage.SubUsage
import com.samsung.android.forest.receiver.AccountReceiver

/**
 * Suspend block shared by three owners:
 * 0 builds the app timer card for an [AppTimerViewModel],
 * 1 handles a Samsung account change for an [AccountReceiver],
 * anything else builds the sorted usage entries for a [PkgUsageViewModel].
 */
class AppTimerSuspendLambda(private val owner: Any, private val kind: Int) : suspend (Any?, Any?) -> Any? {

    override suspend fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val usageList = first as List<AppTimerUsageModel>
                // This is a nullable cast, so a missing suggestion passes through here and leads
                // to Empty below rather than a failure.
                val appTimerSuggestionModel = second as AppTimerSuggestionModel?
                val appTimerViewModel = owner as AppTimerViewModel
                if (usageList.isEmpty()) {
                    // isMyDevice is set on the view model as a side effect. It is true only on
                    // this path, so after each card is built it reflects that card.
                    if (isMyDevice(appTimerViewModel.deviceSerialState.value)) {
                        appTimerViewModel.isMyDevice = true
                        // A suggestion card is shown when a suggestion exists. Otherwise
                        // Empty is returned.
                        if (appTimerSuggestionModel != null) {
                            return Suggestion(appTimerViewModel.suggestionItems(appTimerSuggestionModel))
                        }
                        return Empty
                    }
                    appTimerViewModel.isMyDevice = false
                    return OtherDeviceCard
                }
                appTimerViewModel.isMyDevice = false
                val usageTimeComparator = UsageTimeComparator()
                // Only the three timers with the most usage are shown on the card.
                val items = usageList.sortedWith(SortingComparator(1, usageTimeComparator)).take(3).map { appTimerViewModel.usageItem(it) }
                return Timers(items)
            }
            1 -> {
                val accountReceiver = owner as AccountReceiver
                accountReceiver.isEnabledChildFeatureUseCase.setupResources(true)
                val value: String = (accountReceiver.getSamsungAccountIdUseCase.repository as SamsungAccountRepository).getSamsungAccountId()
                // Only a masked form of the account id reaches the log.
                LogHelper.debugTagged("AccountReceiver", "id = " + LogHelper.mask(value))
                val prevSAId = accountReceiver.getPrevSAIdUseCase.mdeStateRepository.getPrevSAId()
                // When the id matches the stored one, nothing is reset and the call ends with
                // Unit.
                if (value == prevSAId) {
                    return Unit
                }
                // A different account signed in: drop the data that belonged to the previous one.
                accountReceiver.clearMdeRegisterDataUseCase.resetData()
                accountReceiver.clearRemoteDataUseCase.clearAllRemoteData()
                accountReceiver.clearSmpPushTokenUseCase.clearPushToken()
                // The new id is stored only after all three clears return. If one of them throws,
                // the stored id stays old, so the next call sees the mismatch and clears again.
                accountReceiver.setPrevSAIdUseCase.mdeStateRepository.setPrevSAId(value)
                return Unit
            }
            else -> {
                val pkgSet = first as PkgSet
                val deviceUsage = second as DeviceUsage
                val pkgUsageViewModel = owner as PkgUsageViewModel
                val subUsages: List<SubUsage>
                // Category mode yields one entry per category in pkgSet. A category with no usage
                // in deviceUsage gets a fresh CategoryUsageModel, so it still appears.
                if (pkgUsageViewModel.isPkgCategory) {
                    subUsages = pkgSet.categories.map { deviceUsage.categoryUsageMap[it] ?: CategoryUsageModel(it) }
                } else {
                    val pkgCategoryType = pkgUsageViewModel.pkgCategoryType
                    // App mode lists the packages of the selected category or, when none is
                    // selected, every package name. Packages missing from appUsageMap get a fresh
                    // AppUsageModel.
                    subUsages = if (pkgCategoryType != null) {
                        pkgSet.getPkgNamesByCategory(pkgCategoryType).map { deviceUsage.appUsageMap[it] ?: AppUsageModel(it) }
                    } else {
                        pkgSet.pkgNames.map { deviceUsage.appUsageMap[it] ?: AppUsageModel(it) }
                    }
                }
                val entries = subUsages.map {
                    pkgUsageViewModel.usageEntryFactory.getUsageEntry(it, pkgUsageViewModel.usageType, pkgUsageViewModel.deviceSerial)
                }
                // The entries are sorted through two nested SortingComparator stages, and the
                // inner stage uses the view model as its comparator.
                return entries.sortedWith(SortingComparator(5, SortingComparator(4, pkgUsageViewModel)))
            }
        }
    }
}
