/*
 * Resume object for WeeklyReportFragment.updateUnusualPattern: invokeSuspend records the resumed
 * value, sets the top bit of state and re-enters that static method with the stored fragment and
 * this object.
 */
package app.weeklyreport;

import app.coroutine2.InterceptedContinuation;

public final class SetupContinuation extends InterceptedContinuation {
   public Object result;
   /**
    * Not read here; updateUnusualPattern may keep a ReportModel in it.
    */
   public ReportModel model;
   public int state;
   public final WeeklyReportFragment fragment;

   public SetupContinuation(WeeklyReportFragment fragment, InterceptedContinuation completion) {
      super(completion);
      this.fragment = fragment;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return WeeklyReportFragment.updateUnusualPattern(this.fragment, null, this);
   }
}
