/*
 * Adds a save-app-data-to-cloud switch to a settings category and keeps it, the category's
 * visibility and the privacy notice preference in step with the registered flag read from
 * AccountSyncViewModel. The switch is added when the settings attach. Once the view model is
 * ready, the category gets AccountSyncViewModel from the fragment's store, registers an
 * activity-result launcher and starts three coroutines. updateState re-reads the flag, logs a
 * detail event when the switch flips, refreshes the privacy notice, then handles the given
 * MdeUiState with a dialog, an account intent or a view model call. Both lateinit fields are set
 * in onSettingsViewModelReady, so it must run before updateState, updatePrivacyNoticeState or
 * refreshMdeSwitch.
 */
package com.samsung.android.forest.ui.settings

import app.forest.account.AccountSyncViewModel
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import app.cache.DeviceInfo
import app.ui.click.DialogButtonListener
import app.ui.click.ShowDialogCoroutine
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.InAppSettingsMenuKeyType
import app.core3.HelperBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging2.LogHelper
import app.screens.SettingsScreen
import app.settings.MdeCategoryCoroutine
import app.settings.MdeDialogClickListener
import app.settings.MdePreferenceCategoryListener
import span.ActionSpan
import ui.AccessTokenAction
import ui.ChildAccountDialogAction
import ui.ClearMdeDataAction
import ui.ContextActionFour
import ui.ContextActionOne
import ui.ContextActionThree
import ui.ContextActionTwo
import ui.MdeUiState
import ui.PrivacyNoticeDialogAction
import ui.ReloadStatusAction
import ui.ShowDialogAction
import ui.SignInPopupAction
import ui.SyncStatusAction

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the category can be
 * inflated from XML; defStyleAttr falls back to the library's preferenceCategoryStyle.
 */
