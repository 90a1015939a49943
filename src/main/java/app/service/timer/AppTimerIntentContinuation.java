/*
 * Resume object for AppTimerService.showWarning: invokeSuspend saves the resumed value, sets the
 * top bit of state and calls showWarning again on the stored service with this object as its
 * continuation.
 */
package app.service.timer;

import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel;
import com.samsung.android.forest.service.apptimer.AppTimerService;

import app.coroutine2.InterceptedContinuation;

public final class AppTimerIntentContinuation extends InterceptedContinuation {
   /**
    * The count, index, model, intent, bundle and key fields are not read in this class; they are
    * open for showWarning to fill and read.
    */
   public int count;
   public int index;
   public AppTimerGroupModel groupModel;
   public Intent intent;
   public Bundle bundle;
   public Bundle extras;
   public String key;
   public Bundle options;
   public Object result;
   public int state;
   public final AppTimerService service;

   public AppTimerIntentContinuation(AppTimerService service, InterceptedContinuation completion) {
      super(completion);
      this.service = service;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR with Integer.MIN_VALUE changes only the sign bit, so a value held in the low bits is
      // kept.
      this.state |= Integer.MIN_VALUE;
      return AppTimerService.showWarning(this.service, 0, this);
   }
}
