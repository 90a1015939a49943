/*
 * Watches text edits for two targets chosen by switching_field. With 0, each finished edit writes
 * the text as the timer name held in the selection view model's uiState. With any other value,
 * each change sets the action mode toolbar's title to the current text. beforeTextChanged and the
 * four private handle methods do nothing.
 */
package app.forest.util2;

import android.text.Editable;
import android.text.TextWatcher;

import app.apptimer.AppTimerSelectionViewModel;
import app.timer.ui.AppTimerEditingState;
import app.timer.ui.AppTimerEditModel;
import ui.actionmenu.adapter.ActionModeToolbar;
import ui.actionmenu.adapter.SelectionToolbarBinder;

public final class TextChangeListener implements TextWatcher {
    public final int switching_field;
    public final Object target;

    public TextChangeListener(int switching_field, Object target) {
        this.switching_field = switching_field;
        this.target = target;
    }

    private final void handleEditable(Editable editable) {
    }

    private final void handleBeforeChange(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void handleChange(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void handleAfterChange(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (switching_field) {
            case 0:
                AppTimerSelectionViewModel viewModel = ((AppTimerSetFragment) target).getViewModel();
                // String.valueOf turns a null Editable into the text "null" rather than throwing.
                String name = String.valueOf(editable);
                app.continuation.V_2 uiState = viewModel.uiState;
                // Each attempt reads the latest value and builds a fresh editing state from a copy
                // of its timer, with name passed in.
                Object value;
                // Retry until the new name is stored without a concurrent change in between.
                while (!uiState.i(value = uiState.getValue(),
                        AppTimerEditingState.of(AppTimerEditModel.copy$default(((AppTimerEditingState) value).timer,
                                null, null, name, null, null, null, 123)))) {
                }
                // Only mode 0 reacts after a change; every other value returns at once.
                return;
            default:
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.switching_field) {
            case 0:
                // Mode 0 ignores the in-progress change and updates the name only in
                // afterTextChanged.
                break;
            default:
                ((ActionModeToolbar) ((SelectionToolbarBinder) this.target).host).toolbar.setTitle(charSequence);
                break;
        }
    }
}
