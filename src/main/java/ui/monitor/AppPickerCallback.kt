package ui.monitor

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.picker.widget.SeslAppPickerGridView.OnItemClickEventListener
import app.logging2.LogHelper
import androidx.picker.model.AppInfo
import app.result.ActivityOutcome
import app.result.ResultCallback
import app.screens.AppSelectConstants
import app.screens.ExcludedAppsScreen
import kotlinx.coroutines.launch

class AppPickerCallback(private val host: DrivingAppConfirmFragment) :
    OnItemClickEventListener,
    ResultCallback<ActivityOutcome> {

    /**
     * Event Handler: called whenever activity result returned.
     * @param result result from the other activity
     */
    override fun onResult(result: ActivityOutcome) {
        // Cancelled and other non-OK results are ignored.
        if (result.resultCode == Activity.RESULT_OK) {
            // This needs the fragment's view to exist when the result arrives, and the work is
            // cancelled when that view is destroyed.
            host.viewLifecycleOwner.lifecycleScope.launch {
                host.onAppsPicked(result.data)
            }
        }
    }

    /**
     * Event Handler: called when the app(grid item) has been clicked.
     * An item without a package name opens the app picker, any other item is removed from the grid.
     *
     * @param view app view
     * @param info package info of the app
     * @return always false
     */
    override fun i(view: View, info: AppInfo): Boolean {
        LogHelper.infoTagged(host.logTag, "onClick $info")
        val packageName = info.packageName
        if (packageName.isEmpty()) {
            val launcher = host.resultLauncher
            val context = host.requireContext()
            val intent = Intent("com.samsung.android.forest.ACTION_OPEN_DRIVING_APP_PICKER")
            // The current selection is passed along so the picker opens with those apps already
            // selected.
            intent.putStringArrayListExtra("extra_selected_entities", host.targetPackages)
            // setPackage limits the intent to this app's own components.
            intent.setPackage(context.packageName)
            launcher.launch(intent)
            ExcludedAppsScreen.instance.insertLog(AppSelectConstants.appConfirmEditEvent)
        } else {
            // The package list and the grid items are updated together so that they stay in step;
            // the grid is then refreshed from gridItems.
            host.targetPackages.remove(packageName)
            host.gridItems.removeIf { it.packageName == info.packageName }
            host.binding.secondary.Q(host.gridItems)
        }
        return false
    }
}
