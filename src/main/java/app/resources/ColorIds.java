package app.resources;

import com.peltalia.mycity.R;

public final class ColorIds {							// Class for numerical colors ids

  /**
   * Distinct, ascending values, all below those of the other id classes.
   */
  public static final int colorIdA = 2131099733;
  public static final int colorIdB = 2131099801;
  public static final int colorIdC = 2131100377;
  public static final int colorIdD = 2131100404;
  public static final int agriFogStatusBar = R.color.agriFogStatusBar;
  public static final int defaultStatusBar = R.color.defaultStatusBar;

  public static final int progressPrimary = R.color.progressPrimary;
  public static final int progressSecondary = R.color.progressSecondary;
  public static final int progressDialogPrimary = R.color.progressDialogPrimary;
  public static final int progressDialogSecondary = R.color.progressDialogSecondary;
  public static final int colorPrimary = R.color.colorPrimary;
  public static final int colorAccent = R.color.colorAccent;
  public static final int colorSelected = R.color.colorSelected;
}
