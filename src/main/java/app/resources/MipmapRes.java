package app.resources;

import com.peltalia.mycity.R;

public final class MipmapRes {					// Class for mipmap ids

  public static final int videoThumbnail = R.mipmap.videoThumbnail;
  public static final int iconNoData = R.mipmap.iconNoData;
  public static final int iconNoResults = R.mipmap.iconNoResults;
  public static final int iconSelected = R.mipmap.iconSelected;
}
