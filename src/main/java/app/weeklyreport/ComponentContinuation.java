/*
 * Resume object for WeekMonitorView.loadMonitors: invokeSuspend saves the resumed value, sets the
 * top bit of state and calls loadMonitors again on the stored view with this object.
 */
package app.weeklyreport;

import app.zenratia.DeleteStateContinuation;

import app.coroutine2.InterceptedContinuation;

public final class ComponentContinuation extends InterceptedContinuation {
   public Object result;
   /**
    * owner and request are not read in this class; they are left for loadMonitors to use.
    */
   public WeeklyReportFragment owner;
   public DeleteStateContinuation request;
   public int state;
   public final WeekMonitorView monitorView;

   public ComponentContinuation(WeekMonitorView monitorView, InterceptedContinuation completion) {
      super(completion);
      this.monitorView = monitorView;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return this.monitorView.loadMonitors(0, null, this);
   }
}
