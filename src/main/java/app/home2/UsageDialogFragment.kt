package app.home2

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.home.HomeViewModel
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.model.device.DeviceSerial
import kotlinx.coroutines.launch

/**
 * "Show a different device": lists the registered devices (this one first) and selects the picked
 * one on the home screen's view model, whose cards then show that device's usage. The list travels
 * in the arguments (serials and names), so the dialog survives recreation.
 */
class UsageDialogFragment : DialogFragment() {

    private val homeViewModel: HomeViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val serials = args.getIntArray(KEY_SERIALS) ?: IntArray(0)
        val names = args.getStringArray(KEY_NAMES) ?: emptyArray()
        val current = serials.indexOf(homeViewModel.mySerialState.value.value)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.more_option_switch_to_other_device)
            .setSingleChoiceItems(names, current) { dialog, which ->
                val serial = DeviceSerial(serials[which])
                // The activity's scope: the selection outlives this dialog.
                requireActivity().lifecycleScope.launch { homeViewModel.selectDevice(serial) }
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        const val TAG = "UsageDialogFragment"
        private const val KEY_SERIALS = "device_serials"
        private const val KEY_NAMES = "device_names"

        /** Devices without a serial are not selectable and are left out. */
        fun newInstance(devices: List<DeviceModel>): UsageDialogFragment {
            val selectable = devices.filter { it.serial != null }
                .sortedBy { if (it.serial == DeviceSerial.MY_SERIAL) 0 else 1 }
            return UsageDialogFragment().apply {
                arguments = Bundle().apply {
                    putIntArray(KEY_SERIALS, selectable.map { it.serial!!.value }.toIntArray())
                    putStringArray(KEY_NAMES, selectable.map { it.deviceName.ifEmpty { it.modelName } }.toTypedArray())
                }
            }
        }
    }
}
