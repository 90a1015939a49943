/*
 * Acts as a yes/no test over UsageEventModel values for the fake usage repository, choosing one of
 * two range checks in FakeUsageEventRepository by mode and returning the answer as a Boolean.
 */
package com.samsung.android.forest.domain.repository.fake;

import functions.UnaryFunction;

import app.datetime.Moment;

import com.samsung.android.forest.domain.model.usage.UsageEventModel;

public final class FakeUsageEventFilter implements UnaryFunction {
    public final Moment primary;
    public final Moment secondary;
    public final int mode;

    /**
     * The first argument becomes primary and the second becomes secondary, and both reach the
     * range check in that order.
     */
    public FakeUsageEventFilter(Moment secondary, Moment end, int n) {
        this.mode = n;
        this.primary = secondary;
        this.secondary = end;
    }

    @Override
    public final Object invoke(Object object) {
        boolean bl;
        // Mode 0 selects isEventOutsideRange, and every other value, such as 1 or -1, takes
        // isEventWithin; an argument that is not a UsageEventModel throws ClassCastException.
        switch (this.mode) {
            default: {
                Moment moment = this.primary;
                Moment moment2 = this.secondary;
                UsageEventModel usageEventModel = (UsageEventModel)object;
                bl = FakeUsageEventRepository.isEventWithin(moment, moment2, usageEventModel);
                break;
            }
            case 0: {
                Moment moment = this.primary;
                Moment moment3 = this.secondary;
                UsageEventModel usageEventModel = (UsageEventModel)object;
                bl = FakeUsageEventRepository.isEventOutsideRange(moment, moment3, usageEventModel);
            }
        }
        return bl;
    }
}
