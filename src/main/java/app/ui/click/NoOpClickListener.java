package app.ui.click;

import android.view.View;

/**
 * Click listener that does nothing.
 */
public final class NoOpClickListener implements View.OnClickListener {

    /**
     * Consumes the click without any side effect.
     */
    @Override
    public final void onClick(View v) {

    }
}
