/*
 * Suspension frame for VolumeMonitorViewModel.loadViewData. The index, viewData and moment fields
 * keep its progress across suspensions. invokeSuspend saves the resumed value in result and calls
 * loadViewData again with this frame.
 */
package app.chart;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.datetime.Moment;

import app.timer.ui.VolumeMonitorViewData;

public final class ProcessorContinuation extends ContinuationImpl {

    public Object result;

    public int label;
    public final VolumeMonitorViewModel owner;

    public int index;

    public VolumeMonitorViewData viewData;

    public Moment moment;

    public ProcessorContinuation(VolumeMonitorViewModel volumeMonitorViewModel, ContinuationImpl completion) {
        super(completion);
        this.owner = volumeMonitorViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resumption
        this.label |= 0x80000000;
        return this.owner.loadViewData(this);
    }
}
