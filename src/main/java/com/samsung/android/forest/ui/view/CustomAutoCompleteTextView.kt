/*
 * An AutoCompleteTextView that reports enough text to filter whatever has been typed, so filtering
 * can start even on an empty field; the shorter constructors chain down to the three-argument one.
 */
package com.samsung.android.forest.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.AutoCompleteTextView

class CustomAutoCompleteTextView : AutoCompleteTextView {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Falls back to the platform's default auto-complete style when no style attribute is given.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.autoCompleteTextViewStyle)

    constructor(context: Context) : this(context, null)

    override fun enoughToFilter(): Boolean { // Filter for any text, including empty input
        return true
    }
}
