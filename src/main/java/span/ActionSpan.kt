/*
 * Makes a clickable text span whose type sets both what a click does and how the text is drawn.
 * Type 1 opens Bluetooth settings from the fragment. Other types send the privacy-notice action,
 * limited to the app's own package. Only type 2 draws underlined text in a weight-600 typeface.
 */
package span

import android.content.Intent
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.preference.Preference
import com.samsung.android.forest.ui.settings.MdePreferenceCategory
import ui.monitor.VolumeMonitorFragment

/**
 * type picks the click action and target must match it: 1 a VolumeMonitorFragment, any other
 * value an MdePreferenceCategory; a mismatch throws ClassCastException on click.
 */
class ActionSpan(val type: Int, val target: Any) : ClickableSpan() {

    override fun onClick(widget: View) {
        when (type) {
            1 -> {
                val intent = Intent()
                intent.action = "android.settings.BLUETOOTH_SETTINGS"
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                (target as VolumeMonitorFragment).startActivity(intent)
            }
            else -> {
                val preference: Preference = target as MdePreferenceCategory
                val intent = Intent("com.samsung.android.forest.OPEN_PRIVACY_NOTICE")
                val context = preference.context
                // Setting the package keeps this implicit intent inside the app, so only one of
                // the app's own activities can resolve it.
                intent.setPackage(context.packageName)
                context.startActivity(intent)
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        when (type) {
            // Other types keep ClickableSpan's default drawing, which uses the link color and an
            // underline; only type 2 replaces it.
            2 -> {
                ds.isUnderlineText = true
                ds.typeface = Typeface.create("sec", 600)
            }
            else -> super.updateDrawState(ds)
        }
    }
}
