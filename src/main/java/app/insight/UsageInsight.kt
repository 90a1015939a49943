/*
 * Shared base for usage insights that fixes the title, description and dashboard button texts and
 * always reports NORMAL level. It runs the action on execute. On launch it opens this app's
 * dashboard for the device's own serial.
 */
package app.insight

import android.content.Context
import android.content.Intent
import app.bundle.BundleUtils
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.device.DeviceSerial

abstract class UsageInsight : Insight {
    override val titleRes = R.string.insight_usage_title
    override val buttonTextRes = R.string.insight_go_to_dashboard_btn_text
    override val descriptionRes = R.string.insight_usage_description

    override val level: CardState
        get() = CardState.NORMAL

    /**
     * Yields null when there is no action.
     */
    override suspend fun execute(): Any? = action?.invoke()

    override fun launch(context: Context) {
        val deviceSerial = DeviceSerial.MY_SERIAL.value
        val intent = Intent("com.samsung.android.forest.OPEN_DASHBOARD").apply {
            // setPackage keeps the dashboard intent inside this app.
            setPackage(context.packageName)
            putExtra("is_category", false)
            putExtra("device_serial", deviceSerial)
        }
        context.startActivity(intent)
    }

    /**
     * Rendering is handed to BundleUtils with this insight and the execute result.
     */
    override fun toUiState(context: Context, result: Any?): InsightUiState =
        BundleUtils.toUiState(this, context, result)
}
