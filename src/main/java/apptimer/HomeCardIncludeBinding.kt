package apptimer

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.samsung.android.forest.ui.view.UpToLargeTextView

/**
 * View binding of a home card's header (the include home_card_parent of fragment_home_parent):
 * the title row and the message under it.
 */
class HomeCardIncludeBinding(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val cardTitleContainer: RelativeLayout,
    @JvmField val homeCardMessage: TextView,
    @JvmField val homeCardTitle: UpToLargeTextView,
) : ViewBinding {
    override fun getRoot(): View = rootLayout

    /** The card title (= homeCardTitle). */
    val titleText: UpToLargeTextView get() = homeCardTitle

    /** The card message (= homeCardMessage). */
    val descriptionText: TextView get() = homeCardMessage
}
