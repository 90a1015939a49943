/*
 * Reports itself to accessibility services with the class name android.widget.Button, so a
 * clickable ConstraintLayout is announced as a button.
 */
package com.samsung.android.forest.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class ButtonConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    override fun getAccessibilityClassName(): CharSequence {
        return "android.widget.Button"
    }
}
