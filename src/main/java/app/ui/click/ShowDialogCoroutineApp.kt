package app.ui.click

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.core3.HelperBase
import com.samsung.android.forest.R
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The suspend block selected by [caseIndex] (the Kotlin form of the compiled suspend lambda; the
 * completion argument of the original constructor is unused): 0 shows the automatic date and time
 * dialog, 1 the no-network dialog, any other value empties the common database. The
 * dialogs replace the one shared [HelperBase.dialog]; run it on the main thread.
 */
class ShowDialogCoroutine(
    @JvmField val context: Context,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @JvmField val caseIndex: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = invokeSuspend(Unit)

    /** Runs the block; [result] is the resumed value of the original state machine (unused). */
    fun invokeSuspend(@Suppress("UNUSED_PARAMETER") result: Any?): Any? {
        when (caseIndex) {
            1 -> {
                HelperBase.dismissDialog()
                val dialog = AlertDialog.Builder(context)
                    .setMessage(context.getString(R.string.could_not_find_any_available_networks))
                    .setPositiveButton(context.getString(R.string.settings_wind_down_enable_dialog_ok), DialogButtonListener(0))
                    .create()
                HelperBase.dialog = dialog
                dialog.show()
            }
            0 -> {
                HelperBase.dismissDialog()
                val dialog = AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.turn_on_automatic_date_and_time))
                    .setMessage(context.getString(R.string.turn_on_automatic_date_and_time_message))
                    .setPositiveButton(context.getString(R.string.go_to_settings), MultiClickListener(0, context))
                    .setNegativeButton(context.getString(R.string.not_now), DialogButtonListener(0))
                    .create()
                HelperBase.dialog = dialog
                dialog.show()
            }
            else -> {
                // The original deleted the file and reopened it; the process keeps one open
                // instance, so the same reset is done in place: every table emptied (off the main
                // thread), the open database returned.
                val database = DwbDatabase.getInstance(context)
                database.clearAllTables()
                return database
            }
        }
        return Unit
    }
}
