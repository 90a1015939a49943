/*
 * Stands in for the vendor material fork's DividerButtonLayout (oneui), which no registry serves: a
 * bottom bar that shows the items of a menu resource as a row of text buttons separated by dividers.
 * Only the members the app calls, built on LinearLayout and appcompat's MenuBuilder.
 */
package com.google.android.material.oneui.dividerbuttonlayout;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * A row of buttons, one per visible item of its menu. Changing an item (title, enabled, visible)
 * rebuilds the row; a click on a button goes to the item click listener.
 */
public class DividerButtonLayout extends LinearLayout {

    /** Receives the menu item whose button was clicked. */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    private final MenuBuilder menu;
    private OnMenuItemClickListener listener;

    public DividerButtonLayout(Context context) {
        this(context, null);
    }

    public DividerButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        TypedValue divider = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.listDivider, divider, true);
        setDividerDrawable(divider.resourceId != 0
                ? context.getDrawable(divider.resourceId) : new ColorDrawable(0x1f000000));
        menu = new MenuBuilder(context) {
            @Override
            public void onItemsChanged(boolean structureChanged) {
                super.onItemsChanged(structureChanged);
                updateButtons();
            }
        };
    }

    /** The menu whose items the buttons show. */
    public Menu getMenu() {
        return menu;
    }

    /** Replaces the items with those of the menu resource and sets the click listener. */
    public void setMenu(int menuRes, OnMenuItemClickListener listener) {
        this.listener = listener;
        menu.stopDispatchingItemsChanged();
        menu.clear();
        new MenuInflater(getContext()).inflate(menuRes, menu);
        menu.startDispatchingItemsChanged();
        updateButtons();
    }

    /** Sends a click on the item's button to the listener, as a tap on the button does. */
    public boolean performItemClick(MenuItem item) {
        return item.isEnabled() && listener != null && listener.onMenuItemClick(item);
    }

    private void updateButtons() {
        removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
            button.setId(item.getItemId());
            button.setText(item.getTitle());
            button.setEnabled(item.isEnabled());
            button.setOnClickListener(v -> performItemClick(item));
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        requestLayout();
    }
}
