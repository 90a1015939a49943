/*
 * Shows a drawable scaled to fit inside the padded bounds, centered horizontally and resting on
 * the bottom edge, through its own image matrix. Setting a drawable or resource calls
 * updateMatrix, which either clears the matrix, fits right away, or posts a task while the view
 * has no size. onSizeChanged fits again on every resize.
 */
package com.samsung.android.forest.ui.view

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.ui2.TaskRunnable

class BottomAnchoredImageView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(ctx, attrs, defStyle) {
    /**
     * Reused for every fit: it is reset, rebuilt and passed to setImageMatrix.
     */
    val anchorMatrix = Matrix()

    init {
        // The image matrix is only honored with ScaleType.MATRIX; any other scale type would
        // ignore the fitting.
        scaleType = ImageView.ScaleType.MATRIX
    }

    fun updateMatrix() {
        // With no drawable the matrix goes back to identity, so nothing from an earlier image
        // remains.
        if (drawable == null) {
            anchorMatrix.reset()
            setImageMatrix(anchorMatrix)
            invalidate()
            return
        }
        // Before layout, width and height are 0, so the fit cannot be computed yet and a task is
        // posted instead.
        if (width != 0 && height != 0) {
            fitDrawableToBounds()
            return
        }
        post(TaskRunnable(24, this))
    }

    // Scales the drawable to fit, centers it horizontally and aligns it to the bottom edge
    fun fitDrawableToBounds() {
        val current = drawable
        if (current != null) {
            val availableWidth = width - paddingLeft - paddingRight
            val availableHeight = height - paddingTop - paddingBottom
            if (availableWidth > 0 && availableHeight > 0) {
                // Drawables with no intrinsic size, which report -1, fall back to the available
                // size. With both sides falling back the scale is 1 and the drawable fills the
                // area.
                val intrinsicWidth =
                    if (current.intrinsicWidth > 0) current.intrinsicWidth else availableWidth
                val intrinsicHeight =
                    if (current.intrinsicHeight > 0) current.intrinsicHeight else availableHeight
                if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                    val viewWidth = availableWidth.toFloat()
                    val drawableWidth = intrinsicWidth.toFloat()
                    val viewHeight = availableHeight.toFloat()
                    val drawableHeight = intrinsicHeight.toFloat()
                    // The smaller ratio keeps the whole drawable visible. Example: an area of
                    // 100x200 and a drawable of 50x50 give scale min(2, 4) = 2 and a drawn size of
                    // 100x100.
                    val scale = Math.min(viewWidth / drawableWidth, viewHeight / drawableHeight)
                    // Splits the spare width evenly; in the example, (100 - 100) / 2 + paddingLeft
                    // = paddingLeft.
                    val dx = (viewWidth - drawableWidth * scale) / 2.0f + paddingLeft
                    // All spare height goes above the image, which anchors it to the bottom. In
                    // the example, dy = 200 - 100 + paddingTop = 100 + paddingTop.
                    val dy = viewHeight - drawableHeight * scale + paddingTop
                    anchorMatrix.reset()
                    // The scale is applied first and then the offset, so dx and dy are in view
                    // pixels and are not scaled.
                    anchorMatrix.setScale(scale, scale)
                    anchorMatrix.postTranslate(dx, dy)
                    setImageMatrix(anchorMatrix)
                    invalidate()
                }
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only a drawable needs refitting; with none, the identity matrix from updateMatrix stays
        // in place.
        if (drawable != null) {
            fitDrawableToBounds()
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        updateMatrix()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        updateMatrix()
    }

    fun setImageResourceOrNull(resId: Int?) {
        // Both null and 0 mean no image: the drawable is cleared, which in turn resets the matrix.
        if (resId != null && resId != 0) {
            setImageResource(resId)
            return
        }
        setImageDrawable(null)
    }
}
