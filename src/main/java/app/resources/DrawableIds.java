package app.resources;

import com.peltalia.mycity.R;

public final class DrawableIds {				// Class for drawable ids

  public static final int markerIconPrimary = R.drawable.markerIconPrimary;
  public static final int markerIconSecondary = R.drawable.markerIconSecondary;
  public static final int sterliteMarker = R.drawable.sterliteMarker;
  public static final int atcMarker = R.drawable.atcMarker;
  public static final int indusTowerMarker = R.drawable.indusTowerMarker;
  public static final int defaultMarker = R.drawable.defaultMarker;
}
