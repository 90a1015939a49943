/*
 * Resume object for AppTimerService.launchExtendTimeConfirm: invokeSuspend saves the resumed
 * value, sets the top bit of state and re-enters that method with this object.
 */
package app.service.timer;

import com.samsung.android.forest.service.apptimer.AppTimerService;

import app.coroutine2.InterceptedContinuation;

public final class AppTimerTickContinuation extends InterceptedContinuation {
   public Object result;
   public int state;
   /**
    * startHour and startMinute are not used here; launchExtendTimeConfirm may keep values in them.
    */
   public int startHour;
   public int startMinute;
   public final AppTimerService service;

   public AppTimerTickContinuation(AppTimerService service, InterceptedContinuation completion) {
      super(completion);
      this.service = service;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return AppTimerService.launchExtendTimeConfirm(this.service, 0, 0, false, this);
   }
}
