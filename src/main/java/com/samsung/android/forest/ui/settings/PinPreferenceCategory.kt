/*
 * Builds a settings category with three PIN entries: a switch to set the PIN, a change-PIN entry
 * and a parental-control PIN entry. It keeps their visibility, checked state and summaries in step
 * with the stored PIN and the minor-mode state. The entries are created in init and added when the
 * settings attach. onSettingsViewModelReady then gets the PinViewModel from the fragment,
 * registers the activity-result launchers and click listeners, and runs the first refresh.
 * passwordViewModel and the non-null launcher getters throw if they are read before that step has
 * run.
 */
package com.samsung.android.forest.ui.settings

import app.screens.SettingsScreen
import android.content.Context
import android.content.Intent
import android.app.Activity
import androidx.activity.result.ActivityResult
import app.settings.PinPreferenceCoroutine
import app.settings.PinPreferenceListener
import android.util.AttributeSet
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.R
import androidx.preference.SwitchPreferenceCompat
import com.samsung.android.forest.R as AppR
import com.samsung.android.forest.domain.type.InAppSettingsMenuKeyType
import kotlinx.coroutines.launch
import app.forest.account.PinViewModel
import com.samsung.android.forest.ui.settings.password.getPinCode

/**
 * JvmOverloads gives Java callers and XML inflation the two- and three-argument constructors; the
 * default style is the androidx preference category style.
 */
