/*
 * Suspension frame for ActiveWidgetComponentUseCase.execute; invokeSuspend stores the result, sets
 * state's high bit to mark a resumption and calls execute again with itself.
 */
package app.report;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepContinuation extends ContinuationImpl {
   public Object result;
   public int state;
   public final ActiveWidgetComponentUseCase owner;

   public StepContinuation(ActiveWidgetComponentUseCase owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state = this.state | Integer.MIN_VALUE;
      return this.owner.execute(this);
   }
}
