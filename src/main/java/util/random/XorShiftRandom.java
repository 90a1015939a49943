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

   public XorShiftRandom(int seed1, int seed2) {
      super(0);
      this.x = seed1;
      this.y = seed2;
      this.v = ~seed1;
      this.addend = seed1 << 10 ^ seed2 >>> 4;
      // At least one state word is non-zero (x or v); the first draws are dropped so that close
      // seeds give unrelated output.
      for (int i = 0; i < 64; i++) {
         this.nextInt();
      }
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
