/*
 * Holds one canvas-type blur setup for a view and applies or removes it. applyTo resolves the
 * color curve preset against the view's context and passes it to SupportUtils.applyColorCurveBlur
 * with useTypeCanvasBlur set to 1. The background color is set as a tint only if that call
 * succeeds. reset undoes the blur and the tint, and puts back the fallback drawable when one is
 * given. equals and hashCode cover all four constructor values.
 */
package app.blur

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.w_2
import app.blur.base.BlurInfo
import app.color.ColorPreset
import app.ui.support.SupportUtils
import app.view.BlurViewUtils

internal class BlurCanvasState(
    @BlurMode val blurMode: Int,
    val colorCurvePreset: ColorCurvePreset,
    val blurBackgroundColor: ColorPreset,
    val nonBlurBackground: Drawable?,
) : BlurInfo() {

    override fun applyTo(view: View): Boolean {
        val context = view.context
        if (SupportUtils.applyColorCurveBlur(
                view = view,
                blurMode = blurMode,
                colorCurveInfo = colorCurvePreset.resolve(context) as w_2,
                backgroundColor = null,
                cornerRadius = null,
                useTypeCanvasBlur = 1,
            )
        ) {
            view.clipToOutline = true
            // The blur call gets a null backgroundColor, so color here comes only from this tint,
            // and it is set only after the blur has taken effect.
            view.backgroundTintList = ColorStateList.valueOf(blurBackgroundColor.resolveColor(context))
            return true
        }
        return false
    }

    override fun reset(view: View) {
        BlurViewUtils.setSemBlurInfo(view, null)
        // Clearing the tint matters because applyTo may have set one, and it would otherwise stay
        // on the restored background.
        view.backgroundTintList = null
        nonBlurBackground?.let {
            view.background = it
        }
    }

    override fun equals(other: Any?): Boolean =
        this === other || other is BlurCanvasState && blurMode == other.blurMode &&
            colorCurvePreset == other.colorCurvePreset &&
            blurBackgroundColor == other.blurBackgroundColor &&
            nonBlurBackground == other.nonBlurBackground && true == true


    override fun hashCode(): Int = 1 + 31 *
        (
            ((blurMode.hashCode() * 31 + colorCurvePreset.hashCode()) * 31 + blurBackgroundColor.hashCode()) *
                31 + (nonBlurBackground?.hashCode() ?: 0)
            )

    override fun toString(): String =
        "SemBlurInfoStateCanvas(blurMode=$blurMode, colorCurvePreset=$colorCurvePreset," +
            " blurBackgroundColor=$blurBackgroundColor," +
            " nonBlurBackground=$nonBlurBackground, useTypeCanvasBlur=1)"
}
