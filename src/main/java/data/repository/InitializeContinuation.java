/*
 * Suspension frame for ScpmCategoryRepository.initialize: invokeSuspend stores the resumed value
 * and re-enters initialize with this frame.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InitializeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ScpmCategoryRepository repository;

    /**
     * The passed continuation becomes the completion that is resumed when initialize finishes.
     */
    public InitializeContinuation(ScpmCategoryRepository scpmCategoryRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = scpmCategoryRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.repository.initialize(this);
    }
}
