package ui.actionmenu.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * The views of R.layout.app_timer_icon_picker_dialog, the app timer icon picker: the color grid,
 * the icon grid and the preview (a colored circle with the icon on it).
 */
class IconPickerBinding(
    val root: LinearLayout,
    val colorList: RecyclerView,
    val iconList: RecyclerView,
    val previewBackground: ImageView,
    val previewIcon: ImageView,
)
