/*
 * Suspension frame for WeeklySyncTask.resumeSync that keeps both report arrays and an index across
 * suspension; invokeSuspend stores the result, sets state's high bit to mark a resumption and
 * calls resumeSync again with itself.
 */
package app.report;

import com.samsung.android.forest.domain.model.weeklyreport.WeeklyNotificationModel;

import app.binding.WeeklySyncTask;
import app.coroutine2.InterceptedContinuation;

public final class WeeklyReportContinuation extends InterceptedContinuation {
   public WeeklyNotificationModel[] filteredReports;
   public int index;
   public Object result;
   public int state;
   public final WeeklySyncTask owner;
   public WeeklyNotificationModel[] reports;

   public WeeklyReportContinuation(WeeklySyncTask owner, InterceptedContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state = this.state | Integer.MIN_VALUE;
      return this.owner.resumeSync(this);
   }
}
