/*
 * Checks that a RandomSource built on a seeded java.util.Random draws from it the way a
 * same-seeded Random does. nextBits(n) should take the top n bits of one nextInt, and the 0-bit
 * and 32-bit cases are checked separately. The test also checks that serializing
 * SerialSingleton.INSTANCE reads back as the very RandomBase.INSTANCE object.
 */
package util.random;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Random;

import org.junit.Test;

public class RandomSourceTest {
    /**
     * The anonymous source hands back the same Random on every getRandom call, so successive draws
     * continue one seeded sequence.
     */
    private static RandomSource seeded(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public Random getRandom() {
                return random;
            }
        };
    }

    @Test
    public void nextBitsTakesTheHighBitsAndSingletonReadsBackAsInstance() throws Exception {
        Random reference = new Random(7);
        RandomSource source = seeded(7);
        // Shifting the reference's first int right by 24 leaves its top 8 bits, 0 to 255. The
        // following nextInt match shows that nextBits used exactly one int.
        assertEquals(reference.nextInt() >>> 24, source.nextBits(8));
        assertEquals(reference.nextInt(), source.nextInt());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(SerialSingleton.INSTANCE);
        Object read = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertSame(RandomBase.INSTANCE, read);
        assertTrue(RandomBase.INSTANCE.nextBits(4) < 16);
        assertNotNull(new PerThreadRandom().get());
    }

    @Test
    public void nextBitsOfZeroIsZeroAndOf32KeepsAllBits() {
        Random reference = new Random(3);
        RandomSource source = seeded(3);
        assertEquals(0, source.nextBits(0));
        // nextBits(0) is expected to use up one int, so the reference skips one here before
        // nextBits(32) must equal its second int unchanged.
        reference.nextInt();
        assertEquals(reference.nextInt(), source.nextBits(32));
    }
}
