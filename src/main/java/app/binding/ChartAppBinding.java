/*
 * Fills one app row of a chart from ChartViewAppData. executeBindings takes and clears the dirty
 * flags under the lock, then reads the icon, app name, description and content description from
 * appData. It writes them to the icon, the two texts and the description's content description.
 * appData is a plain field whose assignment sets no flag, so invalidateAll must follow it. The
 * views come from the constructor, and nothing is observed.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SeslLinearLayoutCompat;

import com.samsung.android.forest.domain.model.pkg.PkgIcon;
import com.samsung.android.forest.ui.data.chart.ChartViewAppData;
import com.samsung.android.forest.ui.view.UpToLargeTextView;

import view.holder.IconLoader;

public final class ChartAppBinding extends ViewDataBinding {

    public static final int UNUSED_ID = 0;
    public final ImageView iconView;
    public final TextView nameText;
    public final UpToLargeTextView descriptionText;
    public final SeslLinearLayoutCompat layoutContainer;
    public ChartViewAppData appData;
    public long mDirtyFlags;

    public ChartAppBinding(DataBindingComponent component, View view, ImageView imageView, TextView textView, UpToLargeTextView upToLargeTextView, SeslLinearLayoutCompat seslLinearLayoutCompat) {
        // There are zero local observable field slots, so changes inside appData reach the views
        // only through invalidateAll and a rebind.
        super(component, view, 0);
        this.iconView = imageView;
        this.nameText = textView;
        this.descriptionText = upToLargeTextView;
        this.layoutContainer = seslLinearLayoutCompat;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        String contentDescription;
        String appName;
        PkgIcon pkgIcon;
        String description;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ChartViewAppData chartViewAppData = this.appData;
        // Without a bit in mask 3, or with a null appData, all four values stay null. A null
        // appData with a bit set still passes these nulls on, which clears the texts and hands
        // IconLoader.load a null icon.
        if ((dirtyFlags & 3) == 0 || chartViewAppData == null) {
            contentDescription = null;
            appName = null;
            pkgIcon = null;
            description = null;
        } else {
            contentDescription = chartViewAppData.getContentDescription();
            pkgIcon = chartViewAppData.getIcon();
            appName = chartViewAppData.getAppName();
            description = chartViewAppData.getDescription();
        }
        // Example: after invalidateAll the flags are 2, and 2 & 3 = 2, so all four writes run. The
        // next pass sees 0 and skips them.
        if ((3 & dirtyFlags) != 0) {
            IconLoader.load(this.iconView, pkgIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, appName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, description);
            // Content descriptions are only set from API level 4 on.
            if (android.os.Build.VERSION.SDK_INT >= 4) {
                this.descriptionText.setContentDescription(contentDescription);
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** This layout's variables are set through fields, so no data binding variable id applies. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
