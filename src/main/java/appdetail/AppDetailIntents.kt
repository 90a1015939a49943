package appdetail

import android.content.Context
import android.content.Intent
import app.ui.click.AppDetailArgs
import com.samsung.android.forest.ui.summary.appdetail.AppDetailActivity

/**
 * The intent that opens the app details of an app or a category. Its extras are the keys the
 * details' view model reads from its saved state.
 */
object AppDetailIntents {
    @JvmStatic
    fun createIntent(context: Context, args: AppDetailArgs): Intent =
        Intent(context, AppDetailActivity::class.java).apply {
            putExtra("device_serial", args.deviceSerial)
            putExtra("is_category", args.isCategory)
            putExtra("is_weekly", args.isWeekly)
            putExtra("highlight_app_timer_view", args.highlightAppTimerView)
            args.selectedTime?.let { putExtra("selected_time", it) }
            args.pkgCategoryType?.let { putExtra("package_category_type", it) }
            args.packageName?.let { putExtra("package_name", it) }
            putExtra("label", args.label)
        }

    /** Same as [createIntent]. */
    @JvmStatic
    fun appDetailIntent(context: Context, args: AppDetailArgs): Intent = createIntent(context, args)
}
