/*
 * Resume object for DwbDumper.collectPreferenceInfo: invokeSuspend keeps the resumed value and
 * re-enters that method with this object as its continuation.
 */
package app.data.sync;

import app.persistence.PkgInfo;

import app.coroutine2.InterceptedContinuation;

import java.util.Iterator;

public final class IteratorContinuation extends InterceptedContinuation {
   /**
    * The iterator, elements, pkgInfo, count and index fields are left for collectPreferenceInfo to
    * fill and read; nothing in this class touches them.
    */
   public Iterator iterator;
   public Object[] elements;
   public PkgInfo pkgInfo;
   public int count;
   public int index;
   public Object result;
   public int state;
   public final DwbDumper dumper;

   public IteratorContinuation(DwbDumper dumper, InterceptedContinuation completion) {
      super(completion);
      this.dumper = dumper;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR with Integer.MIN_VALUE sets only the top bit, so any value held in the lower 31 bits
      // survives.
      this.state |= Integer.MIN_VALUE;
      return DwbDumper.collectPreferenceInfo(this.dumper, this);
   }
}
