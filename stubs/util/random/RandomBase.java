// Replacement for the Kotlin random base class; INSTANCE is the default source, one java.util.Random per thread.
package util.random;

import java.util.Random;

public abstract class RandomBase {
    public static final RandomBase INSTANCE = new RandomSource() {
        private final PerThreadRandom random = new PerThreadRandom();

        @Override
        public Random getRandom() {
            return random.get();
        }
    };

    /** A random value of the given number of bits (0 to 32); 0 when bits is 0. */
    public abstract int nextBits(int bits);

    public abstract int nextInt();
}
