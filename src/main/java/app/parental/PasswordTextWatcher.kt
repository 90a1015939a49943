/*
 * Reacts only after the text has changed, because the other two callbacks are empty. For type 0 it
 * enables the backup button when isAnswerEntered is true and hides the title text, and any other
 * type calls updateSaveButtonState.
 */
package app.parental

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.samsung.android.forest.ui.settings.password.PasswordBackUpFragment

class PasswordTextWatcher(
    private val fragment: PasswordBackUpFragment, private val type: Int
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        when (type) {
            0 -> {
                fragment.binding!!.backupButton.isEnabled = fragment.isAnswerEntered()
                fragment.binding!!.titleText.visibility = View.GONE
            }

            else -> fragment.updateSaveButtonState()
        }
    }
}
