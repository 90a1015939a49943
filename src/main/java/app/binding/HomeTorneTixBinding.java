/*
 * Plain view binding for the home comfort-care layout, built without the data binding library.
 * inflate always inflates with attach set to false, adds the root to the container itself when
 * asked, then finds the required inner container by a recursive search. A missing container ends
 * in an exception naming the resource, so callers never get a binding with a null container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SeslLinearLayoutCompat;

import com.samsung.android.forest.R;

import app.utils.AppUtils;

public final class HomeTorneTixBinding {
    public final LinearLayout root;
    public final SeslLinearLayoutCompat comfortContainer;

    public HomeTorneTixBinding(LinearLayout linearLayout, SeslLinearLayoutCompat appCompatLinearLayout) {
        this.root = linearLayout;
        this.comfortContainer = appCompatLinearLayout;
    }

    public static HomeTorneTixBinding inflate(LayoutInflater inflater, ViewGroup container, boolean z) {
        // Inflating unattached keeps the returned view as the layout root itself rather than the
        // container, so it can be cast to LinearLayout.
        View inflate = inflater.inflate(R.layout.fragment_home_comfort_care, container, false);
        if (z) {
            container.addView(inflate);
        }

        int comfortContainerId = R.id.home_comfort_container;
        // The search starts from the inflated root, so the container may sit at any depth below
        // it.
        SeslLinearLayoutCompat appCompatLinearLayout = (SeslLinearLayoutCompat) AppUtils.findViewByIdRecursive(comfortContainerId, inflate);
        if (appCompatLinearLayout != null) {
            return new HomeTorneTixBinding((LinearLayout) inflate, appCompatLinearLayout);
        }
        // The id is turned into its resource name for the exception text.
        String resourceName = inflate.getResources().getResourceName(comfortContainerId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
