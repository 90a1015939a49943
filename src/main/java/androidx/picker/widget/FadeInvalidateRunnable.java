/*
 * Draws a brief pressed highlight on the top or bottom strip of a spinner (kind 0) or a number
 * picker (any other kind). It does this by setting a pressed flag on the controller and
 * invalidating only that strip. run reads horizontalState to pick the strip and verticalState to
 * pick whether the highlight stays lit or flashes once. clearFadeStates cancels a run queued on
 * the view and unlights both strips.
 */
package androidx.picker.widget;

import android.view.View;
import android.view.ViewConfiguration;

public final class FadeInvalidateRunnable implements Runnable {
    /**
     * Strip to light: 1 is the bottom area from bottomAreaTop down, and 2 is the top area down to
     * topAreaBottom. Any other value makes run do nothing.
     */
    public int horizontalState;
    /**
     * Mode: 1 turns the flag on and leaves it on, while 2 toggles it so a delayed repeat turns it
     * off again. 0, as set by clearFadeStates, makes run a no-op.
     */
    public int verticalState;
    /**
     * 0 selects the spinner controller and every other value the number picker controller; target
     * must be of that type or the casts fail.
     */
    public final int kind;
    public final Object target;

    public FadeInvalidateRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Zeroing both states and removing this runnable from the view means no queued run can relight
     * a strip. Only strips whose flag was on are redrawn.
     */
    public final void clearFadeStates() {
        switch (this.kind) {
            case 0:
                SpinnerController runnable = (SpinnerController) this.target;
                int xEnd = ((SeslSpinningDatePickerSpinner) runnable.view).getRight();
                int yEnd = ((SeslSpinningDatePickerSpinner) runnable.view).getBottom();
                this.verticalState = 0;
                this.horizontalState = 0;
                ((SeslSpinningDatePickerSpinner) runnable.view).removeCallbacks(this);
                if (runnable.bottomPressed) {
                    runnable.bottomPressed = false;
                    ((SeslSpinningDatePickerSpinner) runnable.view).invalidate(0, runnable.bottomAreaTop, xEnd, yEnd);
                }
                if (runnable.topPressed) {
                    runnable.topPressed = false;
                    ((SeslSpinningDatePickerSpinner) runnable.view).invalidate(0, 0, xEnd, runnable.topAreaBottom);
                    return;
                }
                return;

            default:
                NumberPickerController runnable2 = (NumberPickerController) this.target;
                int xEnd2 = ((SeslNumberPicker) runnable2.view).getRight();
                int yEnd2 = ((SeslNumberPicker) runnable2.view).getBottom();
                this.verticalState = 0;
                this.horizontalState = 0;
                ((SeslNumberPicker) runnable2.view).removeCallbacks(this);
                if (runnable2.bottomPressed) {
                    runnable2.bottomPressed = false;
                    ((SeslNumberPicker) runnable2.view).invalidate(0, runnable2.bottomAreaTop, xEnd2, yEnd2);
                }
                if (runnable2.topPressed) {
                    runnable2.topPressed = false;
                    ((SeslNumberPicker) runnable2.view).invalidate(0, 0, xEnd2, runnable2.topAreaBottom);
                    return;
                }
                return;
        }
    }

    /**
     * getRight and getBottom of the view serve as the right and bottom edges of the invalidated
     * strips.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SpinnerController runnable = (SpinnerController) this.target;
                View view = (SeslSpinningDatePickerSpinner) runnable.view;
                int right = view.getRight();
                int bottom = view.getBottom();
                // Trace for mode 2 on the bottom strip: the first run finds bottomPressed false,
                // so it posts itself for the pressed-state duration, sets the flag and redraws.
                // The repeat finds the flag true, posts nothing, clears it and redraws, which ends
                // the flash.
                switch (this.verticalState) {
                    case 1:
                        switch (this.horizontalState) {
                            case 1:
                                runnable.bottomPressed = true;
                                view.invalidate(0, runnable.bottomAreaTop, right, bottom);
                                return;
                            case 2:
                                runnable.topPressed = true;
                                view.invalidate(0, 0, right, runnable.topAreaBottom);
                                return;
                            default:
                                return;
                        }
                    case 2:
                        switch (this.horizontalState) {
                            case 1:
                                if (!runnable.bottomPressed) {
                                    view.postDelayed(this, ViewConfiguration.getPressedStateDuration());
                                }
                                // The byte expression is a plain toggle of bottomPressed.
                                runnable.bottomPressed = (byte) (runnable.bottomPressed ? 0 : 1) != 0;
                                view.invalidate(0, runnable.bottomAreaTop, right, bottom);
                                return;
                            case 2:
                                if (!runnable.topPressed) {
                                    view.postDelayed(this, ViewConfiguration.getPressedStateDuration());
                                }
                                runnable.topPressed = (byte) (runnable.topPressed ? 0 : 1) != 0;
                                view.invalidate(0, 0, right, runnable.topAreaBottom);
                                return;
                            default:
                                return;
                        }
                    default:
                        return;
                }

            default:
                NumberPickerController runnable2 = (NumberPickerController) this.target;
                View seslView = (SeslNumberPicker) runnable2.view;
                int right2 = seslView.getRight();
                int bottom2 = seslView.getBottom();
                // Same state machine as the spinner branch, applied to the number picker's
                // controller and view.
                switch (this.verticalState) {
                    case 1:
                        switch (this.horizontalState) {
                            case 1:
                                runnable2.bottomPressed = true;
                                seslView.invalidate(0, runnable2.bottomAreaTop, right2, bottom2);
                                return;
                            case 2:
                                runnable2.topPressed = true;
                                seslView.invalidate(0, 0, right2, runnable2.topAreaBottom);
                                return;
                            default:
                                return;
                        }
                    case 2:
                        switch (this.horizontalState) {
                            case 1:
                                if (!runnable2.bottomPressed) {
                                    seslView.postDelayed(this, ViewConfiguration.getPressedStateDuration());
                                }
                                runnable2.bottomPressed = !runnable2.bottomPressed;
                                seslView.invalidate(0, runnable2.bottomAreaTop, right2, bottom2);
                                return;
                            case 2:
                                if (!runnable2.topPressed) {
                                    seslView.postDelayed(this, ViewConfiguration.getPressedStateDuration());
                                }
                                runnable2.topPressed = !runnable2.topPressed;
                                seslView.invalidate(0, 0, right2, runnable2.topAreaBottom);
                                return;
                            default:
                                return;
                        }
                    default:
                        return;
                }
        }
    }
}
