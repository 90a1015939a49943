package app.ui.click

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.samsung.android.forest.R

/**
 * The icons an app timer can be shown with: the [key] stored with the timer, the drawable and the
 * label read out by accessibility services.
 */
enum class AppTimerIcon(val key: String, @DrawableRes val drawableRes: Int, @StringRes val labelRes: Int) {
    APP_TIMER_ICON_00("app_timer_icon_00", R.drawable.app_timer_icon_00, R.string.app_timer_icon_00),
    APP_TIMER_ICON_01("app_timer_icon_01", R.drawable.app_timer_icon_01, R.string.app_timer_icon_01),
    APP_TIMER_ICON_02("app_timer_icon_02", R.drawable.app_timer_icon_02, R.string.app_timer_icon_02),
    APP_TIMER_ICON_03("app_timer_icon_03", R.drawable.app_timer_icon_03, R.string.app_timer_icon_03),
    APP_TIMER_ICON_04("app_timer_icon_04", R.drawable.app_timer_icon_04, R.string.app_timer_icon_04),
    APP_TIMER_ICON_05("app_timer_icon_05", R.drawable.app_timer_icon_05, R.string.app_timer_icon_05);

    /** Same as [drawableRes]. */
    @get:DrawableRes
    val iconRes: Int
        get() = drawableRes
}
