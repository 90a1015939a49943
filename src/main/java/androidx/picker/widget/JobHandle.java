/*
 * A single runnable type serves several deferred picker jobs, chosen by kind. Kind 2 starts a
 * custom scroll on the date spinner, and kind 1 runs a follow-up scroll and posts kind 0 to settle
 * it. Kinds 6 and 5 do the same for the number picker. Kind 4 and the default kind show the soft
 * keyboard, and kind 7 re-enables a picker after a busy period. The scroll kinds reach their
 * controller through a chain of JobHandle and ScrollTaskHolder targets, so each kind's target must
 * have the exact shape its casts expect.
 */
package androidx.picker.widget;

import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import callbacks.PickerScrollCallback;
import runnables.ScrollTaskHolder;
import state.ScrollState;

public final class JobHandle implements Runnable {
    public final int kind;
    public final Object target;

    public JobHandle(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Target chain: this.target is the kind-1 handle that posted this job, whose
                // target is a ScrollTaskHolder whose payload is the kind-2 handle holding the
                // controller. Settling snaps to the fling scroller's end and stops both scrollers.
                // It then reports scroll state 0, puts the normal scroller back and ends custom
                // scrolling.
                ScrollTaskHolder holder0 = (ScrollTaskHolder) ((JobHandle) this.target).target;
                SpinnerController spinner0 = (SpinnerController) ((JobHandle) holder0.payload).target;
                spinner0.moveToFinalPosition(spinner0.flingScroller);
                spinner0.flingScroller.abortAnimation();
                spinner0.adjustScroller.abortAnimation();
                spinner0.onScrollStateChange(0);
                spinner0.flingScroller = spinner0.normalScroller;
                spinner0.customScrolling = false;
                ((SeslSpinningDatePickerSpinner) spinner0.view).invalidate();
                spinner0.updateInputState(true);
                return;

            case 1:
                ScrollTaskHolder holder1 = (ScrollTaskHolder) this.target;
                JobHandle outer1 = (JobHandle) holder1.payload;
                SpinnerController spinner1 = (SpinnerController) outer1.target;
                // Any motion still running is finished first, through the fling scroller or, if
                // that returns false, through the adjust scroller.
                if (!spinner1.moveToFinalPosition(spinner1.flingScroller)) {
                    spinner1.moveToFinalPosition(spinner1.adjustScroller);
                }
                // previousScrollerY is zeroed to match the new scroll, which starts at y 0 and
                // moves up by the holder's arg over 557 ms. The settle job runs at 857 ms, 300 ms
                // after that scroll ends.
                spinner1.previousScrollerY = 0;
                spinner1.flingScroller.startScroll(0, 0, 0, -holder1.arg, 557);
                ((SeslSpinningDatePickerSpinner) spinner1.view).invalidate();
                new Handler().postDelayed(new JobHandle(0, this), 857L);
                return;

            case 2:
                SpinnerController spinner2 = (SpinnerController) this.target;
                int step = spinner2.stepSize;
                // A zero step cannot scroll, so this only records that custom scrolling was
                // skipped.
                if (step == 0) {
                    spinner2.customScrollSkipped = true;
                    return;
                }
                spinner2.customScrolling = true;
                spinner2.flingScroller = spinner2.customScroller;
                // For example, a step of 10 scrolls 50 now and hands (int)(10 * 5.4) = 54 to the
                // holder, which is posted with no delay. customScrolling stays true until a settle
                // job clears it.
                spinner2.scrollBy(step * 5);
                ((SeslSpinningDatePickerSpinner) spinner2.view).invalidate();
                new Handler().postDelayed(new ScrollTaskHolder(this, (int) (step * 5.4d), 4), 0L);
                return;

            case 3:
                SeslDatePicker datePicker = (SeslDatePicker) this.target;
                datePicker.calendarPager.w(datePicker.currentPosition, false);
                return;

            case 4:
                AnimationHolder animationHolder = (AnimationHolder) this.target;
                InputMethodManager inputMgr = (InputMethodManager) animationHolder.controller.context.getSystemService("input_method");
                // getSystemService may return null. The keyboard is shown only when soft input is
                // enabled and the input field still has focus.
                if (inputMgr != null) {
                    NumberPickerController numberPicker = animationHolder.controller;
                    if (numberPicker.softInputEnabled && numberPicker.inputText.isFocused()) {
                        inputMgr.showSoftInput(animationHolder.controller.inputText, 0);
                        return;
                    }
                    return;
                }
                return;

            case 5:
                ScrollTaskHolder holder5 = (ScrollTaskHolder) ((JobHandle) this.target).target;
                // Same chain shape as kind 0: this.target is the kind-6 handle, whose target
                // holder wraps a second holder carrying the number picker controller. Besides
                // settling, this also clears the scroll callback owner's scrolling flag when a
                // callback is set.
                NumberPickerController picker5 = (NumberPickerController) ((ScrollTaskHolder) holder5.payload).payload;
                picker5.moveToFinalPosition(picker5.flingScroller);
                picker5.flingScroller.abortAnimation();
                picker5.adjustScroller.abortAnimation();
                picker5.onScrollStateChange(0);
                picker5.flingScroller = picker5.normalScroller;
                picker5.customScrolling = false;
                ((SeslNumberPicker) picker5.view).invalidate();
                picker5.updateInputState(true);
                PickerScrollCallback scrollCallback = picker5.scrollCallback;
                if (scrollCallback != null) {
                    ((ScrollState) scrollCallback.owner).scrolling = false;
                }
                return;

            case 6:
                ScrollTaskHolder holder6 = (ScrollTaskHolder) this.target;
                ScrollTaskHolder inner6 = (ScrollTaskHolder) holder6.payload;
                NumberPickerController picker6 = (NumberPickerController) inner6.payload;
                if (!picker6.moveToFinalPosition(picker6.flingScroller)) {
                    picker6.moveToFinalPosition(picker6.adjustScroller);
                }
                // Unlike the spinner path, input state is updated with false before scrolling. The
                // scroll lasts 857 ms when useLongScroll is set and 557 ms otherwise, while the
                // settle job is always posted at 857 ms.
                picker6.updateInputState(false);
                picker6.previousScrollerY = 0;
                picker6.flingScroller.startScroll(0, 0, 0, -holder6.arg, picker6.useLongScroll ? 857 : 557);
                ((SeslNumberPicker) picker6.view).invalidate();
                new Handler().postDelayed(new JobHandle(5, this), 857L);
                return;

            case 7:
                SearchViewHolder searchHolder = ((SearchWrapper) this.target).holder;
                // busy is cleared even when no picker is attached; only a present picker is
                // enabled again.
                searchHolder.busy = false;
                SeslNumberPicker picker = searchHolder.picker;
                if (picker != null) {
                    picker.setEnabled(true);
                    return;
                }
                return;

            default:
                SearchViewHolder holder = (SearchViewHolder) this.target;
                InputMethodManager imm = (InputMethodManager) holder.context.getSystemService("input_method");
                if (holder.softInputEnabled && imm != null) {
                    // The keyboard goes to the secondary input if it has focus, and otherwise to
                    // the primary input.
                    if (holder.secondaryInput.hasFocus()) {
                        imm.showSoftInput(holder.secondaryInput, 0);
                        return;
                    } else {
                        imm.showSoftInput(holder.primaryInput, 0);
                        return;
                    }
                }
                return;
        }
    }
}
