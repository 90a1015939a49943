package app.text

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import android.text.style.StyleSpan

/** Text styling of the app's spannable labels. */
object TextStyleUtils {
    /**
     * Makes [text] bold from [start] to [end]; an [end] at or before [start] means to the end of
     * the text. [flags] are the span's Spanned flags, exclusive at both ends when not valid ones.
     */
    @JvmStatic
    fun applyBoldStyle(text: Spannable, start: Int, end: Int, flags: Int) {
        val to = if (end > start) end.coerceAtMost(text.length) else text.length
        if (start >= to) return
        val spanFlags = if (flags and Spanned.SPAN_POINT_MARK_MASK == flags && flags != 0) flags else Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        text.setSpan(StyleSpan(Typeface.BOLD), start, to, spanFlags)
    }
}
