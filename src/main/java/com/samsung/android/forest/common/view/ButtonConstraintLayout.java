/*
 * ConstraintLayout that reports Button as its accessibility class name, so accessibility services
 * present the whole layout as a button.
 */
package com.samsung.android.forest.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ButtonConstraintLayout extends ConstraintLayout {

    public ButtonConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return Button.class.getName();
    }
}
