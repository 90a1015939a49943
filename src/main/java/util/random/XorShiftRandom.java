package util.random;

import java.io.Serializable;

/**
 * On each draw the state words x..v shift down one place. addend grows by 362437 per call and is
 * added to the output.
 */
public final class XorShiftRandom extends RandomBase implements Serializable {
   public int x;
   public int y;
   public int z;
   public int w;
   public int v;
   public int addend;

   public XorShiftRandom() {
      super(0);
   }

   @Override
   public final int nextBits(int bitCount) {
      int value = this.nextInt();
      // The top bitCount bits are kept, and the mask makes bitCount 0 return 0.
      return value >>> 32 - bitCount & -bitCount >> 31;
   }

   @Override
   public final int nextInt() {
      int t = this.x;
      t ^= t >>> 2;
      this.x = this.y;
      this.y = this.z;
      this.z = this.w;
      int v0 = this.v;
      this.w = v0;
      v0 = this.v = t ^ t << 1 ^ v0 ^ v0 << 4;
      this.addend += 362437;
      int result = v0 + this.addend;
      return result;
   }
}
