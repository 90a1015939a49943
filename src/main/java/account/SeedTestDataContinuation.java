/*
 * Saved frame for TestDataViewModel.seedTestData, keeping the view model, a state label and the
 * latest result.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.forest.account.TestDataViewModel;

public final class SeedTestDataContinuation extends ContinuationImpl {
    public final TestDataViewModel owner;
    public int label;
    public Object result;

    public SeedTestDataContinuation(TestDataViewModel testDataViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = testDataViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the frame as resuming, then calls seedTestData again with this frame as
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.seedTestData(this);
    }
}
