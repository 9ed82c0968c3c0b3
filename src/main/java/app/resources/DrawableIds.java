package app.resources;

import com.peltalia.mycity.R;

public final class DrawableIds {				// Class for drawable ids

  public static final int markerPrimary = R.drawable.markerPrimary;
  public static final int markerSecondary = R.drawable.markerSecondary;
  public static final int markerSpecial = R.drawable.markerSpecial;
}
