/*
 * Holds one window-type blur setup for a view and applies or removes it. applyTo passes the
 * resolved color curve, the background color and the optional corner radius straight to
 * SupportUtils.applyColorCurveBlur with useTypeCanvasBlur set to 0. Unlike the canvas state, it
 * sets clipToOutline whether or not that call succeeds. reset clears the blur info and restores
 * the fallback drawable if one is set. It leaves the background tint alone. equals and hashCode
 * compare all five constructor values.
 */
package app.blur

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.w_2
import app.blur.base.BlurInfo
import app.color.ColorPreset
import app.ui.support.SupportUtils
import app.view.BlurViewUtils

internal class BlurWindowState(
    @BlurMode val blurMode: Int,
    val cornerRadius: Float?,
    val colorCurvePreset: ColorCurvePreset,
    val blurBackgroundColor: ColorPreset,
    val nonBlurBackground: Drawable?,
) : BlurInfo() {

    override fun applyTo(view: View): Boolean {
        val context = view.context
        val applied = SupportUtils.applyColorCurveBlur(
            view = view,
            blurMode = blurMode,
            colorCurveInfo = colorCurvePreset.resolve(context) as w_2,
            backgroundColor = blurBackgroundColor.resolveColor(context),
            cornerRadius = cornerRadius,
            useTypeCanvasBlur = 0,
        )
        // This runs before the result is returned, so the view stays clipped to its outline even
        // when the blur was not applied.
        view.clipToOutline = true
        return applied
    }

    override fun reset(view: View) {
        BlurViewUtils.setSemBlurInfo(view, null)
        nonBlurBackground?.let {
            view.background = it
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlurWindowState) return false
        if (blurMode != other.blurMode) return false
        if (cornerRadius != other.cornerRadius) return false
        if (colorCurvePreset != other.colorCurvePreset) return false
        if (blurBackgroundColor != other.blurBackgroundColor) return false
        if (nonBlurBackground != other.nonBlurBackground) return false

        return true
    }

    override fun hashCode(): Int {
        var result = blurMode.hashCode()
        // A null corner radius hashes as 0, which agrees with equals, where two null radii count
        // as equal.
        result = 31 * result + (cornerRadius?.hashCode() ?: 0)
        result = 31 * result + colorCurvePreset.hashCode()
        result = 31 * result + blurBackgroundColor.hashCode()
        result = 31 * result + (nonBlurBackground?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "SemBlurInfoStateWindow(blurMode=$blurMode, cornerRadius=$cornerRadius," +
            " colorCurvePreset=$colorCurvePreset, blurBackgroundColor=$blurBackgroundColor," +
            " nonBlurBackground=$nonBlurBackground)"
}
