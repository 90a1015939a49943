/*
 * Suspension frame for WeeklyReportProvider.fetchWeeklyNotification; invokeSuspend stores the
 * result, sets state's high bit to mark a resumption and calls that method again with itself.
 */
package app.report;

import app.coroutine2.InterceptedContinuation;

public final class SyncContinuation extends InterceptedContinuation {
   public Object result;
   public int state;
   public final WeeklyReportProvider owner;

   public SyncContinuation(WeeklyReportProvider owner, InterceptedContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state = this.state | Integer.MIN_VALUE;
      return this.owner.fetchWeeklyNotification(this);
   }
}
