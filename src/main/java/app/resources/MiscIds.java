package app.resources;

import com.peltalia.mycity.R;

public final class MiscIds {					// Class for a further numerical resource id

  /**
   * Compile-time constant: callers inline it, so changes need recompiling them.
   */
  public static final int miscIdA = 2131623940;

  public static final int locatorMenu = R.menu.locatorMenu;
}
