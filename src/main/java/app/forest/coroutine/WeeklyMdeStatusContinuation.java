/*
 * Continuation for WeeklySaJobService.reportMdeStatus. Along with the step label and resumed
 * value, it keeps an AppBridge in stateHolder so that object is still at hand after the method
 * suspends.
 */
package app.forest.coroutine;

import app.bridge.AppBridge;
import app.coroutine2.InterceptedContinuation;

import com.samsung.android.forest.service.WeeklySaJobService;

public final class WeeklyMdeStatusContinuation extends InterceptedContinuation {
    public final WeeklySaJobService service;
    public int label;
    public Object result;
    public AppBridge stateHolder;

    public WeeklyMdeStatusContinuation(WeeklySaJobService weeklySaJobService, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.service = weeklySaJobService;
    }

    @Override // app.coroutine2.InterceptedContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the resume and the step stays in the low bits, so 2 becomes
        // 0x80000002.
        this.label |= Integer.MIN_VALUE;
        int i = WeeklySaJobService.DEFAULT_VALUE;
        return this.service.reportMdeStatus(this);
    }
}
