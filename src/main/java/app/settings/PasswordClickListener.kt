package app.settings

import android.content.Context
import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.password.PasswordOwner
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper

class PasswordClickListener(
    context: FragmentContextWrapper?, owner: PasswordOwner,
) : View.OnClickListener {

    private val context: Context? = context
    val owner = owner
    /**
     * Taps count down from 7. The dialog appears on the 8th tap and the count resets, so each
     * later dialog also needs 8 taps.
     */
    private var attemptsLeft: Int = 7

    override fun onClick(view: View) {
        if (attemptsLeft < 1) {
            attemptsLeft = 7
            // With a null context no dialog is shown, but the counter has already been reset.
            val builder = context?.let { AlertDialog.Builder(it) }
            builder?.setTitle("Enter pw")
            val textField = context?.let { EditText(it) }
            textField?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            builder?.setView(textField)
            builder?.setCancelable(false)
            builder?.setPositiveButton("OK") { _, _ ->
                this.owner.onPasswordEntered(textField?.text.toString())
            }
            builder?.setNegativeButton("Cancel") { dialog, _ ->
                dialog.cancel()
            }
            builder?.show()
        } else {
            --attemptsLeft
        }
    }

}
