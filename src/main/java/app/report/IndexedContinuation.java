/*
 * Suspension frame for WeeklyReportNotifier.computeScreenTimeNotification that keeps a saved index
 * across suspension; invokeSuspend stores the result, sets state's high bit to mark a resumption
 * and calls that method again with itself.
 */
package app.report;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.memory.WeeklyReportNotifier;

public final class IndexedContinuation extends ContinuationImpl {
   public int index;
   public Object result;
   public int state;
   public final WeeklyReportNotifier owner;

   public IndexedContinuation(WeeklyReportNotifier owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state = this.state | Integer.MIN_VALUE;
      return this.owner.computeScreenTimeNotification(this);
   }
}
