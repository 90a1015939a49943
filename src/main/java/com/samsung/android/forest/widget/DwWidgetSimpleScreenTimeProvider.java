/*
 * Supplies the base widget provider with this provider's fully qualified class name and the
 * broadcast action used to ask the simple screen time widget to refresh.
 */
package com.samsung.android.forest.widget;

public final class DwWidgetSimpleScreenTimeProvider extends BaseWidgetProvider {
    @Override
    public final String getProviderName() {
        return this.providerName;
    }

    @Override
    public final String getUpdateAction() {
        return this.updateAction;
    }

    public final String providerName = "com.samsung.android.forest.widget.DwWidgetSimpleScreenTimeProvider";
    public final String updateAction = "com.samsung.android.forest.widget.UPDATE_DW_WIDGET_SIMPLE_SCREEN_TIME";
}
