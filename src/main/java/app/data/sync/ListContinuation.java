/*
 * Resume object for DwbDumper.collectCommonInfo: invokeSuspend records the resumed value in
 * result, sets the top bit of state and calls collectCommonInfo again with this object.
 */
package app.data.sync;

import app.coroutine2.InterceptedContinuation;

import java.util.ArrayList;

public final class ListContinuation extends InterceptedContinuation {
   /**
    * items and key are not read here; they are open for collectCommonInfo to use.
    */
   public ArrayList items;
   public String key;
   public Object result;
   public int state;
   public final DwbDumper dumper;

   public ListContinuation(DwbDumper dumper, InterceptedContinuation completion) {
      super(completion);
      this.dumper = dumper;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return DwbDumper.collectCommonInfo(this.dumper, this);
   }
}
