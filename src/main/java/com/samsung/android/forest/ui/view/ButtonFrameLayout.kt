/*
 * Reports itself to accessibility services as android.widget.Button, so a clickable FrameLayout is
 * announced as a button.
 */
package com.samsung.android.forest.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ButtonFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    override fun getAccessibilityClassName(): CharSequence {
        return "android.widget.Button"
    }
}
