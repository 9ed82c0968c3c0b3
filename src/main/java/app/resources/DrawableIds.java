package app.resources;

import com.peltalia.mycity.R;

public final class DrawableIds {				// Class for drawable ids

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
}
