package app.res;

/**
 * Compile-time constant: callers inline it, so changing it means recompiling them.
 */
public final class ResourceIdsFirst {

  // Android resource id
  public static final int resId = 2131100378;
}
