/*
 * Shows the volume monitor screen. It sets its title, starts VolumeMonitorLauncher in the
 * lifecycle scope, adds VolumeMonitorFragment on first creation and offers two menu actions. The
 * view model is created lazily and read through getViewModel. Its support checks decide whether
 * the turn-on item is visible and which texts the tips dialog shows. The tips dialog picks its
 * decibel levels and use times by support stage, device type and the provider package's version
 * code. In each use-time line it colors the part from the slash onward. Both menu actions record
 * an event with DailyVolumeMonitorDetailScreen.
 */
package com.samsung.android.forest.ui.tornetix

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.VolumeSupportType
import app.cache.DeviceInfo
import app.ui.click.DialogButtonListener
import dialog.setAnchorWithLayoutListener
import androidx.appcompat.app.AlertDialog.Builder
import kotlinx.coroutines.launch
import app.logging2.LogHelper
import app.logging2.Logger2
import ui.monitor.ThemedBaseActivity
import ui.monitor.VolumeMonitorFragment
import ui.monitor.VolumeMonitorLauncher
import app.screens.DailyVolumeMonitorDetailScreen
import app.screens.VolumeMonitorEvents
import app.chart.VolumeMonitorViewModel

class VolumeMonitorActivity : ThemedBaseActivity(0) {

    companion object {
        const val STATE_INIT = 0
    }

    val logTag = "VolumeMonitorActivity"
    /**
     * viewModels returns a lazy delegate, so the view model is obtained only on the first read of
     * value. That read must happen after the activity is attached to its application.
     */
    val viewModelLazy: Lazy<VolumeMonitorViewModel> = viewModels<VolumeMonitorViewModel>()

    /**
     * Returns the text with everything from the first slash to the end in the version text color.
     * Text without a slash comes back unstyled. For "ab/cd" the slash is at index 2, and the span
     * covers indices 2 to 5, that is "/cd".
     */
    fun highlightAfterSlash(fullText: String): SpannableString {
        val color = resources.getColor(R.color.dw_winset_about_version_text_color, theme)
        val index = fullText.indexOf("/")
        return SpannableString(fullText).apply {
            // indexOf returns -1 when there is no slash, and this guard skips the span rather than
            // pass a negative start.
            if (index >= 0) setSpan(
                ForegroundColorSpan(color),
                index,
                length,
                33
            )
        }
    }

