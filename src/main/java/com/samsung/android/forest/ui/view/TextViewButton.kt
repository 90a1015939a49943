/*
 * A TextView that reports the Button class name to accessibility services while keeping plain
 * TextView drawing and layout.
 */
package com.samsung.android.forest.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.TextView

class TextViewButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs) {
    override fun getAccessibilityClassName(): CharSequence {
        return Button::class.java.name
    }
}
