package com.samsung.android.forest;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The view lookups the data binding mapper runs for a layout's root: what a generated binding's
 * constructor does before it keeps its views. ViewDataBinding keeps these helpers to its
 * subclasses, so they are reached through this one; it is never instantiated.
 */
abstract class BindingViews extends ViewDataBinding {

    private BindingViews(DataBindingComponent component, View root) {
        super(component, root, 0);
    }

    /**
     * The layout's views by slot: slot 0 is the root, tagged views sit at their binding index and
     * views looked up by id at the index viewsWithIds gives them.
     */
    static Object[] map(DataBindingComponent component, View root, int numBindings, IncludedLayouts includes,
            SparseIntArray viewsWithIds) {
        return mapBindings(component, root, numBindings, includes, viewsWithIds);
    }

    /**
     * Clears the binding tags of the root and the tagged views, as a generated binding does once
     * it holds them; views found by id and included bindings keep their tags.
     */
    static void clearBindingTags(Object[] bindings, SparseIntArray viewsWithIds) {
        for (int slot = 0; slot < bindings.length; slot++) {
            boolean byId = viewsWithIds != null && viewsWithIds.indexOfValue(slot) >= 0;
            if (!byId && bindings[slot] instanceof View) {
                ((View) bindings[slot]).setTag(null);
            }
        }
    }
}
