/*
 * Binding for the home status layout. It shows the content container when the view model's
 * all-internal-features flag is true and shows the message view when it is false. Changes set bits
 * in dirtyFlags under the object's lock: onFieldChange sets 1 and invalidateAll sets 4.
 * executeBindings takes and clears those bits, re-registers the flag's flow as observed field 0
 * and applies both visibilities.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.LinearLayout;

import com.samsung.android.forest.ui.view.UpToLargeTextView;

import app.home.HomeViewModel;
import kotlinx.coroutines.flow.StateFlow;
import viewutil.ViewUtils;

public final class ForestStatusBinding extends ViewDataBinding {
    /**
     * Bit value 1 comes from a change in observed field 0 and value 4 from invalidateAll;
     * executeBindings acts when any bit in mask 7 is set.
     */
    public long dirtyFlags;
    public final LinearLayout contentLayout;
    /** The same view as contentLayout: the container the home cards are laid out in. */
    public final LinearLayout childFragmentContainer;
    public final UpToLargeTextView messageView;
    public HomeViewModel viewModel;

    public ForestStatusBinding(DataBindingComponent dataBindingComponent, View view, LinearLayout linearLayout, UpToLargeTextView upToLargeTextView) {
        super(dataBindingComponent, view, 1);
        contentLayout = linearLayout;
        childFragmentContainer = linearLayout;
        messageView = upToLargeTextView;
    }

    @Override
    protected final void executeBindings() {
        long flags;
        synchronized (this) {
            // Flags are read and cleared together under the lock, so a change during the pass sets
            // fresh bits for the next pass instead of being lost.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        HomeViewModel homeViewModel = viewModel;
        boolean featuresEnabled = false;
        // The status flow is only (re)registered and read when something is dirty.
        if ((flags & 7) != 0L) {
            // With no view model the flow is null, and safeUnbox turns the null value into false,
            // which hides the content and shows the message.
            StateFlow<Boolean> status = homeViewModel != null ? homeViewModel.getAllInternalFeaturesEnabled() : null;
            // Registering the flow as field 0 routes its changes to onFieldChange with
            // localFieldId 0.
            updateLiveDataRegistration(0, FlowBindings.liveData(status));
            featuresEnabled = ViewDataBinding.safeUnbox(status != null ? status.getValue() : null);
        }

        if ((flags & 7) != 0L) {
            ViewUtils.setVisible(contentLayout, featuresEnabled);
            ViewUtils.setVisible(messageView, !featuresEnabled);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if(dirtyFlags != 0L) return true;
        }

        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0, the whole value of observed field 0, marks bit 1 dirty and returns
        // true; any other combination returns false and requests no rebind.
        if (localFieldId == 0) {
            if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags |= 1L;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns 4 rather than OR-ing it in, replacing pending bits; 4 lies inside mask 7, so
            // the next pass re-reads the flag and sets both views.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    /** This layout's variables are set through fields, so no data binding variable id applies. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
