package app.forest.util2;

import com.samsung.android.forest.ui.view.actionmenu.SelectableView;

import ui.actionmenu.adapter.CheckBoxTintHelper;

/**
 * Adds nothing to CheckBoxTintHelper beyond requiring a SelectableView.
 */
public final class SelectableViewHolder extends CheckBoxTintHelper {
    public SelectableViewHolder(SelectableView view) {
        super(view);
    }

}
