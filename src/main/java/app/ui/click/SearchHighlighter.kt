/*
 * Colors every occurrence of each space-separated search word inside an app title and returns the
 * spanned title. Each word is searched again from the title's start. After every match, the search
 * continues in the leftover tail, and startIndex carries the offset that maps tail positions back
 * onto the full title.
 */
package app.ui.click

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.samsung.android.forest.R
import java.util.Locale
import java.util.StringTokenizer

object SearchHighlighter {
    const val TAG = "n"

    fun getHighlightedTitle(searchKeyword: String, context: Context, appTitle: String, appNameView: TextView): SpannableString {
        val spannable = SpannableString(appTitle)
        val delimiter = " "
        // StringTokenizer never returns empty tokens, so runs of spaces cannot produce an empty
        // keyword that would match forever.
        val collator = StringTokenizer(searchKeyword, delimiter)

        val existingSpans = spannable.getSpans(0, spannable.length, ForegroundColorSpan::class.java)
        for (span in existingSpans) {
            spannable.removeSpan(span)
        }

        while (collator.hasMoreTokens()) {
            var keyword = collator.nextToken()
            var remainingTitle = appTitle
            var startIndex = 0

            do {
                // Case-insensitive search only when lowercasing keeps the indices aligned
                val lowerTitle = remainingTitle.lowercase(Locale.getDefault())
                // For example, the dotted capital İ lowercases to two characters outside Turkish
                // locales. That would shift every later index, so the case-sensitive search is
                // used instead.
                val keywordIndex = if (remainingTitle.length == lowerTitle.length) {
                    lowerTitle.indexOf(keyword.lowercase(Locale.getDefault()))
                } else {
                    remainingTitle.indexOf(keyword)
                }

                val matchEnd = keyword.length + keywordIndex

                if (keywordIndex < 0) {
                    break
                }
                // For the title "Bob bob" and keyword "bob", the first pass finds index 0, colors
                // 0..3, and leaves " bob". The second pass finds index 1, colors 4..7 (startIndex
                // 3+4), and leaves "", which ends the loop.
                val spanStart = keywordIndex + startIndex
                startIndex += matchEnd
                spannable.setSpan(
                    ForegroundColorSpan(context.getColor(R.color.dw_app_timer_highlight_text_color)),
                    spanStart,
                    startIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                remainingTitle = remainingTitle.substring(matchEnd)

                val lowerRemaining = remainingTitle.lowercase(Locale.getDefault())
                val lowerKeyword = keyword.lowercase(Locale.getDefault())
                // This check ignores case even when the search above was case-sensitive. A tail
                // that differs only in case then yields -1 on the next pass and breaks there. The
                // 200 cap stops matching beyond that title position.
                val containsKeyword = lowerRemaining.contains(lowerKeyword, false)

            } while (containsKeyword && startIndex < 200)
        }

        return spannable
    }
}
