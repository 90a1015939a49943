/*
 * Display data for one app timer on the home screen. drawable and pkgIcon are both nullable, so an
 * item may carry either icon source, both, or neither.
 */
package app.timer.ui

import android.graphics.drawable.Drawable
import android.text.SpannableString
import com.samsung.android.forest.domain.model.pkg.PkgIcon

data class HomeAppTimerViewItem(
    val observerId: Int,
    val pkgName: String,
    val title: String,
    val state: SpannableString,
    val desc: String,
    val drawable: Drawable?,
    val pkgIcon: PkgIcon?,
    val badgeCount: Int,
    val isEnabled: Boolean,
    val viewType: Int,
    val percentage: Float,
)
