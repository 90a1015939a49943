/*
 * Keeps a LinearLayout's minimum height equal to a fixed base minus how far the app bar has
 * scrolled. With base 300 and offset -120, the minimum height becomes 180.
 */
package app.widget2;

import android.widget.LinearLayout;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final int baseHeight;
    public final LinearLayout layout;

    public AppBarOffsetListener(int i, LinearLayout linearLayout) {
        this.baseHeight = i;
        this.layout = linearLayout;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // shrinks the layout by the distance the app bar has scrolled
        int calculatedMinimumHeight = (int) (((float) this.baseHeight) - Math.abs(verticalOffset));
        LinearLayout target = this.layout;
        target.setMinimumHeight(calculatedMinimumHeight);
        // A layout pass is requested so the new minimum height takes effect right away.
        target.requestLayout();
    }
}
