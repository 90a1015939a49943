package app.binding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.forest.R;
import com.samsung.android.forest.domain.type.PkgCategoryType;
import com.samsung.android.forest.ui.view.RoundedCornerConstraintLayout;
import com.samsung.android.forest.ui.view.UpToLargeTextView;

import adapter.BundleUtils;
import app.timer.ui.CategoryInfo;

/**
 * One category item. Bits 1 and 2 both trigger a rebind through mask 3.
 */
public final class AppIconBindingImpl extends AppIconBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.category_icon, 3);
    }

    public AppIconBindingImpl(DataBindingComponent component, View view, ImageView imageView, TextView textView, RoundedCornerConstraintLayout roundedCornerConstraintLayout, UpToLargeTextView upToLargeTextView) {
        super(component, view, imageView, textView, roundedCornerConstraintLayout, upToLargeTextView);
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        String name;
        PkgCategoryType category;
        String description;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CategoryInfo categoryInfo = this.appModel;
        // The values stay null unless bit 1 or 2 is set and a model exists. A null model still
        // leads to binding, just with null values.
        if ((dirtyFlags & 3) == 0 || categoryInfo == null) {
            name = null;
            category = null;
            description = null;
        } else {
            name = categoryInfo.name;
            category = categoryInfo.category;
            description = categoryInfo.description;
        }
        // Mask 3 covers bits 1 and 2. Because i() sets bit 2, the first d() after i() always
        // rebinds.
        if ((3 & dirtyFlags) != 0) {
            BundleUtils.setCategoryIcon(this.titleText, category);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, name);
            // Content descriptions are only set from API level 4 on.
            if (android.os.Build.VERSION.SDK_INT >= 4) {
                this.descriptionText.setContentDescription(description);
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
            // Bit 2 lies inside mask 3, so the next d() rebinds all three values.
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
