/*
 * Suspension frame for WeeklyReportAlarm.isExpired; invokeSuspend stores the result, sets state's
 * high bit to mark a resumption and calls isExpired again with itself.
 */
package app.report;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadContinuation extends ContinuationImpl {
   public Object result;
   public int state;
   public final WeeklyReportAlarm owner;

   public ReadContinuation(WeeklyReportAlarm owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state = this.state | Integer.MIN_VALUE;
      return this.owner.isExpired(this);
   }
}
