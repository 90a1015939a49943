/*
 * Backs the storage-management settings screen and its clear-data action. onCreatePreferences
 * loads the preference XML and attaches a PreferenceResultListener to the "key_clear_data"
 * preference. handleClearDataClicked either opens the confirmation dialog at once or first
 * launches a PIN check through storageResultLauncher, whose result goes to a second
 * PreferenceResultListener holding this fragment. The dialog gets clearDataListener, a
 * MultiPurposeAdapter built on this fragment.
 */
package app.settings

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.preference.Preference
import app.forest.account.PinViewModel
import app.logging2.LogHelper
import app.ui.insets.PreferenceInsets
import app.apptimer2.MultiPurposeAdapter
import android.content.Intent
import com.samsung.android.forest.R

class ManageStorageFragment : SettingsPreferenceFragmentA() {

    private val tag = "ManageStorageFragment"

    private val viewModel: PinViewModel by viewModels()

    /**
     * Registered in a property initializer so it runs during construction; the Activity Result API
     * throws if registration happens once the fragment has reached STARTED.
     */
    private val storageResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            PreferenceResultListener(this)
        )

    private val clearDataListener =
        MultiPurposeAdapter(this)

    override fun onCreatePreferences(
        savedInstanceState: Bundle?,
        rootKey: String?
    ) {

        addPreferencesFromResource(R.xml.manage_storage_option)

        findPreference<Preference>("key_clear_data")?.let {
            it.onPreferenceClickListener =
                PreferenceResultListener(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        PreferenceInsets.applyInsets(this)
    }

    /**
     * Shows the dialog on the activity's fragment manager. requireActivity throws
     * IllegalStateException when the fragment is detached, and show can throw it after state is
     * saved; both cases are logged instead of crashing.
     */
    fun showClearDataDialog() {
        try {
            val manager = requireActivity()
                .supportFragmentManager

            val dialog = ClearDataDialogFragment(clearDataListener)
            dialog.arguments = Bundle()
            dialog.show(
                manager,
                "dialog "
            )
        } catch (e: NullPointerException) {
            LogHelper.errorTagged(tag, e.message)
        } catch (e: IllegalStateException) {
            LogHelper.errorTagged(tag, e.message)
        }
    }

    /**
     * "Clear data": with a PIN set, the PIN is confirmed first (the dialog opens from the result);
     * without one, the confirmation dialog opens at once.
     */
    suspend fun handleClearDataClicked() {
        // A null PIN and an empty PIN both count as no PIN, so either opens the dialog directly.
        if (viewModel.getPin().isNullOrEmpty()) {
            showClearDataDialog()
        } else {
            // setPackage limits resolution of the action to this app's own package.
            storageResultLauncher.launch(
                Intent("com.samsung.android.forest.OPEN_CONFIRM_PIN").setPackage(requireContext().packageName)
            )
        }
    }
}
