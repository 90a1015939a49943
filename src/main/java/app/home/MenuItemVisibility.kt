/*
 * Computes, for every id in viewModel.menuIds, whether that home menu item is shown. It reads
 * child-feature, profile and package-install state from the view model, derives the profile-switch
 * flags, and then maps each id to a flag; unrecognised ids, and all ids when the child feature is
 * on, map to false.
 */
package app.home

import app.logging2.LogHelper
import app.cache.DeviceInfo.isPlatformAtLeast
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.device.DeviceSerial

internal class MenuItemVisibility(private val viewModel: HomeViewModel) {

    suspend operator fun invoke(
        featuresEnabled: Boolean,
        showSwitchDevice: Boolean,
        isMyDevice: Boolean,
        deviceSerials: List<DeviceSerial>,
    ): Map<Int, Boolean> {
        val menuItems = viewModel.menuIds
        val context = viewModel.context

        // The returned flag picks the branch below: when true, every menu item is hidden
        // regardless of the other inputs.
        val isChild = viewModel.isEnabledChildFeatureUseCase.updateChildFeature(false)
        val isManagedProfile = viewModel.userProfileInfo.isManagedProfile()
        val isPrivateProfile = viewModel.userProfileInfo.isPrivateProfile()
        // True for a managed, private or guest user; it hides search and gates the
        // switch-to-personal entry.
        val isOwnerAccount = isManagedProfile || isPrivateProfile ||
                viewModel.userProfileInfo.isGuestUser()

        val workProfileId = viewModel.userProfileInfo.getWorkProfileUserId()
        val secureFolderId = viewModel.userProfileInfo.getSecureFolderUserId()

        val packageName = context.packageName

        // Shown only when the app is installed for the work profile user; an id of -10000 or a
        // null package name stops the check before the install lookup runs.
        val isWorkProfile =
            featuresEnabled && isMyDevice && !isManagedProfile && workProfileId != -10000 &&
                    packageName != null && viewModel.packageStateManager.isPackageInstalledAsUser(packageName, workProfileId)

        val isSecureFolder =
            featuresEnabled && isMyDevice && !isPrivateProfile && secureFolderId != -10000 &&
                    packageName != null && viewModel.packageStateManager.isPackageInstalledAsUser(packageName, secureFolderId) &&
                    !viewModel.userProfileInfo.isSecureFolderHidden()

        val isHomeSecure = featuresEnabled && isMyDevice && isOwnerAccount

        LogHelper.infoTagged("HomeViewModel", "work profile id : $workProfileId, secure folder id $secureFolderId")

        return buildMap {
            if (isChild) {
                menuItems.forEach { put(it, false) }
            } else {
                menuItems.forEach { id ->
                    put(id, when (id) {
                        R.id.action_home_search             -> !isPlatformAtLeast(80500) && !isOwnerAccount && isMyDevice
                        R.id.action_weekly_report           -> featuresEnabled && isMyDevice
                        R.id.switch_to_work_profile         -> isWorkProfile
                        R.id.switch_to_secure_folder        -> isSecureFolder
                        R.id.switch_to_personal_profile     -> isHomeSecure
                        // Needs a non-empty deviceSerials as well as the showSwitchDevice flag.
                        R.id.show_a_different_device        -> showSwitchDevice && deviceSerials.isNotEmpty()
                        R.id.action_settings                -> featuresEnabled
                        else -> false
                    })
                }
            }
        }
    }
}
