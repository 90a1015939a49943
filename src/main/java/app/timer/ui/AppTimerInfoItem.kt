/*
 * Display data for one app timer entry: identifier, texts, icon, badge count, enabled flag and
 * usage percentage.
 */
package app.timer.ui

import android.text.SpannableString
import com.samsung.android.forest.domain.model.apptimer.IconData

data class AppTimerInfoItem(
    val observerId: Int,
    val title: String,
    val state: SpannableString,
    val desc: String,
    val iconData: IconData,
    val badgeCount: Int,
    val isEnabled: Boolean,
    val percentage: Float,
)
