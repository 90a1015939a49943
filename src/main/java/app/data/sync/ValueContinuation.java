/*
 * Resume object for DwbDumper.collectRecordedInfo; the resumed value is kept in value, not result,
 * before re-entry with this object.
 */
package app.data.sync;

import app.coroutine2.InterceptedContinuation;

public final class ValueContinuation extends InterceptedContinuation {
   public Object value;
   public int state;
   public final DwbDumper dumper;

   public ValueContinuation(DwbDumper dumper, InterceptedContinuation completion) {
      super(completion);
      this.dumper = dumper;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.value = value;
      // Sets the top bit and leaves the lower 31 bits of state as they were.
      this.state |= Integer.MIN_VALUE;
      return DwbDumper.collectRecordedInfo(this.dumper, this);
   }
}
