package app.footer

import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.view.TextViewButton

/**
 * View binding of a list's "view more" footer: the row ([getRoot]) holding the footer button.
 */
class FooterBinding(private val rootView: LinearLayout) : ViewBinding {
    /** The footer's button text. */
    val footerTextView: TextViewButton = rootView.findViewById(R.id.footer_text_view)

    override fun getRoot(): LinearLayout = rootView
}
