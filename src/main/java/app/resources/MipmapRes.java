package app.resources;

import com.peltalia.mycity.R;

public final class MipmapRes {					// Class for mipmap ids
  public static final int agriFogToolbarBackground = R.mipmap.agriFogToolbarBackground;
  public static final int defaultToolbarBackground = R.mipmap.defaultToolbarBackground;

}
