package binding

import android.view.View
import androidx.picker.widget.SeslAppPickerGridView

/**
 * The views of R.layout.fragment_driving_app_confirm: the root ([primary]) and the grid of the
 * apps the driving monitor leaves out ([secondary]). [kind] is the layout's binding index.
 */
class ViewBindingHolder(
    val kind: Int,
    val primary: View,
    val secondary: SeslAppPickerGridView,
)
