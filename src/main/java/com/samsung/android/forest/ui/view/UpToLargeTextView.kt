/*
 * Keeps a text view's sizing in step with the system font scale through a FontScaleHelper. It
 * calls update after inflation, on attach and when a configuration change brings a different font
 * scale.
 */
package com.samsung.android.forest.ui.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.forest.queries.FontScaleHelper

class UpToLargeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private val fontScaleHelper: FontScaleHelper = FontScaleHelper(this)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        fontScaleHelper.update()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val fontScale = newConfig.fontScale
        // Returns early when the scale matches the stored one, so other configuration changes
        // don't call update. A new scale is stored before update runs.
        if (fontScale == fontScaleHelper.fontScale) {
            return
        }
        fontScaleHelper.fontScale = fontScale
        fontScaleHelper.update()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        fontScaleHelper.update()
    }
}
