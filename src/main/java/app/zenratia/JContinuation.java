package app.zenratia;

import app.timer.ui.VolumeMonitorViewData;

/**
 * Resume state for the static VolumeMonitorHomeCard.loadUsageSeries. flow is kept across the
 * suspension.
 */
public final class JContinuation extends Ga.c_2 {
    public final VolumeMonitorHomeCard receiver;
    public VolumeMonitorViewData flow;
    public Object result;

    public int label;

    public JContinuation(VolumeMonitorHomeCard volumeMonitorHomeCard, Ga.c_2 interceptedContinuation) {
        super(interceptedContinuation);
        this.receiver = volumeMonitorHomeCard;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        VolumeMonitorHomeCard volumeMonitorHomeCard = this.receiver;
        // The card is passed explicitly because loadUsageSeries is static.
        Object outcome = VolumeMonitorHomeCard.loadUsageSeries(volumeMonitorHomeCard, null, this);
        return outcome;
    }
}
