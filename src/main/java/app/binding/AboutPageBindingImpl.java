/*
 * Concrete about-page binding that turns the two Boolean variables into view visibility. Each
 * setter stores its value, ORs one bit into dirtyFlags under the object lock, notifies listeners
 * and asks for a rebind. executeBindings then takes and clears the flags and touches only the
 * views whose bits are set. invalidateAll sets the full-rebind bit, which both masks include, so
 * it refreshes every bound view.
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

public final class AboutPageBindingImpl extends AboutPageBinding {
    /**
     * Static lookup from view id to an integer slot for the views this layout references by id.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.about_page_app_name, 4);
        VIEWS_WITH_IDS.put(R.id.about_page_version, 5);
        VIEWS_WITH_IDS.put(R.id.about_page_button_open_source, 6);
    }

    public long dirtyFlags;

    public AboutPageBindingImpl(DataBindingComponent component, View root, TextView title, Button leftButton, Button openSourceButton, ProgressBar progressBar,
                                TextView appName, TextView version, View topEmptyView, View middleEmptyView, View bottomEmptyView) {
        super(component, root, title, leftButton, openSourceButton, progressBar,
                appName, version, topEmptyView, middleEmptyView, bottomEmptyView);
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // The snapshot and the reset happen in one locked block, so a setter that runs during
        // binding leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        boolean loadingBool = false;
        Boolean visibleBool = this.openSourceVisible;
        boolean visibleValue = false;

        // bit 0: open source flag, bit 1: loading flag, bit 2: full rebind
        boolean boolAs = (dirtyFlags & 5L) != 0;
        // Mask 5 covers the open-source bit and the full-rebind bit. After only setLoading,
        // dirtyFlags is 2 and 2 & 5 is 0, so the open source button is left alone.
        if (boolAs) {
            visibleValue = ViewDataBinding.safeUnbox(visibleBool);
        }

        Boolean loading = this.loading;
        // Mask 6 covers the loading bit and the full-rebind bit. After only setLoading, 2 & 6 is
        // 2, so the progress bar and version text are rebound.
        long dirtyBits = dirtyFlags & 6L;
        if (dirtyBits != 0L) {
            loadingBool = ViewDataBinding.safeUnbox(loading);
        }

        if (boolAs) {
            ViewUtils.bindVisibility(openSourceButton, visibleValue);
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
            // Assigned rather than ORed; dropping bits 0 and 1 loses nothing because bit 2 passes
            // both masks.
            dirtyFlags = 4L;
        }

        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    public final void setLoading(Boolean loading) {
        this.loading = loading;

        synchronized(this) {
            dirtyFlags |= 2L;
        }

        // The value is stored and the bit set before the rebind request, so the pass that runs
        // reads the new value.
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
        // A value of another type fails the Boolean cast; unknown ids return false so the caller
        // learns the variable is not part of this layout.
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
