// Stand-in for the vendor preference fork's Preference.seslSetSummaryColor (a summary drawn in a
// given colour). Stock androidx.preference has no summary colour: the current summary is coloured
// with a span instead, so set the summary first.
package androidx.preference

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

fun Preference.seslSetSummaryColor(color: Int) {
    val text = summary ?: return
    summary = SpannableString(text).apply {
        setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
