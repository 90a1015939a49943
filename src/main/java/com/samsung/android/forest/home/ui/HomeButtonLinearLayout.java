/*
 * A toggle-style home button that inflates an icon-plus-title row into itself and redraws both
 * from the state flag, its on/off texts, its icon resources and its tint. Setters only store
 * values, so refreshView must be called afterwards for a change to show. The constructor calls
 * refreshView once, so the first render uses the field defaults: empty texts and the work icons.
 * setTexts is a static helper that sets the accessibility text and picks the on/off texts from
 * flag bits.
 */
package com.samsung.android.forest.home.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.samsung.android.forest.R;
import com.samsung.android.forest.common.view.UpToLargeTextView;

import layout.BaseLinearLayout;

public final class HomeButtonLinearLayout extends BaseLinearLayout {
    public boolean state;

    public int turnOnIconRes = R.drawable.ic_dw_ic_work_solid;

    public int turnOffIconRes = R.drawable.ic_dw_ic_work;

    public int iconTintColor = R.color.dw_home_menu_icon_default_color;

    public String turnOnText = "";

    public String turnOffText = "";

    public final GradientDrawable iconBackground = new GradientDrawable();

    public final LinearLayout childView;

    public HomeButtonLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated with attachToRoot false and then added explicitly, so the inflated LinearLayout
        // becomes this view's child and can be cast below.
        View view = LayoutInflater.from(context).inflate(
                R.layout.home_button_linear_layout, this, false);
        addView(view);
        LinearLayout root = (LinearLayout) view;
        // Both the icon and the title must be present in the inflated layout
        int missingId = R.id.item_icon;
        if (ViewBindings.findChildViewById(view, R.id.item_icon) != null) {
            missingId = R.id.item_title;
            if (ViewBindings.findChildViewById(view, R.id.item_title) != null) {
                // childView must be assigned before refreshView, which finds both children through
                // it.
                childView = root;

                refreshView();
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Bit 0x2 sets turnOffText to defaultText, otherwise it becomes null; bit 0x4 replaces onRes
     * with defaultText. For example, flags 6 sets both texts to defaultText, while flags 0 keeps
     * onRes and nulls turnOffText. The content description and tooltip take defaultText at once,
     * but the title is not redrawn until refreshView runs.
     */
    public static void setTexts(HomeButtonLinearLayout layout, String defaultText,
            String onRes, int flags
    ) {
        String offRes;
        if ((flags & 0x2) != 0) {
            offRes = defaultText;
        } else {
            offRes = null;
        }
        if ((flags & 0x4) != 0) {
            onRes = defaultText;
        }

        layout.setContentDescription(defaultText);
        layout.setTooltipText(defaultText);

        layout.turnOffText = offRes;
        layout.turnOnText = onRes;
    }

    /**
     * Applies the current state: the title, content description and tooltip all take turnOnText or
     * turnOffText. The icon gets the matching resource, a colour filter and an oval background.
     * The one GradientDrawable is reused, so each call recolours it: iconTintColor when on,
     * home_button_icon_bg_color when off.
     */
    public final void refreshView() {
        UpToLargeTextView itemTitle = childView.findViewById(R.id.item_title);
        itemTitle.setText(state ? turnOnText : turnOffText);
        this.setContentDescription(state ? turnOnText : turnOffText);
        this.setTooltipText(state ? turnOnText : turnOffText);

        ImageView itemIcon = childView.findViewById(R.id.item_icon);
        GradientDrawable gd = iconBackground;
        gd.setShape(GradientDrawable.OVAL);
        int onColor = getResources().getColor(iconTintColor, getContext().getTheme());
        if (state) {
            gd.setColor(onColor);
            itemIcon.setImageResource(turnOnIconRes);
            itemIcon.setColorFilter(getResources().getColor(
                    R.color.dw_system_main_color_dark, getContext().getTheme()));
            itemIcon.setBackground(gd);
        } else {
            gd.setColor(getResources().getColor(R.color.home_button_icon_bg_color, getContext().getTheme()));
            itemIcon.setImageResource(turnOffIconRes);
            itemIcon.setColorFilter(getResources().getColor(
                    R.color.dw_system_main_color, getContext().getTheme()));
            itemIcon.setBackground(gd);
        }
    }

    public final GradientDrawable getIconBackground() {
        return iconBackground;
    }

    public final ViewGroup getChildView() {
        return childView;
    }

    public final int getIconTintColor() {
        return iconTintColor;
    }

    public final boolean getState() {
        return state;
    }

    public final int getTurnOffIconRes() {
        return turnOffIconRes;
    }

    public final String getTurnOffText() {
        return turnOffText;
    }

    public final int getTurnOnIconRes() {
        return turnOnIconRes;
    }

    public final String getTurnOnText() {
        return turnOnText;
    }

    public final void setIconTintColor(int iconTintColor) {
        this.iconTintColor = iconTintColor;
    }

    /**
     * Only stores the flag; call refreshView to redraw the button.
     */
    public final void setState(boolean state) {
        this.state = state;
    }

    public final void setTurnOffIconRes(int turnOffIconRes) {
        this.turnOffIconRes = turnOffIconRes;
    }

    public final void setTurnOffText(String turnOffText) {
        this.turnOffText = turnOffText;
    }

    public final void setTurnOnIconRes(int turnOnIconRes) {
        this.turnOnIconRes = turnOnIconRes;
    }

    public final void setTurnOnText(String turnOnText) {
        this.turnOnText = turnOnText;
    }
}
