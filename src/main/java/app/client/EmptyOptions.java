/*
 * Options value with no fields, shared through INSTANCE, whose equality and hash depend on no
 * instance state.
 */
package app.client;

import common.ObjectChecks;

import java.util.Arrays;

public final class EmptyOptions {
   public static final EmptyOptions INSTANCE = new EmptyOptions();

   @Override
   public final boolean equals(Object other) {
      boolean same = true;
      if(other == this) {
         return same;
      } else if(!(other instanceof EmptyOptions)) {
         return false;
      } else {
         // Every comparison here is on null pairs, so the outcome is the same for any two
         // EmptyOptions instances.
         if(!ObjectChecks.equal((Object)null, (Object)null) || !ObjectChecks.equal((Object)null, (Object)null) || !ObjectChecks.equal((Object)null, (Object)null) || !ObjectChecks.equal((Object)null, (Object)null) || !ObjectChecks.equal((Object)null, (Object)null)) {
            same = false;
         }

         return same;
      }
   }

   @Override
   public final int hashCode() {
      // The array contents are fixed, so every instance yields the same hash.
      Object[] values = new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null};
      return Arrays.hashCode(values);
   }
}
