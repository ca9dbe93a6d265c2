/*
 * Feeds RandomBase from a Random that subclasses supply through getRandom.
 */
package util.random;

import java.util.Random;

public abstract class RandomSource extends RandomBase {
   public RandomSource() {}

   /**
    * Keeps the top bits of nextInt: 8 gives 0 to 255, and 0 gives 0 through the sign mask.
    */
   @Override
   public final int nextBits(int bits) {
      return -bits >> 31 & (getRandom().nextInt() >>> 32 - bits);
   }

   @Override
   public final int nextInt() {
      return getRandom().nextInt();
   }

   public abstract Random getRandom();

   public RandomSource(int i) {}
}
