/*
 * Hashes a float from its IEEE bit pattern, as Float.hashCode does, so 0.0f and -0.0f differ.
 */
package app.util;

public final class FloatHashes {

  public static int hashFloat(float value) {
    return Float.valueOf(value).hashCode();
  }
}
