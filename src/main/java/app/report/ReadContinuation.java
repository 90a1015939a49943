package app.report;

import app.coroutine2.InterceptedContinuation;

public final class ReadContinuation extends InterceptedContinuation {
   public Object result;
   public int state;
   public final WeeklyReportAlarm owner;

   public ReadContinuation(WeeklyReportAlarm owner, InterceptedContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit as a resume flag, then calls isExpired again.
      this.state = this.state | Integer.MIN_VALUE;
      return this.owner.isExpired(this);
   }
}
