package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.samsung.android.forest.ui.view.UpToLargeTextView;

/**
 * View binding of R.layout.dw_warning_card_view, the app timer warning card shown over other apps.
 * The popup builds it after looking up each view itself; the fields keep the slot names the popup
 * reads them by.
 */
public final class DwWarningCardViewBinding implements ViewBinding {
    /** Divider above the extra-time button; shown and hidden together with {@link #seventh}. */
    public final View first;
    /** The app's icon. */
    public final ImageView second;
    /** Summary line under the title. */
    public final UpToLargeTextView third;
    /** Title of the card. */
    public final UpToLargeTextView fourth;
    /** Dismiss button. */
    public final UpToLargeTextView fifth;
    /** The card's root, the view added to and removed from the window. */
    public final LinearLayout sixth;
    /** Extra-time button. */
    public final UpToLargeTextView seventh;

    public DwWarningCardViewBinding(LinearLayout root, View divider, ImageView icon, UpToLargeTextView summary,
            UpToLargeTextView title, UpToLargeTextView dismissButton, UpToLargeTextView extendButton) {
        this.sixth = root;
        this.first = divider;
        this.second = icon;
        this.third = summary;
        this.fourth = title;
        this.fifth = dismissButton;
        this.seventh = extendButton;
    }

    @Override
    public LinearLayout getRoot() {
        return sixth;
    }
}
