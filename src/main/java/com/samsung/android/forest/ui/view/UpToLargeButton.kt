/*
 * Keeps a button's text sizing in step with the system font scale through a FontScaleHelper. It
 * calls the helper's update after inflation, on attach and whenever the configuration reports a
 * new scale.
 */
package com.samsung.android.forest.ui.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatButton
import app.forest.queries.FontScaleHelper

class UpToLargeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {
    private val fontScaleHelper: FontScaleHelper = FontScaleHelper(this)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        fontScaleHelper.update()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration is skipped, and update runs only when the scale differs from the
        // stored one. For example, with 1.0 stored, a change to 1.3 stores 1.3 and updates, while
        // a later rotation at 1.3 does nothing.
        if (newConfig != null) {
            val fontScale = newConfig.fontScale
            if (fontScale != fontScaleHelper.fontScale) {
                fontScaleHelper.fontScale = fontScale
                fontScaleHelper.update()
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        fontScaleHelper.update()
    }
}
