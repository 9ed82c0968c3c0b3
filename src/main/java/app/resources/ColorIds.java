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

  public static final int progressPrimary = R.color.progressPrimary;
  public static final int progressSecondary = R.color.progressSecondary;
  public static final int progressDialogPrimary = R.color.progressDialogPrimary;
  public static final int progressDialogSecondary = R.color.progressDialogSecondary;

  public static final int progressColor = R.color.progressColor;
  public static final int progressBackgroundColor = R.color.progressBackgroundColor;
  public static final int progressDialogColor = R.color.progressDialogColor;
  public static final int progressDialogAccent = R.color.progressDialogAccent;
  public static final int progress_primary = R.color.progress_primary;
  public static final int progress_secondary = R.color.progress_secondary;
}
