package app.resources;

import com.peltalia.mycity.R;

public final class DrawableIds {				// Class for drawable ids

  public static final int markerIconPrimary = R.drawable.markerIconPrimary;
  public static final int markerIconSecondary = R.drawable.markerIconSecondary;
  public static final int sterliteMarker = R.drawable.sterliteMarker;
  public static final int atcMarker = R.drawable.atcMarker;
  public static final int indusTowerMarker = R.drawable.indusTowerMarker;
  public static final int defaultMarker = R.drawable.defaultMarker;
  public static final int markerPrimary = R.drawable.markerPrimary;
  public static final int markerSecondary = R.drawable.markerSecondary;
  public static final int markerSpecial = R.drawable.markerSpecial;
}
