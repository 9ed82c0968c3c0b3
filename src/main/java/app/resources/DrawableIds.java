/*
 * Copies drawable ids from com.peltalia.mycity.R.drawable into static constants, so other packages
 * can name drawables through app.resources. Each constant only repeats the R field of the same
 * name and none is computed, so adding one here needs a drawable resource of that name to exist.
 */
package app.resources;

import com.peltalia.mycity.R;

public final class DrawableIds {				// Class for drawable ids

  /**
   * markerIconPrimary and markerPrimary, like the other near-twins below, are separate R fields
   * and therefore separate drawables.
   */
  public static final int markerIconPrimary = R.drawable.markerIconPrimary;
  public static final int markerIconSecondary = R.drawable.markerIconSecondary;
  public static final int sterliteMarker = R.drawable.sterliteMarker;
  public static final int atcMarker = R.drawable.atcMarker;
  public static final int indusTowerMarker = R.drawable.indusTowerMarker;
  public static final int defaultMarker = R.drawable.defaultMarker;
  public static final int audio_selected = R.drawable.audio_selected;
  public static final int audio_unselected = R.drawable.audio_unselected;
  public static final int image_placeholder = R.drawable.image_placeholder;
  public static final int more_media_background = R.drawable.more_media_background;
  public static final int status_background = R.drawable.status_background;
  public static final int markerPrimary = R.drawable.markerPrimary;
  public static final int markerSecondary = R.drawable.markerSecondary;
  public static final int markerSpecial = R.drawable.markerSpecial;
  public static final int lightOff = R.drawable.lightOff;
  public static final int lightNoComm = R.drawable.lightNoComm;
  public static final int lightOn = R.drawable.lightOn;
  public static final int tabSelected = R.drawable.tabSelected;
  public static final int tabUnselected = R.drawable.tabUnselected;
  public static final int markerDefault = R.drawable.markerDefault;
  /**
   * badgeGood and good, badgePoor and poor, and the other such pairs point at different resources,
   * so swapping one for its partner shows a different image.
   */
  public static final int badgeGood = R.drawable.badgeGood;
  public static final int badgeSatisfactory = R.drawable.badgeSatisfactory;
  public static final int badgeModerate = R.drawable.badgeModerate;
  public static final int badgePoor = R.drawable.badgePoor;
  public static final int badgeVeryPoor = R.drawable.badgeVeryPoor;
  public static final int badgeSevere = R.drawable.badgeSevere;
  public static final int badgeHazardous = R.drawable.badgeHazardous;
  public static final int good = R.drawable.good;
  public static final int satisfactory = R.drawable.satisfactory;
  public static final int moderate = R.drawable.moderate;
  public static final int poor = R.drawable.poor;
  public static final int veryPoor = R.drawable.veryPoor;
  public static final int severe = R.drawable.severe;
  public static final int offline = R.drawable.offline;
  public static final int veryUnhealthy = R.drawable.veryUnhealthy;
  /**
   * The upper-case names match their resource names exactly; the name on the left could change
   * freely, but the R field must keep the resource's own name.
   */
  public static final int PINK_OVAL_BACKGROUND = R.drawable.PINK_OVAL_BACKGROUND;
  public static final int GREY_OVAL_BACKGROUND = R.drawable.GREY_OVAL_BACKGROUND;
  public static final int GREEN_OVAL_BACKGROUND = R.drawable.GREEN_OVAL_BACKGROUND;
  public static final int RED_OVAL_BACKGROUND = R.drawable.RED_OVAL_BACKGROUND;
  public static final int pageIndicatorDot = R.drawable.pageIndicatorDot;
  public static final int statusBadgeBackground = R.drawable.statusBadgeBackground;

  /**
   * imagePlaceholder here and image_placeholder above are two resources, as are defaultMarkerIcon
   * and defaultMarker, so choosing by meaning alone can load the wrong one.
   */
  public static final int audioIcon = R.drawable.audioIcon;
  public static final int audioFallbackIcon = R.drawable.audioFallbackIcon;
  public static final int imageFallbackIcon = R.drawable.imageFallbackIcon;
  public static final int imagePlaceholder = R.drawable.imagePlaceholder;
  public static final int defaultMarkerIcon = R.drawable.defaultMarkerIcon;
  public static final int runningSecondaryIcon = R.drawable.runningSecondaryIcon;
  public static final int runningIcon = R.drawable.runningIcon;
  public static final int notStartedSecondaryIcon = R.drawable.notStartedSecondaryIcon;
  public static final int notStartedIcon = R.drawable.notStartedIcon;
  public static final int inactiveSecondaryIcon = R.drawable.inactiveSecondaryIcon;
  public static final int inactiveIcon = R.drawable.inactiveIcon;
  public static final int otherMarkerIcon = R.drawable.otherMarkerIcon;
  public static final int siteMarkerIcon = R.drawable.siteMarkerIcon;
}
