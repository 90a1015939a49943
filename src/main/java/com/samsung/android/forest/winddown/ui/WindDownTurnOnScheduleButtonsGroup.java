/*
 * Row of day toggle buttons built around a DayButtonsLayout found by id. setDayChecked checks or
 * unchecks one day's toggle, shows or hides its circle view, then reapplies the layout's checked
 * states. setEnabledButton dims the group and hides it from accessibility when disabled. The click
 * listener passes straight to the layout. The layout reference is resolved in onFinishInflate, and
 * each method uses it.
 */
package com.samsung.android.forest.winddown.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.samsung.android.forest.R;
import com.samsung.android.forest.common.view.DayButtonsLayout;

import daybuttons.DayCircleView;
import daybuttons.DayButtonClickListener;

import analytics.Analytics;

public class WindDownTurnOnScheduleButtonsGroup extends LinearLayout {
    public DayButtonsLayout dayButtonsLayout;

    public WindDownTurnOnScheduleButtonsGroup(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0, 0);
        this.dayButtonsLayout = findViewById(R.id.custom_day_btns);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children declared in XML exist only once inflation has finished, so the reference is
        // resolved here.
        this.dayButtonsLayout = findViewById(R.id.custom_day_btns);
    }

    /**
     * day indexes both dayButtons and circleAnimationViews, so a value outside their length throws
     * ArrayIndexOutOfBoundsException. A missing array is reported by name, then a
     * NullPointerException is thrown; a null slot is skipped.
     */
    public final void setDayChecked(int day, boolean isChecked) {
        if (isChecked) {
            ToggleButton[] dayButtons = dayButtonsLayout.dayButtons;
            if (dayButtons != null) {
                ToggleButton toggleButton = dayButtons[day];
                if (toggleButton != null) {
                    toggleButton.setChecked(true);
                }
                DayCircleView[] circleAnimationViews = dayButtonsLayout.circleAnimationViews;
                if (circleAnimationViews != null) {
                    View dayCircleView = circleAnimationViews[day];
                    if (dayCircleView != null) {
                        // A checked day shows its circle view.
                        dayCircleView.setVisibility(View.VISIBLE);
                    }
                } else {
                    Analytics.reportNull("circleAnimationViews");
                    throw null;
                }
            } else {
                Analytics.reportNull("dayButtons");
                throw null;
            }
        } else {
            ToggleButton[] dayButtons = dayButtonsLayout.dayButtons;
            if (dayButtons != null) {
                ToggleButton toggleButton = dayButtons[day];
                if (toggleButton != null) {
                    toggleButton.setChecked(false);
                }
                DayCircleView[] circleAnimationViews = dayButtonsLayout.circleAnimationViews;
                if (circleAnimationViews != null) {
                    View dayCircleView = circleAnimationViews[day];
                    if (dayCircleView != null) {
                        // An unchecked day hides its circle with GONE, which also removes it from
                        // layout.
                        dayCircleView.setVisibility(View.GONE);
                    }
                } else {
                    Analytics.reportNull("circleAnimationViews");
                    throw null;
                }
            } else {
                Analytics.reportNull("dayButtons");
                throw null;
            }
        }

        // After the single change, the layout's current checked states are read back and applied
        // to all buttons. This happens only when both this day's toggle and its circle exist.
        ToggleButton[] dayButtons = dayButtonsLayout.dayButtons;
        if (dayButtons != null) {
            ToggleButton toggleButton = dayButtons[day];
            if (toggleButton != null) {
                DayCircleView[] circleAnimationViews = dayButtonsLayout.circleAnimationViews;
                if (circleAnimationViews != null) {
                    DayCircleView dayCircleView = circleAnimationViews[day];
                    if (dayCircleView != null) {
                        dayButtonsLayout.applyCheckedStates(dayButtonsLayout.getCheckedButtonStates());
                    }
                } else {
                    Analytics.reportNull("circleAnimationViews");
                    throw null;
                }
            }
        } else {
            Analytics.reportNull("dayButtons");
            throw null;
        }
    }

    public void setButtonsClickListener(DayButtonClickListener listener) {
        dayButtonsLayout.setOnDayButtonClickListener(listener);
    }

    public void setEnabledButton(boolean isEnabled) {
        // When disabled, the group drops to 40% opacity and its descendants are hidden from
        // accessibility services. Enabling restores full opacity. The inner layout gets the same
        // flag.
        if (isEnabled) {
            setAlpha(1.0F);
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        } else {
            setAlpha(0.4F);
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
        dayButtonsLayout.setEnabledBtn(isEnabled);
    }
}