    fun getViewModel(): VolumeMonitorViewModel = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        LogHelper.debugTagged(logTag, "onCreate")
        super.onCreate(savedInstanceState)
        setTitle(R.string.main_menu_volume_monitor)
        // The launcher runs in a coroutine bound to the activity's lifecycle, so it is cancelled
        // if the activity is destroyed before it finishes.
        lifecycleScope.launch { VolumeMonitorLauncher(this@VolumeMonitorActivity, 1).execute() }
        // Only on first creation. After recreation the restored fragment is kept instead of being
        // replaced.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().also {
                it.replace(R.id.content_frame, VolumeMonitorFragment())
                it.commit()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_volume_monitor, menu)
        // The turn-on item is visible only when EarSafetyPolicy is not supported. On devices that
        // support it, the item is hidden.
        menu.findItem(R.id.menu_use_volume_monitor).isVisible =
            !getViewModel().isSupported(VolumeSupportType.EarSafetyPolicy)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_tips -> {
                val dialogBuilder = Builder(this)
                val dialogView = layoutInflater.inflate(R.layout.volume_monitor_info_dialog, null)
                
                val levelsTextView = dialogView.findViewById<TextView>(R.id.volume_levels_dialog_textview)
                val loudTextView = dialogView.findViewById<TextView>(R.id.dialog_loud_description)
                
                val decibelTextView1 = dialogView.findViewById<TextView>(R.id.decibel1_info_dialog_textview)
                val decibelTextView2 = dialogView.findViewById<TextView>(R.id.decibel2_info_dialog_textview)
                val decibelTextView3 = dialogView.findViewById<TextView>(R.id.decibel3_info_dialog_textview)
                val decibelTextView4 = dialogView.findViewById<TextView>(R.id.decibel4_info_dialog_textview)
                
                val usetimeTextView1 = dialogView.findViewById<TextView>(R.id.usetime1_info_dialog_textview)
                val usetimeTextView2 = dialogView.findViewById<TextView>(R.id.usetime2_info_dialog_textview)
                val usetimeTextView3 = dialogView.findViewById<TextView>(R.id.usetime3_info_dialog_textview)
                val usetimeTextView4 = dialogView.findViewById<TextView>(R.id.usetime4_info_dialog_textview)
                
                // The provider's version code is logged on every tips selection, but only the
                // branch without stage 2 uses it, to choose between two decibel sets.
                val verCode = getViewModel().repository.packageHelper.getVersionCode("com.sec.android.app.volumemonitorprovider")
                Logger2.debug(logTag, "versionCode : $verCode")
                
                // Stage 2 support overrides device type and version code. It gives decibel values
                // 80, 83, 86 and 89 paired with use times 40, 20, 10 and 5, so each row's level is
                // 3 higher and its time half that of the row above.
                if (getViewModel().isSupported(VolumeSupportType.EarSafetyStage2)) {
                    levelsTextView.text = resources.getString(R.string.volume_monitor_dialog_volume_levels_sub_description_stage2)
                    loudTextView.text = resources.getString(R.string.volume_monitor_dialog_loud_description_stage2)
                    decibelTextView1.text = resources.getString(R.string.volume_monitor_db_string, 80)
                    decibelTextView2.text = resources.getString(R.string.volume_monitor_db_string, 83)
                    decibelTextView3.text = resources.getString(R.string.volume_monitor_db_string, 86)
                    decibelTextView4.text = resources.getString(R.string.volume_monitor_db_string, 89)
                    
                    // The count is passed twice: once to choose the plural form and once as the
                    // format argument, so 40 both selects the form and appears in the text.
                    usetimeTextView1.text = highlightAfterSlash(
                        resources.getQuantityString(R.plurals.volume_monitor_dialog_usetime_stage2, 40, 40))
                    usetimeTextView2.text = highlightAfterSlash(
                        resources.getQuantityString(R.plurals.volume_monitor_dialog_usetime_stage2, 20, 20))
                    usetimeTextView3.text = highlightAfterSlash(
                        resources.getQuantityString(R.plurals.volume_monitor_dialog_usetime_stage2, 10, 10))
                    usetimeTextView4.text = highlightAfterSlash(
                        resources.getQuantityString(R.plurals.volume_monitor_dialog_usetime_stage2, 5, 5))
                } else {
                    // Without stage 2, the levels description depends only on whether DeviceInfo
                    // reports a tablet.
                    if (DeviceInfo.isTablet(this)) {
                        levelsTextView.text = resources.getString(R.string.volume_monitor_dialog_volume_levels_sub_description_tablet)
                    } else {
                        levelsTextView.text = resources.getString(R.string.volume_monitor_dialog_volume_levels_sub_description_phone)
                    }
                    
                    // A version code below the threshold gives the plain loud description with 85,
                    // 88, 91 and 94. One at or above it gives the _80 description with 80, 83, 86
                    // and 89. For example, 101899999 takes the first set and 101900000 the second.
                    if (verCode < 101900000) {
                        loudTextView.text = resources.getString(R.string.volume_monitor_dialog_loud_description)
                        decibelTextView1.text = resources.getString(R.string.volume_monitor_db_string, 85)
                        decibelTextView2.text = resources.getString(R.string.volume_monitor_db_string, 88)
                        decibelTextView3.text = resources.getString(R.string.volume_monitor_db_string, 91)
                        decibelTextView4.text = resources.getString(R.string.volume_monitor_db_string, 94)
                    } else {
                        loudTextView.text = resources.getString(R.string.volume_monitor_dialog_loud_description_80)
                        decibelTextView1.text = resources.getString(R.string.volume_monitor_db_string, 80)
                        decibelTextView2.text = resources.getString(R.string.volume_monitor_db_string, 83)
                        decibelTextView3.text = resources.getString(R.string.volume_monitor_db_string, 86)
                        decibelTextView4.text = resources.getString(R.string.volume_monitor_db_string, 89)
                    }
                    
                    // Both sets without stage 2 share the use times 8, 4, 2 and 1, which again
                    // halve from row to row.
                    usetimeTextView1.text = highlightAfterSlash(
                        resources.getQuantityString(R.plurals.volume_monitor_dialog_usetime, 8, 8))
                    usetimeTextView2.text = highlightAfterSlash(
                        resources.getQuantityString(R.plurals.volume_monitor_dialog_usetime, 4, 4))
                    usetimeTextView3.text = highlightAfterSlash(
                        resources.getQuantityString(R.plurals.volume_monitor_dialog_usetime, 2, 2))
                    usetimeTextView4.text = highlightAfterSlash(
                        resources.getQuantityString(R.plurals.volume_monitor_dialog_usetime, 1, 1))
                }
                
                dialogBuilder.setView(dialogView)
                
                // The anchor and button are set on the created dialog, not the builder, and show
                // comes last so that the button is in place before the dialog lays out its
                // buttons.
                dialogBuilder.create().apply {
                    setAnchorWithLayoutListener(this@VolumeMonitorActivity.findViewById<View>(R.id.toolbar))
                    setButton(-1, resources.getString(R.string.settings_wind_down_enable_dialog_ok), DialogButtonListener(7))
                    show()
                }
                
                // The info event is logged right after show, once each time the tips item is
                // chosen.
                DailyVolumeMonitorDetailScreen.instance.insertLog(VolumeMonitorEvents.volumeMonitorInfoEvent)
                // Returning true marks the item as handled, so the base implementation does not
                // see it.
                return true
            }
            R.id.menu_use_volume_monitor -> {
                val intent = Intent("com.samsung.android.forest.OPEN_VOLUMEMONITOR_SETTING")
                // setPackage limits the implicit intent to this app's own components, so only a
                // matching activity here can receive it.
                intent.setPackage(packageName)
                startActivity(intent)
                DailyVolumeMonitorDetailScreen.instance.insertLog(VolumeMonitorEvents.volumeMonitorMoreEvent)
                return true
            }
        }
        // Any other item is left to the base implementation.
        return super.onOptionsItemSelected(item)
    }
}
