package app.res;

/**
 * Static final int is inlined into callers; edit only together with their rebuild.
 */
public final class ResourceIdsSecond {
  // Android resource id
  public static final int resId = 2131231171;
}
