/*
 * Adapts a java.util.Random, supplied by subclasses through getSource, to RandomBase by drawing
 * each value from it.
 */
package util.random;

import java.util.Random;

public abstract class JavaRandomBase extends RandomBase {
   public JavaRandomBase() {
      super(0);
   }

   public abstract Random getSource();

   @Override
   public final int nextBits(int bitCount) {
      // Keeps the top bitCount bits: for 3 bits, 0xE0000000 gives 7. When bitCount is 0 the mask
      // is zero, so the result is 0.
      return this.getSource().nextInt() >>> 32 - bitCount & -bitCount >> 31;
   }

   @Override
   public final int nextInt() {
      return this.getSource().nextInt();
   }

   public final int nextIntBounded(int until) {
      return this.getSource().nextInt(until);
   }

   @Override
   public final long nextLong() {
      return this.getSource().nextLong();
   }

   @Override
   public final boolean nextBoolean() {
      return this.getSource().nextBoolean();
   }
}
