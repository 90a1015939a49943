package app.text

import android.graphics.Typeface
import android.text.Spannable
import android.text.style.StyleSpan

/** Shows the text from [start] to [end] in bold; [flags] are the span flags (Spanned.SPAN_*). */
fun Spannable.applyBoldStyle(start: Int, end: Int, flags: Int) {
    setSpan(StyleSpan(Typeface.BOLD), start, end, flags)
}
