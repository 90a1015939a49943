/*
 * Resume object for DwbDumper.readPreferenceValue, which, unlike the static collect methods, is
 * called on the stored dumper instance when invokeSuspend re-enters it.
 */
package app.data.sync;

import app.coroutine2.InterceptedContinuation;

public final class ResultContinuation extends InterceptedContinuation {
   public Object result;
   public int state;
   public final DwbDumper dumper;

   public ResultContinuation(DwbDumper dumper, InterceptedContinuation completion) {
      super(completion);
      this.dumper = dumper;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only the top bit is set; the lower bits keep whatever state already held.
      this.state |= Integer.MIN_VALUE;
      return this.dumper.readPreferenceValue(null, this);
   }
}
