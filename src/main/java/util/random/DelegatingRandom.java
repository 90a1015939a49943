/*
 * Forwards its int, long and bit draws to RandomBase.Default, which RandomBase's static
 * initializer chooses once by platform version, and keeps no state of its own.
 */
package util.random;

import java.io.Serializable;

public final class DelegatingRandom extends RandomBase implements Serializable {
   @Override
   public final boolean nextBoolean() {
      throw null;
   }

   @Override
   public final int nextBits(int bitCount) {
      return RandomBase.Default.nextBits(bitCount);
   }

   @Override
   public final int nextInt() {
      return RandomBase.Default.nextInt();
   }

   /**
    * Default throws IllegalArgumentException when until is not above from.
    */
   @Override
   public final int nextInt(int from, int until) {
      return RandomBase.Default.nextInt(from, until);
   }

   @Override
   public final long nextLong() {
      return RandomBase.Default.nextLong();
   }

   @Override
   public final long nextLong(long from, long until) {
      return RandomBase.Default.nextLong(from, until);
   }
}
