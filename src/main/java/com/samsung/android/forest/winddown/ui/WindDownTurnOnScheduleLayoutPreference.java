/*
 * Preference that hosts an arbitrary content view inside a frame layout. Every constructor reaches
 * setContentView, which fixes the frame layout resource and keeps the view. onBindViewHolder then
 * moves that view into the bound frame. The XML constructor reads the divider attributes and
 * inflates its declared layout itself. The other constructors take a ready view, optionally
 * marking the frame non-interactive or forcing a descendant focusability.
 */
package com.samsung.android.forest.winddown.ui;

import listener.ClickDelegate;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.res.TypedArrayUtils;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.R;

public class WindDownTurnOnScheduleLayoutPreference extends Preference {
    public View contentView;
    public boolean allowDividerAbove;
    public boolean allowDividerBelow;
    /**
     * When true, binding clears the click listener, makes the row neither focusable nor clickable,
     * and skips the divider flags.
     */
    public boolean isFrameOnly = false;
    /**
     * -1 leaves the frame's descendant focusability unchanged; any other value is applied on every
     * bind.
     */
    public int descendantFocusability = -1;

    /**
     * This single instance is set as the item click listener on each bind that is not frame-only.
     */
    public final ClickDelegate clickListener = new ClickDelegate(1, this);

    public WindDownTurnOnScheduleLayoutPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Preference);
        // Both divider flags default to false when the attribute is absent; the same index serves
        // as the fallback index.
        this.allowDividerAbove = TypedArrayUtils.getBoolean(a, R.styleable.Preference_allowDividerAbove, R.styleable.Preference_allowDividerAbove, false);
        this.allowDividerBelow = TypedArrayUtils.getBoolean(a, R.styleable.Preference_allowDividerBelow, R.styleable.Preference_allowDividerBelow, false);
        a.recycle();
        // Here the layout resource still comes from XML. setContentView below replaces it with the
        // frame layout, so the declared layout becomes the hosted content instead.
        int layoutResId = getLayoutResource();
        // A value of 0 means no layout attribute was given, which this constructor rejects.
        if (layoutResId == 0) {
            throw new IllegalArgumentException("WindDownTurnOnScheduleLayoutPreference requires a layout to be defined");
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(layoutResId, (ViewGroup)null, false);
        setContentView(view);
    }

    public WindDownTurnOnScheduleLayoutPreference(Context context, int resLayoutId) {
        this(context, LayoutInflater.from(context).inflate(resLayoutId, (ViewGroup)null, false));
    }

    public WindDownTurnOnScheduleLayoutPreference(Context context, View contentView, boolean isFrameOnly) {
        super(context);
        this.setContentView(contentView);
        this.isFrameOnly = isFrameOnly;
    }

    public WindDownTurnOnScheduleLayoutPreference(Context context, View contentView, int descendantFocusability) {
        super(context);
        this.setContentView(contentView);
        this.descendantFocusability = descendantFocusability;
    }

    public WindDownTurnOnScheduleLayoutPreference(Context context, View contentView) {
        super(context);
        this.setContentView(contentView);
    }

    public final void setContentView(View contentView) {
        this.setLayoutResource(com.samsung.android.forest.R.layout.layout_preference_frame);
        this.contentView = contentView;
        // The bound views are not disabled along with the preference.
        this.setShouldDisableView(false);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        // Frame-only rows are made inert; other rows follow isSelectable and apply the divider
        // flags.
        if (this.isFrameOnly) {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setFocusable(false);
            holder.itemView.setClickable(false);
        } else {
            holder.itemView.setOnClickListener(this.clickListener);
            boolean isSelectable = this.isSelectable();
            holder.itemView.setFocusable(isSelectable);
            holder.itemView.setClickable(isSelectable);
            holder.setDividerAllowedAbove(this.allowDividerAbove);
            holder.setDividerAllowedBelow(this.allowDividerBelow);
        }

        // The frame layout's root is expected to be a FrameLayout, and the cast fails otherwise.
        FrameLayout frameLayout = (FrameLayout)holder.itemView;
        frameLayout.removeAllViews();
        // A view can have only one parent. When a rebind lands in a different holder, the content
        // is first detached from its previous frame, because addView would otherwise throw
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) this.contentView.getParent();
        if (parent != null) {
            parent.removeView(this.contentView);
        }

        frameLayout.addView(this.contentView);
        if (this.descendantFocusability != -1) {
            frameLayout.setDescendantFocusability(this.descendantFocusability);
        }

    }
}
