/*
 * Defers cleanup: dispose passes the stored disposable and handler list to one of two static
 * routines, picked by the variant number fixed at construction.
 */
package app.picker2;

import androidx.picker.loader.select.AllAppsSelectableItem;
import androidx.picker.loader.select.CategorySelectableItem;

import app.lifecycle.Disposable;

import java.util.ArrayList;

public final class SelectableItemDisposable implements Disposable {
    public final int variant;
    public final Disposable disposable;
    public final ArrayList handlers;

    public SelectableItemDisposable(Disposable disposable, ArrayList arrayList, int i) {
        this.variant = i;
        this.disposable = disposable;
        this.handlers = arrayList;
    }

    @Override
    public final void dispose() {
        // Only 0 selects the all-apps routine; every other value, negatives included, goes to the
        // category routine.
        switch (this.variant) {
            case 0:
                AllAppsSelectableItem.e(this.disposable, this.handlers);
                return;
            default:
                CategorySelectableItem.e(this.disposable, this.handlers);
                return;
        }
    }
}
