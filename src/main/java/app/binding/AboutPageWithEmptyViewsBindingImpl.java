/*
 * Binding for the about-page layout variant that also contains top, middle and bottom spacer
 * views. Its binding logic matches the other about-page binding: setters store a Boolean, set a
 * dirty bit under the lock, notify listeners and request a rebind. executeBindings snapshots and
 * clears the flags, then updates the open source button and the progress bar and version text
 * according to which bits were set. Only the view-id table differs, listing six ids, the three
 * spacers among them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.samsung.android.forest.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import viewutil.ViewUtils;

public final class AboutPageWithEmptyViewsBindingImpl extends AboutPageBinding {

    /**
     * Maps each view id of this layout, the spacer views included, to its integer slot.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.top_empty_view, 4);
        VIEWS_WITH_IDS.put(R.id.about_page_app_name, 5);
        VIEWS_WITH_IDS.put(R.id.about_page_version, 6);
        VIEWS_WITH_IDS.put(R.id.middle_empty_view, 7);
        VIEWS_WITH_IDS.put(R.id.about_page_button_open_source, 8);
        VIEWS_WITH_IDS.put(R.id.bottom_empty_view, 9);
    }

    public long dirtyFlags;

    public AboutPageWithEmptyViewsBindingImpl(DataBindingComponent component, View root, TextView title, Button leftButton, Button openSourceButton,
                                ProgressBar progressBar, TextView appName, TextView version, View topEmptyView, View middleEmptyView, View bottomEmptyView) {

        super(component, root, title, leftButton, openSourceButton, progressBar,appName, version,topEmptyView,middleEmptyView, bottomEmptyView);
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // Reading and clearing in the same locked block keeps a concurrent setter's bit from being
        // wiped before it is bound.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        boolean loadingBool = false;
        Boolean openSource = this.openSourceVisible;
        boolean openSourceValue = false;

        // bit 0: open source flag, bit 1: loading flag, bit 2: full rebind
        boolean boolAs = (dirtyFlags & 5L) != 0;
        // Example: after setOpenSourceVisible alone, dirtyFlags is 1; 1 & 5 is 1, so this branch
        // runs, while 1 & 6 is 0 and the loading views are skipped.
        if (boolAs) {
            openSourceValue = ViewDataBinding.safeUnbox(openSource);
        }

        Boolean loading = this.loading;
        long dirtyBits = dirtyFlags & 6L;
        // Example: with both setters called, dirtyFlags is 3; 3 & 5 is 1 and 3 & 6 is 2, so both
        // groups of views are rebound.
        if (dirtyBits != 0L) {
            loadingBool = ViewDataBinding.safeUnbox(loading);
        }

        if (boolAs) {
            ViewUtils.bindVisibility(openSourceButton, openSourceValue);
        }

        if (dirtyBits != 0L) {
            ViewUtils.bindVisibility(progressBar, loadingBool);
            ViewUtils.bindTextVisibility(version, loadingBool);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 2 alone passes both the 5 and 6 masks, so one value forces every view to rebind.
            dirtyFlags = 4L;
        }

        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding observes no fields, so there is never a change to handle.
        return false;
    }

    @Override
    public final void setLoading(Boolean loading) {
        this.loading = loading;

        synchronized(this) {
            dirtyFlags |= 2L;
        }

        notifyPropertyChanged(3);

        requestRebind();
    }

    @Override
    public final void setOpenSourceVisible(Boolean visible) {
        this.openSourceVisible = visible;

        synchronized(this) {
            dirtyFlags |= 1L;
        }

        notifyPropertyChanged(5);

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false; a non-Boolean value for a known id fails the cast.
        if (variableId == com.samsung.android.forest.BR.loading) {
            setLoading((Boolean) variable);
            return true;
        }
        if (variableId == com.samsung.android.forest.BR.openSourceVisible) {
            setOpenSourceVisible((Boolean) variable);
            return true;
        }
        return false;
    }
}
