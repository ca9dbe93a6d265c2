/*
 * Gives each thread its own Random, created on that thread's first get.
 */
package util.random;

import java.util.Random;

public final class PerThreadRandom extends ThreadLocal<Random> {
   public PerThreadRandom() {}

   @Override
   public final Random initialValue() {
      return new Random();
   }

   public PerThreadRandom(int i) {}
}
