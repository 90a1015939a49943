package app.report;

import app.coroutine2.InterceptedContinuation;

public final class ActionContinuation extends InterceptedContinuation {
   public Object result;
   public int state;
   public final WeeklyReportAlarm owner;
   public Object value;

   public ActionContinuation(WeeklyReportAlarm owner, InterceptedContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flags the frame as resumed with the sign bit, then calls onEvent again with this frame.
      this.state = this.state | Integer.MIN_VALUE;
      return this.owner.onEvent(this);
   }
}
