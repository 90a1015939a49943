/*
 * Handles a dialog button press in one of four ways chosen by kind, and casts target and extra to
 * whatever that kind needs. Kind 0 turns a time picker press into a confirm-delete goal dialog.
 * Kind 1 selects a device from a list dialog. Kind 2 opens a page of the Velmelin SDK depending on
 * account state. Any other kind runs a callback when a code based on the current time has been
 * typed. Passing arguments that don't match the kind fails at the cast.
 */
package app.goal.calendar

import android.app.Activity
import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import app.zenratia.ZenraTiaBase
import app.home.SelectDeviceTask
import app.home2.HomeMenuProvider
import repository.VelmelinStateProvider
import app.screens.SetGoalScreen
import app.settings.PasswordClickListener
import app.ui.click.setAnchorWithLayoutListener
import app.view.ViewUtils
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.type.VelmelinType
import com.samsung.android.rubin.sdk.VelmelinSDK
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch

class DialogClickListener(
    private val kind: Int,
    private val target: Any?,
    private val extra: Any?,
) : DialogInterface.OnClickListener {

/**
 * which is read only by kind 1, as the tapped list index; the other kinds act the same whichever
 * button was pressed.
 */
override fun onClick(di: DialogInterface, which: Int) {
    when (kind) {
        0 -> {
            val timePicker = target as TimePickerDialog
            val goalFragment = extra as MostUsedAppsView
            val dialogWindow = timePicker.window
            if (dialogWindow != null) {
                val decorView = dialogWindow.decorView
                if (decorView != null) {
                    ViewUtils.clearFocus(decorView)
                }
            }
            val screen = SetGoalScreen.instance
            // The delete event is logged as soon as this button is pressed, before the user
            // answers the follow-up dialog, so a cancel there still leaves the log entry.
            screen.insertLog(SetGoalScreen.deleteGoalEvent)
            val windowContext = goalFragment.context
            // When the view has no context, no confirmation dialog is shown at all.
            if (windowContext != null) {
                val builder = AlertDialog.Builder(windowContext)
                builder.setTitle(R.string.goal_journey_dialog_title)
                builder.setMessage(R.string.goal_journey_dialog_content)
                builder.setCancelable(true)
                // Both buttons get a ChartGroup on the same view, told apart only by codes 1 and
                // 2, so the cancel and delete handling lives in ChartGroup.
                builder.setNegativeButton(R.string.cancel, ChartGroup(goalFragment, 1))
                builder.setPositiveButton(R.string.focus_delete, ChartGroup(goalFragment, 2))
                val dialog = builder.create()
                setAnchorWithLayoutListener(dialog, goalFragment.anchorView, 6)
                dialog.show()
                // An AlertDialog creates its buttons only when it is shown, so the positive button
                // is looked up and coloured after show().
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(windowContext.getColor(R.color.dw_winset_dialog_error_color))
            }
        }
        1 -> {
            val menuProvider = target as HomeMenuProvider
            @Suppress("UNCHECKED_CAST")
            val deviceList = extra as List<DeviceModel?>
            val viewModel = menuProvider.homeViewModel
            // An index outside the list, or a null entry, gives a null serial, and that null is
            // still passed to selectDevice.
            val selectedItem = deviceList.getOrNull(which)
            val serialNumber = selectedItem?.serial
            // The selection runs in the view model's scope plus its own scope context, so it
            // carries on after the dialog is dismissed on the next line.
            viewModel.viewModelScope.launch(
                viewModel.scope,
            ) { viewModel.selectDevice(serialNumber) }
            di.dismiss()
        }
        2 -> {
            val activity = target as Activity?
            val monitorHolder = extra as ZenraTiaBase
            val velmelinState = (monitorHolder.viewModel.velmelinHolder.stateProvider as VelmelinStateProvider).state.state
            val hasUsageState = monitorHolder.viewModel.hasAccount()
            // With no activity, neither page is opened.
            if (activity != null) {
                // && binds tighter than ||, so a paused state opens the apps page whatever
                // hasAccount returns. The account-using state opens it only when hasAccount is
                // true, and every other state goes to the main page.
                if (hasUsageState && velmelinState == VelmelinType.VelmelinState.USING_ACCOUNT || velmelinState == VelmelinType.VelmelinState.PAUSED) {
                    val packageName = activity.packageName
                    VelmelinSDK.moveToAppsPage(activity, packageName, packageName)
                } else {
                    VelmelinSDK.moveToMainPage(activity)
                }
            }
        }
        else -> {
            val holder = target as PasswordClickListener?
            val editText = extra as EditText?
            val inputText = editText?.text.toString()
            // The pattern mm is the zero-padded minute of the hour, so the expected text changes
            // every minute; at 10:07 it is the fixed prefix followed by 07.
            val formatter = SimpleDateFormat("mm", Locale.getDefault())
            val currentTime = formatter.format(System.currentTimeMillis())
            val expectedPassword = "dwb" + currentTime
            if (expectedPassword == inputText) {
                // Only a matching entry reaches this point, and holder must then be non-null for
                // its owner callback to run.
                val owner = holder!!.owner
                owner.invoke()
            }
        }
    }
}
}
