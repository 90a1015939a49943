package app.report;

import app.coroutine2.InterceptedContinuation;

public final class StepContinuation extends InterceptedContinuation {
   public Object result;
   public int state;
   public final ActiveWidgetComponentUseCase owner;

   public StepContinuation(ActiveWidgetComponentUseCase owner, InterceptedContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks the frame as resumed with the sign bit, then re-enters execute with this frame.
      this.state = this.state | Integer.MIN_VALUE;
      return this.owner.execute(this);
   }
}
