/*
 * Gathers int constants for colors in one final holder so other code can refer to them through
 * ColorIds. Four fields are fixed integer literals, and every other field copies the same-named
 * R.color value when the class initializes. There are no methods or mutable state: each field is a
 * static final int set once.
 */
package app.resources;

import com.peltalia.mycity.R;

public final class ColorIds {							// Class for numerical colors ids

  /**
   * colorIdA to colorIdD are literals, not read from R, so they keep these exact values whatever
   * numbers the generated R class assigns; they rise from 2131099733 to 2131100404.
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
  public static final int PRIMARY_COLOR = R.color.PRIMARY_COLOR;
  public static final int SECONDARY_COLOR = R.color.SECONDARY_COLOR;
  public static final int cfogStatusBar = R.color.cfogStatusBar;
  public static final int dialogAccent = R.color.dialogAccent;
  public static final int dialogPrimary = R.color.dialogPrimary;
  public static final int healthBad = R.color.healthBad;
  public static final int healthGood = R.color.healthGood;
  public static final int healthModerate = R.color.healthModerate;
  /**
   * The snake_case status_ fields here and the camelCase status fields below are six separate
   * R.color names each, so picking statusOpen instead of status_open references a different
   * resource.
   */
  public static final int status_assigned = R.color.status_assigned;
  public static final int status_closed = R.color.status_closed;
  public static final int status_in_progress = R.color.status_in_progress;
  public static final int status_on_hold = R.color.status_on_hold;
  public static final int status_open = R.color.status_open;
  public static final int status_resolved = R.color.status_resolved;
  public static final int colorPrimary = R.color.colorPrimary;
  public static final int colorAccent = R.color.colorAccent;
  public static final int colorSelected = R.color.colorSelected;
  public static final int INDIGO2 = R.color.INDIGO2;
  public static final int statusOpen = R.color.statusOpen;
  public static final int statusResolved = R.color.statusResolved;
  public static final int statusClosed = R.color.statusClosed;
  public static final int statusAssigned = R.color.statusAssigned;
  public static final int statusOnHold = R.color.statusOnHold;
  public static final int statusInProgress = R.color.statusInProgress;

  /**
   * Another progress set: progress_primary and progressPrimary above are distinct R.color names,
   * not aliases of one another.
   */
  public static final int progressColor = R.color.progressColor;
  public static final int progressBackgroundColor = R.color.progressBackgroundColor;
  public static final int progressDialogColor = R.color.progressDialogColor;
  public static final int progressDialogAccent = R.color.progressDialogAccent;
  public static final int progress_primary = R.color.progress_primary;
  public static final int progress_secondary = R.color.progress_secondary;
}
