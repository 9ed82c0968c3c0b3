package app.resources;

import com.peltalia.mycity.R;

public final class DrawableIds {				// Class for drawable ids

  public static final int markerIconPrimary = R.drawable.markerIconPrimary;
  public static final int markerIconSecondary = R.drawable.markerIconSecondary;
  public static final int sterliteMarker = R.drawable.sterliteMarker;
  public static final int atcMarker = R.drawable.atcMarker;
  public static final int indusTowerMarker = R.drawable.indusTowerMarker;
  public static final int defaultMarker = R.drawable.defaultMarker;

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
