package app.widget2

import android.view.View
import bindingutil.ViewBindingUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import com.samsung.android.forest.ui.view.ResponsivePaddingFrameLayout

/**
 * The views of the widget settings screen (layout activity_dw_widget_setting): the settings
 * [fragmentContainer] and the [previewArea] the preview is attached to.
 */
class WidgetSettingBinding(
    val root: ConstraintLayout,
    val fragmentContainer: FragmentContainerView,
    val previewArea: ResponsivePaddingFrameLayout,
) {
    /** The preview area under the name the screens' fragments read it by. */
    val responsivePaddingLayout: ResponsivePaddingFrameLayout get() = previewArea
}

/** The view [id] under [root], or null: the binding lookup under the name the settings screen uses. */
internal fun ViewBindingUtils.findChildView(id: Int, root: View): View? = findChildViewById(id, root)
