/*
 * Reports itself to accessibility services as android.widget.Button; the class is open, so
 * subclasses inherit that role.
 */
package com.samsung.android.forest.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

open class ButtonLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    override fun getAccessibilityClassName(): CharSequence {
        return "android.widget.Button"
    }
}
