/*
 * Compares longs as -1, 0 or 1, and hashes a long by XORing its halves.
 */
package app.util;

public final class LongMath {

  public static int compare(long x, long y) {
    return (x < y) ? -1 : ((x > y) ? 1 : 0);
  }

  public static int hashLong(long value) {
    // For example, 1L<<32 becomes 0x1_0000_0001, which is truncated to 1.
    return (int)(value ^ (value >>> 32));
  }
}
