/*
 * A plain TextView that reports Button's class name as its accessibility class, so accessibility
 * services treat it as a button while it draws and lays out as a TextView.
 */
package com.samsung.android.forest.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.TextView

/**
 * lightweight button implementation using [android.widget.TextView]
 */
class TextViewButton : TextView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getAccessibilityClassName(): CharSequence {
        return Button::class.java.name
    }
}