class PinPreferenceCategory @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.preferenceCategoryStyle
) : AbsPreferenceCategory(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * Set in onSettingsViewModelReady; updatePinState reads it, so calling that method earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var passwordViewModel: PinViewModel
    /**
     * These launchers stay null until onSettingsViewModelReady registers them; the getters below
     * use !! and throw NullPointerException if read before then.
     */
    @JvmField
    var setPinResultLauncher: ActivityResultLauncher<Intent>? = null
    @JvmField
    var changePinResultLauncher: ActivityResultLauncher<Intent>? = null
    @JvmField
    var setPcPinResultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Registered with PinPreferenceListener kind 3; unlike the other three launchers it has no
     * non-null getter here.
     */
    @JvmField
    var contentRestrictionResultLauncher: ActivityResultLauncher<Intent>? = null

    /** PIN confirmation before the PIN is turned off (result: clear the PIN). */
    lateinit var confirmPinLauncher: ActivityResultLauncher<Intent>

    /** Creates or changes the PIN (result: PinPreferenceListener kind 0). */
    val setPinLauncher: ActivityResultLauncher<Intent> get() = setPinResultLauncher!!

    /** Confirms the PIN before it is changed (result: PinPreferenceListener kind 2). */
    val changePinLauncher: ActivityResultLauncher<Intent> get() = changePinResultLauncher!!

    /** The parental-control (SPC) PIN screens (result: PinPreferenceListener kind 1). */
    val spcPinLauncher: ActivityResultLauncher<Intent> get() = setPcPinResultLauncher!!

    /** After the parental-control PIN screens: the category is refreshed on success. */
    suspend fun handleSpcPinResult(result: ActivityResult) {
        // Any other result code, such as a cancel, leaves the entries as they are.
        if (result.resultCode == Activity.RESULT_OK) updatePinState()
    }

    /**
     * Created in init, so they exist before the category is attached; their keys come from
     * InAppSettingsMenuKeyType.
     */
    @JvmField val setPinPreference: SwitchPreferenceCompat
    @JvmField val changePinPreference: Preference      // change pin
    @JvmField val setPcPinPreference: Preference

    init {
        setPinPreference = SwitchPreferenceCompat(context, null).apply {
            key = InAppSettingsMenuKeyType.SETTINGS_SET_PIN_KEY.keyName
            title = context.getString(AppR.string.settings_set_pin_title)
        }
        changePinPreference = Preference(context).apply {
            key = InAppSettingsMenuKeyType.SETTINGS_CHANGE_PIN_KEY.keyName
            title = context.getString(AppR.string.settings_change_pin_title)
        }
        // This entry reuses the set-PIN title; updatePinState shows only one of it and the set
        // switch at a time, depending on isMinorWithoutAccount.
        setPcPinPreference = Preference(context).apply {
            key = InAppSettingsMenuKeyType.SETTINGS_SET_PC_PIN_KEY.keyName
            title = context.getString(AppR.string.settings_set_pin_title)
        }
    }

    /**
     * With the group's default ordering, the entries appear in the order they are added here.
     */
    override fun onSettingsAttached() {
        addPreference(setPinPreference)
        addPreference(changePinPreference)
        addPreference(setPcPinPreference)
    }

    override fun onSettingsViewModelReady() {
        // The view model is scoped to the fragment's ViewModelStore, so it lives as long as that
        // store.
        val owner = fragment
        passwordViewModel = ViewModelProvider(
            owner.viewModelStore,
            owner.defaultViewModelProviderFactory,
            owner.defaultViewModelCreationExtras
        )[PinViewModel::class.java]
        // registerForActivityResult must be called before the fragment is started; each launcher
        // hands its result to a PinPreferenceListener, and the number selects the handling.
        setPinResultLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), PinPreferenceListener(this, 0)
        )
        changePinResultLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), PinPreferenceListener(this, 2)
        )

        setPcPinResultLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), PinPreferenceListener(this, 1)
        )

        contentRestrictionResultLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), PinPreferenceListener(this, 3)
        )
        // Turning the PIN off asks for it first; a confirmed PIN is cleared.
        confirmPinLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The work runs in the category's lifecycle scope, so it is cancelled if that
                // scope ends first.
                lifecycleScope.launch { PinPreferenceCoroutine(this@PinPreferenceCategory, 0).invokeStage() }
            }
        }
        // Kinds 4 to 6 handle the clicks; because they are set before updatePinState runs, its
        // null checks leave these listeners in place.
        setPinPreference.onPreferenceClickListener = PinPreferenceListener(this, 4)
        changePinPreference.onPreferenceClickListener = PinPreferenceListener(this, 5)
        setPcPinPreference.onPreferenceClickListener = PinPreferenceListener(this, 6)

        // The first refresh runs asynchronously; until it finishes, the entries keep their init
        // state with no summaries.
        lifecycleScope.launch {
            updatePinState()
        }
    }

    /**
     * Reads the stored PIN and the minor state, then either clears the PIN or updates visibility,
     * checked state, usage logs and summaries; it is called at setup and after a successful
     * parental-control PIN result.
     */
    suspend fun updatePinState() {
        // An empty PIN string counts as no PIN.
        val hasPin = passwordViewModel.getPinCode().isNotEmpty()
        val isMinorWithoutAccount = settingsViewModel.minorAccountUseCase.repository.isMinorWithoutAccount()
        // The category stays visible for minors, or when consent is missing outside minor mode
        isVisible = if (settingsViewModel.minorModeUseCase.minorModeRepository.isMinorModePkgEnabled()) {
            isMinorWithoutAccount
        } else {
            // Example: with minor mode off, Family Link kids settings on and a minor who has an
            // account, this gives !true || false, so the category is hidden.
            !settingsViewModel.minorModeUseCase.minorModeRepository.isFamilyLinkKidsSettingsEnabled() || isMinorWithoutAccount
        }
        // In minor mode with a PIN set, the app PIN is cleared: the device's minor mode guards the
        // app instead, as on the PIN screens. The child preferences keep whatever state they had.
        if (settingsViewModel.minorModeUseCase.minorModeRepository.isMinorModePkgEnabled() && hasPin) {
            // This path also skips the usage logs and summary updates of the else branch.
            passwordViewModel.clearPin()
        } else {
            // Example: with a PIN set and a minor who has an account, the checked switch and the
            // change entry show and the parental-control entry hides; a minor without an account
            // sees only the parental-control entry.
            changePinPreference.isVisible = hasPin && !isMinorWithoutAccount
            setPinPreference.isVisible = !isMinorWithoutAccount
            setPinPreference.isChecked = hasPin
            setPcPinPreference.isVisible = isMinorWithoutAccount

            // The PIN status is logged only for users who can see the set switch.
            if (!isMinorWithoutAccount) {
                SettingsScreen.instance.insertDetailLog(SettingsScreen.usageDataAccessEvent,
                    if (hasPin) SettingsScreen.permissionSetOnDetail else SettingsScreen.permissionSetOffDetail)
                SettingsScreen.setPinStatus.insertBooleanStatusLog(hasPin)
            }
            // Both the set switch and the parental-control entry get the same summary, chosen by
            // whether content restriction is shown.
            if(settingsViewModel.contentRestrictionUseCase.repository.isShowContentRestriction()) {
                setPcPinPreference.summary =
                    context.getString(AppR.string.settings_set_pin_description_content_restriction)
                setPinPreference.summary =
                    context.getString(AppR.string.settings_set_pin_description_content_restriction)
            } else {
                setPcPinPreference.summary =
                    context.getString(AppR.string.settings_set_pin_description)
                setPinPreference.summary = context.getString(AppR.string.settings_set_pin_description)
            }
            // These fallbacks only consume the click; onSettingsViewModelReady has already set
            // real listeners, so they take effect only if a listener was removed.
            if (setPinPreference.onPreferenceClickListener == null) {
                setPinPreference.onPreferenceClickListener = Preference.OnPreferenceClickListener { true }
            }
            if (changePinPreference.onPreferenceClickListener == null) {
                changePinPreference.onPreferenceClickListener = Preference.OnPreferenceClickListener { true }
            }
            if (setPcPinPreference.onPreferenceClickListener == null) {
                setPcPinPreference.onPreferenceClickListener = Preference.OnPreferenceClickListener { true }
            }
        }
    }
}
