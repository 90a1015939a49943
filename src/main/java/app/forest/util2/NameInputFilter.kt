/*
 * Rejects a whole insertion with a short toast when it would push the text past 250 characters, or
 * contains a surrogate char or one of '=', ';' and '#'; otherwise the input passes unchanged.
 */
package app.forest.util2

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.widget.Toast
import com.samsung.android.forest.R

class NameInputFilter(private val context: Context) : InputFilter.LengthFilter(250) {

    private val maxLength = 250
    private var lastToast: Toast? = null

    fun showToast(message: String) {
        // Cancelling the previous toast makes repeated rejected inputs replace the message instead
        // of queueing it.
        lastToast?.cancel()
        lastToast = Toast.makeText(context, message, Toast.LENGTH_SHORT).apply {
            show()
        }
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
        val lengthFilterResult = super.filter(source, start, end, dest, dstart, dend)
        // LengthFilter returns null when the insertion fits, and any other result, even a
        // truncated one, rejects it all; returning an empty string drops the insertion.
        if (lengthFilterResult != null) {
            showToast(context.resources.getString(R.string.input_max_message, maxLength))
            return ""
        }
        for (i in start until end) {
            if (Character.getType(source[i]) == Character.SURROGATE.toInt()) {
                showToast(context.resources.getString(R.string.invalid_character))
                return ""
            } else if(source[i] == '=' || source[i] == ';' || source[i] == '#'){
                showToast(context.resources.getString(R.string.invalid_character))
                return ""
            }
        }
        return source
    }
}
