/*
 * Checks that the comparison and hash helpers give exactly what the JDK's own methods give, for
 * values at the edges of each type's range.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilTest {

    @Test
    public void comparisonsAndHashesMatchJavas() {
        int[] ints = {Integer.MIN_VALUE, -1, 0, 1, Integer.MAX_VALUE};
        for (int x : ints) {
            for (int y : ints) {
                // Integer.compare only promises a sign, so signum makes the expected value -1, 0
                // or 1, and the helper must return exactly that.
                assertEquals(Integer.signum(Integer.compare(x, y)), IntCompares.compare(x, y));
            }
        }
        long[] longs = {Long.MIN_VALUE, -1L, 0L, 1L, 1L << 32, Long.MAX_VALUE};
        for (long x : longs) {
            // 1L << 32 checks that the high half is folded in: Long.hashCode gives 1 for it.
            assertEquals(Long.hashCode(x), LongMath.hashLong(x));
            for (long y : longs) {
                assertEquals(Integer.signum(Long.compare(x, y)), LongMath.compare(x, y));
            }
        }
        float[] floats = {0f, -0f, Float.NaN, Float.intBitsToFloat(0x7fc00001), 1.5f, Float.NEGATIVE_INFINITY};
        for (float f : floats) {
            // Float.hashCode goes through floatToIntBits, which maps every NaN to one pattern, so
            // both NaN entries must hash alike while 0f and -0f differ.
            assertEquals(Float.hashCode(f), FloatHashes.hashFloat(f));
        }
    }
}
