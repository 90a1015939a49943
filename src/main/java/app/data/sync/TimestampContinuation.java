/*
 * Resume object for DwbDumper.collectAppTimerInfo: invokeSuspend stores the resumed value, sets
 * the top bit of state and re-enters that method with this object.
 */
package app.data.sync;

import app.coroutine2.InterceptedContinuation;

import java.util.Date;

public final class TimestampContinuation extends InterceptedContinuation {
   public Object result;
   public int state;
   /**
    * Not touched here; collectAppTimerInfo may keep a Date in it.
    */
   public Date timestamp;
   public final DwbDumper dumper;

   public TimestampContinuation(DwbDumper dumper, InterceptedContinuation completion) {
      super(completion);
      this.dumper = dumper;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return DwbDumper.collectAppTimerInfo(this.dumper, this);
   }
}
