/*
 * Returns where keyword sits in text. Modes 0–3 give the first occurrence, any other mode gives
 * the last, and both give -1 when it is absent.
 */
package app.ui.click

import android.text.SpannableString

class KeywordIndexFinder(
    @JvmField val text: SpannableString,
    @JvmField val keyword: String,
    @JvmField val mode: Int
) : Function1<String, Int> {
    override fun invoke(title: String): Int {
        return when (mode) {
            0 -> text.indexOf(keyword)
            1 -> text.indexOf(keyword)
            2 -> text.indexOf(keyword)
            3 -> text.indexOf(keyword)
            else -> text.lastIndexOf(keyword)
        }
    }
}
