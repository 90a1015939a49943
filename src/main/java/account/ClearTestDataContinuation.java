/*
 * Saved frame for TestDataViewModel.clearTestData, with the view model, a state label and the
 * latest result.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.forest.account.TestDataViewModel;

public final class ClearTestDataContinuation extends ContinuationImpl {
    public final TestDataViewModel owner;
    public int label;
    public Object result;

    public ClearTestDataContinuation(TestDataViewModel testDataViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = testDataViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the frame as resuming before clearTestData is re-entered with this frame as
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.clearTestData(this);
    }
}
