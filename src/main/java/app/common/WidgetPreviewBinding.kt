package app.common

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of the widget preview in the widget settings screens (layout
 * widget_setting_preview_layout): the preview [footer] area, the wallpaper [background] behind the
 * preview and the [composeView] the preview is drawn in.
 */
class WidgetPreviewBinding(
    val root: ConstraintLayout,
    val footer: LinearLayout,
    val background: ImageView,
    val composeView: ComposeView,
)