class MdePreferenceCategory @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.preference.R.attr.preferenceCategoryStyle,
) : AbsPreferenceCategory(context, attrs, defStyleAttr) {
    /**
     * One launcher serves both the sign-in popup and the access-token request, so both results
     * reach the same MdePreferenceCategoryListener.
     */
    private lateinit var signInPopupLauncher: ActivityResultLauncher<Intent>
    /**
     * A single instance is created per category; updateState and refreshMdeSwitch later check,
     * show and hide this same object, and its key lets it be looked up by keyName.
     */
    private val saveAppDataToCloudPreference =
        SwitchPreferenceCompat(context).apply {
            key = InAppSettingsMenuKeyType.SETTINGS_SAVE_APP_DATA_TO_CLOUD.keyName
            title = context.getString(R.string.settings_save_app_data_to_cloud)
        }
    /**
     * Not private; reading it before onSettingsViewModelReady throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mdeStateViewModel: AccountSyncViewModel

    override fun onSettingsAttached() {
        addPreference(saveAppDataToCloudPreference)
    }

    override fun onSettingsViewModelReady() {
        // Going through the fragment's viewModelStore returns the same AccountSyncViewModel to
        // every lookup on that store, so its state outlives this category object.
        mdeStateViewModel =
            ViewModelProvider(
                fragment.viewModelStore,
                fragment.defaultViewModelProviderFactory,
                fragment.defaultViewModelCreationExtras,
            ).get(AccountSyncViewModel::class.java)
        // registerForActivityResult must be called before the fragment reaches STARTED, otherwise
        // it throws, which is why this happens at view-model-ready time and not on each launch.
        signInPopupLauncher =
            fragment.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                MdePreferenceCategoryListener(this),
            )

        // The three coroutines run independently in lifecycleScope with stage numbers 0, 2 and 4;
        // their launch order does not fix the order in which they finish.
        lifecycleScope.launch { MdeCategoryCoroutine(this@MdePreferenceCategory, 0).invokeStage() }
        lifecycleScope.launch { MdeCategoryCoroutine(this@MdePreferenceCategory, 2).invokeStage() }
        lifecycleScope.launch { MdeCategoryCoroutine(this@MdePreferenceCategory, 4).invokeStage() }
    }

    /**
     * wasChecked is captured before the first value of isMdeRegistered is read, so a change of the
     * switch can be detected.
     */
    suspend fun updateState(mdeUiState: MdeUiState) {
        val wasChecked = saveAppDataToCloudPreference.isChecked
        LogHelper.infoTagged("MdePreferenceCategory", "onUpdateState : $mdeUiState")

        saveAppDataToCloudPreference.isChecked = mdeStateViewModel.isMdeRegistered().first()

        // Example: the switch was off and isMdeRegistered now emits true, so the detail log gets
        // saveAppDataToCloudEvent with permissionSetOnDetail; when the value is unchanged nothing
        // is logged.
        if (wasChecked != saveAppDataToCloudPreference.isChecked) {
            val event =
                if (saveAppDataToCloudPreference.isChecked) {
                    SettingsScreen.permissionSetOnDetail
                } else {
                    SettingsScreen.permissionSetOffDetail
                }
            SettingsScreen.instance.insertDetailLog(
                SettingsScreen.saveAppDataToCloudEvent,
                event,
            )
        }

        // Runs for every MdeUiState before the branch, so the privacy notice visibility is
        // refreshed even for ReloadStatusAction.
        updatePrivacyNoticeState()

        when (mdeUiState) {
            ShowDialogAction -> {
                // Runs the dialog coroutine on the main dispatcher whatever dispatcher updateState
                // was called on.
                withContext(Dispatchers.Main) { ShowDialogCoroutine(context, null, 0).invokeSuspend(Unit) }
            }

            SignInPopupAction -> {
                launchSignInPopup(signInPopupLauncher)
            }

            AccessTokenAction -> {
                launchAccessTokenRequest(signInPopupLauncher)
            }

            ClearMdeDataAction -> {
                mdeStateViewModel.observeAccount { mdeStateViewModel.clearMdeData() }
            }

            ContextActionOne -> {
                HelperBase.runInContext(context)
            }

            ChildAccountDialogAction -> {
                // A message-only dialog with one OK button handled by DialogButtonListener(0).
                val dialog = AlertDialog.Builder(context)
                dialog.setMessage(context.getString(R.string.settings_mde_child_account))
                dialog.setPositiveButton(
                    context.getString(R.string.settings_wind_down_enable_dialog_ok),
                    DialogButtonListener(0),
                )
                dialog.create().show()
            }

            PrivacyNoticeDialogAction -> {
                val privacyNotice = context.getString(R.string.settings_privacy_notice)
                val message = context.getString(R.string.settings_by_continuing, privacyNotice)
                // If the formatted message does not contain the privacy notice text, idx is -1 and
                // return ends updateState itself, so no dialog is shown.
                val idx = message.indexOf(privacyNotice)
                if (idx == -1) return

                val spanText =
                    ActionSpan(
                        2,
                        this@MdePreferenceCategory,
                    ).let { span ->
                        SpannableString(message).also {
                            // Example: for the message "By continuing you agree to the Privacy
                            // notice", idx is 31 and the span covers 31 to 45, the end being
                            // exclusive.
                            it.setSpan(span, idx, idx + privacyNotice.length, 0)
                        }
                    }
                val textView =
                    TextView(context).also {
                        it.text = spanText
                        // LinkMovementMethod passes taps on the text to clickable spans in it;
                        // without a movement method the TextView does not deliver those taps.
                        it.movementMethod = LinkMovementMethod.getInstance()
                        // Only horizontal padding is applied, taken from the dialog's horizontal
                        // padding dimension, so the custom view lines up with the dialog's own
                        // margins.
                        val pad = context.resources.getDimensionPixelOffset(androidx.appcompat.R.dimen.sesl_dialog_padding_horizontal)
                        it.setPadding(pad, 0, pad, 0)
                    }
                val dialog = AlertDialog.Builder(context)
                dialog.setTitle(context.getString(R.string.settings_save_app_data_to_cloud))
                dialog.setView(textView)
                dialog.setPositiveButton(
                    context.getString(R.string.button_continue),
                    MdeDialogClickListener(this@MdePreferenceCategory, 0),
                )
                dialog.create().show()
            }

            ContextActionTwo -> {
                HelperBase.runInContext(context)
            }

            SyncStatusAction -> {
                mdeStateViewModel.observeAccount { mdeStateViewModel.syncAllData() }
            }

            ContextActionThree -> {
                HelperBase.runInContext(context)
            }

            ContextActionFour -> {
                HelperBase.runInContext(context)
            }

            ReloadStatusAction -> {
                // The switch was re-read from isMdeRegistered above; there is no further step.
            }
        }
    }

    /**
     * The lookup goes through the whole preference manager, not just this category; when no
     * preference has that key, the ?. assignment skips its right side, so isMdeRegistered is not
     * read.
     */
    suspend fun updatePrivacyNoticeState() {
        val privacyNoticePreference: Preference? =
            preferenceManager.findPreference(InAppSettingsMenuKeyType.SETTINGS_PRIVACY_NOTICE.keyName)
        privacyNoticePreference?.isVisible = mdeStateViewModel.isMdeRegistered().first()
    }

    /**
     * Sends the access-token request action with getPrevSAClientId as client_id; if no activity
     * handles the action, launch throws ActivityNotFoundException and only an error is logged.
     */
    private suspend fun launchAccessTokenRequest(signInPopupLauncher: ActivityResultLauncher<Intent>) {
        try {
            val intent =
                Intent("com.msc.action.samsungaccount.REQUEST_ACCESSTOKEN").apply {
                    putExtra("client_id", mdeStateViewModel.getPrevSAClientId())
                }
            signInPopupLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            LogHelper.errorTagged("MdePreferenceCategory", "sa activity not found")
        }
    }

    /**
     * Same flow as launchAccessTokenRequest but with the sign-in popup action; a missing handler
     * is likewise only logged.
     */
    private suspend fun launchSignInPopup(signInPopupLauncher: ActivityResultLauncher<Intent>) {
        try {
            val intent =
                Intent("com.msc.action.samsungaccount.SIGNIN_POPUP").apply {
                    putExtra("client_id", mdeStateViewModel.getPrevSAClientId())
                }
            signInPopupLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            LogHelper.errorTagged("MdePreferenceCategory", "sa activity not found")
        }
    }

    /**
     * Hidden when the device is not isHighMemoryKorea and isMdeEnabled is false; otherwise hidden
     * for a non-zero user id or when the child feature is enabled, and shown only for user 0 with
     * it off. Example: user 10 on a device where isMdeEnabled is true still hides the category and
     * the switch.
     */
    suspend fun refreshMdeSwitch() {
        val mdePreference = saveAppDataToCloudPreference
        val applicationContext = context
        val context = applicationContext
        // Both settingsViewModel values are read before the branch, even when the first condition
        // already hides the category.
        val isChildFeatureEnabled = settingsViewModel.isEnabledChildFeature(true)
        val isOwnerUser = settingsViewModel.getUserId() == 0

        // The && short-circuits, so isMdeEnabled is called only when isHighMemoryKorea is false.
        if (!DeviceInfo.isHighMemoryKorea(context) &&
            !mdeStateViewModel.isMdeEnabled()
        ) {
            // isVisible here is the category's own; the switch is hidden as well so neither shows.
            isVisible = false
            mdePreference.isVisible = false
        } else {
            // The child-feature result hides the category just as a non-zero user id does.
            if (!isOwnerUser || isChildFeatureEnabled) {
                // Hide MDE Feature from non-owner users.
                isVisible = false
                mdePreference.isVisible = false
            } else {
                mdePreference.summary =
                    if (DeviceInfo.isTablet(context)) {
                        applicationContext.getText(R.string.settings_mde_description_tablet)
                    } else {
                        applicationContext.getText(R.string.settings_mde_description_phone)
                    }
                // Set each time this path runs, replacing any earlier listener; the hidden paths
                // leave the listener untouched.
                mdePreference.onPreferenceChangeListener = MdePreferenceCategoryListener(this)
                isVisible = true
                mdePreference.isVisible = true

                // Called before isMdeRegistered is read, so the checked value is taken after this
                // call returns.
                mdeStateViewModel.syncPrevSamsungAccount(context)
                mdePreference.isChecked =
                    mdeStateViewModel.isMdeRegistered().first()
            }
        }
    }
}
