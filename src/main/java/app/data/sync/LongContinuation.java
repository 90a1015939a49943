/*
 * Resume object for DwbDumper.collectUsageEventInfo: the resumed value goes into result, and the
 * top bit of state is set before re-entry with this object.
 */
package app.data.sync;

import app.coroutine2.InterceptedContinuation;

public final class LongContinuation extends InterceptedContinuation {
   /**
    * startTime and endTime are not touched here; only collectUsageEventInfo can use them.
    */
   public long startTime;
   public long endTime;
   public Object result;
   public int state;
   public final DwbDumper dumper;

   public LongContinuation(DwbDumper dumper, InterceptedContinuation completion) {
      super(completion);
      this.dumper = dumper;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return DwbDumper.collectUsageEventInfo(this.dumper, this);
   }
}
