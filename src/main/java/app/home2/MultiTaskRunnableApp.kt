package app.home2

import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView
import app.insight.GradientColors

/**
 * The app's part of the R8-merged MultiTaskRunnable (MultiTaskRunnable.java, kept out of the
 * build, also carried WorkManager's constraint-proxy updates, a messenger client, a Volley
 * delivery and a Room transaction launch): the insight card's gradient text. Run before the next
 * draw (OneShotPreDrawListener), it shades the first line of [textView] from the start to the end
 * colour of [colors]; without a laid-out first line nothing is shaded.
 */
class MultiTaskRunnable(
    @Suppress("UNUSED_PARAMETER") anchor: TextView,
    private val fragment: InsightFragment,
    private val textView: TextView,
    private val colors: GradientColors,
) : Runnable {
    override fun run() {
        val layout = textView.layout ?: return
        if (layout.lineCount == 0) return
        // The gradient spans only the first line's ink; CLAMP holds the end colours beyond it.
        val lineLeft = layout.getLineLeft(0)
        val lineRight = layout.getLineRight(0)
        if (lineRight - lineLeft > 0f) {
            textView.paint.shader = LinearGradient(
                lineLeft, 0f, lineRight, 0f, intArrayOf(colors.start, colors.end), null, Shader.TileMode.CLAMP,
            )
            textView.invalidate()
        }
    }
}
