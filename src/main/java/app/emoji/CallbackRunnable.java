/*
 * Runs one deferred action, chosen by type, on target using the int value. The actions are: notify
 * a list of init callbacks of success or failure, smooth-scroll a RecyclerView to a position, post
 * a g0_2 after 100 ms, advance a U_2 target and schedule a follow-up runnable, pass the value to a
 * ValueTarget, or report a font retrieval failure code. The list and scroll constructors fix their
 * type themselves, while the general constructor takes it as an argument.
 */
package app.emoji;

import android.os.Handler;

import androidx.picker.widget.SeslNumberPicker;
import androidx.picker.widget.U_2;
import androidx.picker.widget.g0_2;
import androidx.recyclerview.widget.RecyclerView;

import app.check.Checks;
import app.font.FontRetrievalCallback;
import app.fontloader.FontLoadTask;
import app.list.ScrollingRecyclerView;
import app.view.ValueTarget;

import java.util.ArrayList;
import java.util.List;

public final class CallbackRunnable implements Runnable {
    public final int type;
    public final int value;
    public final Object target;

    public CallbackRunnable(Object target, int value, int type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                {
                    ArrayList callbacks = (ArrayList) this.target;
                    int size = callbacks.size();
                    int loadState = this.value;
                    int index = 0;
                    // A loadState of 1 calls onInitialized on every callback, and any other value
                    // calls onFailed on each one. An empty list notifies nobody.
                    if (loadState != 1) {
                        for (; index < size; index++) {
                            ((InitCallback) callbacks.get(index)).onFailed();
                        }
                    } else {
                        for (; index < size; index++) {
                            ((InitCallback) callbacks.get(index)).onInitialized();
                        }
                    }
                    return;
                }
            case 1:
                ((RecyclerView) this.target).smoothScrollToPosition(this.value);
                return;
            case 2:
                {
                    // new Handler() binds to the looper of the thread running this runnable, and
                    // the g0_2 receives this runnable after 100 ms.
                    new Handler().postDelayed(new g0_2(6, this), 100L);
                    return;
                }
            case 3:
                {
                    U_2 picker = (U_2) this.target;
                    int step = picker.A;
                    // A zero step only sets o0, and no follow-up runnable is posted.
                    if (step == 0) {
                        picker.o0 = true;
                    } else {
                        picker.n0 = true;
                        picker.D = picker.p0;
                        int currentValue = picker.o;
                        int startValue = picker.m;
                        int signedStep;
                        // signedStep keeps step's sign unless o equals m, in which case it is
                        // negated.
                        if (currentValue != startValue) {
                            signedStep = step;
                        } else {
                            signedStep = -step;
                        }
                        int distance = currentValue - startValue;
                        boolean wrap = picker.Q;
                        // With the wrap flag off and a distance under 5, count is the distance and
                        // factor is distance + 0.4; otherwise they are 5 and 5.4. For example,
                        // step 10, o 13 and m 10 give distance 3, count 3, factor 3.4, and a
                        // nextDelay of 34 when f0 is false. A negative distance passes through
                        // unchanged when wrap is off.
                        int count = !wrap && distance < 5 ? distance : 5;
                        float factor = !wrap && distance < 5 ? distance + 0.4F : 5.4F;
                        boolean single = picker.f0;
                        int nextDelay = !single ? (int) (step * factor) : signedStep;
                        // With f0 set, signedStep is passed; otherwise count * step is passed,
                        // which is 30 in the example above.
                        picker.t(single ? signedStep : count * step);
                        ((SeslNumberPicker) picker.b).invalidate();
                        // Posts a type-2 runnable that targets this one and carries nextDelay,
                        // after this.value milliseconds.
                        new Handler().postDelayed(new CallbackRunnable(this, nextDelay, 2), this.value);
                    }
                    return;
                }
            case 4:
                {
                    new Handler().postDelayed(new g0_2(1, this), 100L);
                    return;
                }
            case 5:
                ((ValueTarget) this.target).onValue(this.value);
                return;
            default:
                {
                    // A null callback drops the failure code without any notification.
                    FontRetrievalCallback callback = (FontRetrievalCallback) ((FontLoadTask) this.target).callback;
                    if (callback != null) {
                        callback.onFontRetrievalFailed(this.value);
                    }
                    return;
                }
        }
    }

    public CallbackRunnable(int position, ScrollingRecyclerView recyclerView) {
        type = 1;
        this.value = position;
        this.target = recyclerView;
    }

    /**
     * checkNotNull runs before the copy is made. Because of the copy, later changes to list do not
     * change which callbacks are notified.
     */
    public CallbackRunnable(List list, int loadState, Throwable throwable) {
        type = 0;
        Checks.checkNotNull("initCallbacks cannot be null", list);
        target = new ArrayList<>(list);
        this.value = loadState;
    }
}
