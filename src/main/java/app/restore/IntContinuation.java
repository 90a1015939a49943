/*
 * Saved state of a suspended WidgetSettingRestoreDataHandler.applyCandidateData2 call. The count
 * and index values survive suspension here, and resuming records the result and calls that method
 * again with this object.
 */
package app.restore;

public final class IntContinuation extends Ga.c_2 {
    public final WidgetSettingRestoreDataHandler receiver;
    public int count;
    public int index;
    public Object result;
    public int label;

    public IntContinuation(WidgetSettingRestoreDataHandler widgetSettingRestoreDataHandler, Ga.c_2 interceptedContinuation) {
        super(interceptedContinuation);
        this.receiver = widgetSettingRestoreDataHandler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.receiver.applyCandidateData2(null, this);
        return outcome;
    }
}
