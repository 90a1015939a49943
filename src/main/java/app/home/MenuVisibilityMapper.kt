/*
 * Decides which home cards appear for the selected device, returning a flag for each card of the
 * current tab list. It picks child sub-tabs or default tabs, stores that choice in
 * viewModel.currentTabs, and combines feature, child, profile-role, restriction and
 * parental-control state; only the timer card may also query the timer list of the given serial.
 */
package app.home

import app.cache.DeviceInfo.isCountryCode
import com.samsung.android.forest.domain.model.device.DeviceSerial
import kotlinx.coroutines.flow.first

internal class MenuVisibilityMapper(private val viewModel: HomeViewModel) {

    suspend operator fun invoke(
        featuresEnabled: Boolean,
        isMyDevice: Boolean,
        deviceUserId: DeviceSerial,
    ): Map<HomeCard, Boolean> {
        val targetUserId = deviceUserId

        val isChild =
            viewModel.isEnabledChildFeatureUseCase.updateChildFeature(false)

        val roleMode =
            viewModel.userProfileInfo.isManagedProfile() ||
                    viewModel.userProfileInfo.isPrivateProfile() ||
                    viewModel.userProfileInfo.isGuestUser()

        val showContentRestriction =
            viewModel.restrictionRepository.isShowContentRestriction()

        // && binds tighter than ||, so an enabled minor-mode package sets this true even when the
        // country code is CHINA, while Family Link counts only outside CHINA.
        val parentalControlOn = !isCountryCode("CHINA") &&
                viewModel.restrictionRepository.isFamilyLinkKidsSettingsEnabled() ||
                viewModel.restrictionRepository.isMinorModePkgEnabled()

        // The first term equals featuresEnabled && !isChild. The timer list is read only when
        // that holds and isMyDevice is false; a non-empty list then shows the card.
        val isAdd = (!featuresEnabled || isChild).not() && if (isMyDevice) {
            // Always true here, so on the own device the timer card depends only on the first
            // term.
            isMyDevice
        } else {
            !viewModel.appTimerRepository.getAppTimerList(targetUserId).first().isEmpty()
        }

        val isAlwaysCard = (!featuresEnabled || isChild).not()

        val currentTabs = if (isChild) viewModel.subTabs else viewModel.defaultTabs
        // Written before the map is built so that the view model's current tabs match the keys
        // returned.
        viewModel.currentTabs = currentTabs

        return buildMap {
            currentTabs.forEach { card ->
                put(card, when (card) {
                    InsightCard.INSIGHT              -> isMyDevice && !isChild
                    ScreenTimeCard.SCREEN_TIME       -> isAlwaysCard && !isChild
                    TimerCard.TIMER                  -> isAdd
                    // Example: with features enabled, no child mode and a managed profile
                    // (roleMode true) on the own device, the goal card is hidden while screen time
                    // stays visible.
                    GoalCard.GOAL                    -> isAlwaysCard && !isChild && !roleMode && isMyDevice
                    TorneTix.COMFORT_CARE         -> featuresEnabled && !roleMode && isMyDevice
                    RestrictionCard.RESTRICTION      -> featuresEnabled && showContentRestriction && isMyDevice
                    ParentalCard.PARENTAL            -> !roleMode && parentalControlOn && isMyDevice
                    LinkCard.LINK                    -> isAlwaysCard && !isChild && isMyDevice && (
                            viewModel.packageStateManager.isActionEnabled("com.samsung.android.app.routines.action.SETTINGS") ||
                                    viewModel.packageStateManager.isActionEnabled("android.settings.BEDTIME_SETTINGS")
                            )
                    // HomeCard is a Java class, not sealed: no other card exists.
                    else -> false
                })
            }
        }
    }
}
