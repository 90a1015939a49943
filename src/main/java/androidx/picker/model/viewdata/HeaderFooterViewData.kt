package androidx.picker.model.viewdata

import android.view.View

/**
 * Use to hold header & footer data.
 */
data class HeaderFooterViewData(
    val view: View
) : ViewData
