// Stands in for SeslSeekBar of the vendor's androidx fork (not served by any registry): an
// AppCompat seek bar with the fork's display modes.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet

/**
 * Seek bar that remembers the fork's display mode. Mode 8 (a level picker with a tick per step)
 * turns on the tick marks of the platform seek bar; the other modes draw the plain bar.
 */
open class SeslSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    var mode: Int = MODE_STANDARD
        private set

    fun setMode(mode: Int) {
        this.mode = mode
        setTickMark(if (mode == MODE_LEVEL_BAR) tickMark ?: defaultTickMark() else null)
        invalidate()
    }

    private fun defaultTickMark() =
        context.obtainStyledAttributes(intArrayOf(android.R.attr.tickMark)).run {
            try { getDrawable(0) } finally { recycle() }
        }

    companion object {
        const val MODE_STANDARD = 0
        const val MODE_LEVEL_BAR = 8
    }
}
