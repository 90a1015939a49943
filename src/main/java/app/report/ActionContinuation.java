/*
 * Suspension frame for WeeklyReportAlarm.onEvent that keeps its saved value; invokeSuspend stores
 * the result, sets state's high bit to mark a resumption and calls onEvent again with itself.
 */
package app.report;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActionContinuation extends ContinuationImpl {
   public Object result;
   public int state;
   public final WeeklyReportAlarm owner;
   public Object value;

   public ActionContinuation(WeeklyReportAlarm owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state = this.state | Integer.MIN_VALUE;
      return this.owner.onEvent(this);
   }
}
