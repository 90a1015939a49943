// Stands in for the vendor's SeslNumberPicker (androidx fork, not served by any registry): the
// platform NumberPicker does the same work, so the stand-in only names it.
package androidx.picker.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/** A number picker: a value between a minimum and a maximum, scrolled or typed. */
open class SeslNumberPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NumberPicker(context, attrs, defStyleAttr)
