package util.random;

import util.errors.ErrorMessages;
import util.platform.PlatformVersion;
import util.random.modern.ModernRandom;

public abstract class RandomBase {
   /**
    * Chosen once at class load. LegacyRandom is used below API 34, and ModernRandom otherwise,
    * including when the SDK level is unknown.
    */
   public static final JavaRandomBase Default;

   public RandomBase() {
   }

   // Constructor used by subclasses; the argument is ignored.
   public RandomBase(int marker) {
   }

   public abstract int nextBits(int bitCount);

   public abstract int nextInt();

   public boolean nextBoolean() {
      // Decides using one bit taken from the top of a draw.
      return this.nextBits(1) != 0;
   }

   public int nextInt(int from, int until) {
      if (until <= from) {
         String message = ErrorMessages.rangeErrorMessage(from, until);
         throw new IllegalArgumentException(message.toString());
      }

      int range = until - from;
      // A non-positive difference means until - from overflowed. MIN_VALUE is excluded because it
      // is exactly 2^31 and works on the power-of-two path.
      if (range <= 0 && range != Integer.MIN_VALUE) {
         // The range does not fit in an int: draw until the value falls inside it.
         int value;
         do {
            value = this.nextInt();
         } while (from > value || value >= until);

         return value;
      }

      int offset;
      if ((-range & range) == range) {
         // Power-of-two range: take the needed number of bits directly.
         offset = this.nextBits(31 - Integer.numberOfLeadingZeros(range));
      } else {
         // Reject draws that would bias the remainder.
         int bits;
         do {
            bits = this.nextInt() >>> 1;
            offset = bits % range;
         } while (range - 1 + (bits - offset) < 0);
      }

      return from + offset;
   }

   public long nextLong() {
      return ((long)this.nextInt() << 32) + (long)this.nextInt();
   }

   public long nextLong(long from, long until) {
      if (until <= from) {
         String message = ErrorMessages.rangeErrorMessage(from, until);
         throw new IllegalArgumentException(message.toString());
      }

      long range = until - from;
      if (range > 0L) {
         long offset;
         if ((-range & range) == range) {
            // Power-of-two range: build the offset from the needed bits.
            int lowBits = (int) range;
            int highBits = (int) (range >>> 32);
            int value;
            // Range 2^k with k < 32 takes k bits, and 2^32 takes one full unsigned int. For
            // example, 2^40 takes 8 high bits plus 32 low bits.
            if (lowBits != 0) {
               value = this.nextBits(31 - Integer.numberOfLeadingZeros(lowBits));
               offset = value & 0xffffffffL;
            } else if (highBits != 1) {
               offset = ((long) this.nextBits(31 - Integer.numberOfLeadingZeros(highBits)) << 32) + (this.nextInt() & 0xffffffffL);
            } else {
               value = this.nextInt();
               offset = value & 0xffffffffL;
            }
         } else {
            // Reject draws that would bias the remainder.
            long bits;
            do {
               bits = this.nextLong() >>> 1;
               offset = bits % range;
            } while (range - 1L + (bits - offset) < 0L);
         }

         return from + offset;
      }

      // The range does not fit in a long: draw until the value falls inside it.
      long value;
      do {
         value = this.nextLong();
      } while (from > value || value >= until);

      return value;
   }

   static {
      Integer sdkInt = PlatformVersion.sdkInt;
      JavaRandomBase instance;
      if (sdkInt != null && sdkInt < 34) {
         instance = new LegacyRandom();
      } else {
         instance = new ModernRandom();
      }

      Default = instance;
   }
}
