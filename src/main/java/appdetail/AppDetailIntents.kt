package appdetail

import android.content.Context
import android.content.Intent
import app.ui.click.AppDetailArgs

/**
 * The intent that opens the app details of an app or a category ([AppDetailArgs.toIntent]), as
 * the screens that open them call it.
 */
object AppDetailIntents {
    @JvmStatic
    fun createIntent(context: Context, args: AppDetailArgs): Intent = args.toIntent(context)

    /** Same as [createIntent]. */
    @JvmStatic
    fun appDetailIntent(context: Context, args: AppDetailArgs): Intent = createIntent(context, args)
}
