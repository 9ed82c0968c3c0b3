/*
 * Orders two ints as -1, 0 or 1 without subtracting them, which could overflow.
 */
package app.util;

public final class IntCompares {

  public static int compare(int x, int y) {
    return (x < y) ? -1 : ((x > y) ? 1 : 0);
  }

}
