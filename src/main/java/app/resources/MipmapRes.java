/*
 * Copies mipmap ids from com.peltalia.mycity.R.mipmap into static constants, each named like its R
 * field, so other packages reach them through app.resources.
 */
package app.resources;

import com.peltalia.mycity.R;

public final class MipmapRes {					// Class for mipmap ids
  public static final int agriFogToolbarBackground = R.mipmap.agriFogToolbarBackground;
  public static final int defaultToolbarBackground = R.mipmap.defaultToolbarBackground;

  public static final int cfogToolbarBackground = R.mipmap.cfogToolbarBackground;
  public static final int ic_audio = R.mipmap.ic_audio;
  public static final int ic_placeholder = R.mipmap.ic_placeholder;
  public static final int ic_video = R.mipmap.ic_video;
  /**
   * placeholder_image, PLACEHOLDER_IMAGE and ic_placeholder are three distinct mipmaps, so the
   * case of the name decides which image loads.
   */
  public static final int placeholder_image = R.mipmap.placeholder_image;
  public static final int PLACEHOLDER_THUMBNAIL = R.mipmap.PLACEHOLDER_THUMBNAIL;
  public static final int PLACEHOLDER_IMAGE = R.mipmap.PLACEHOLDER_IMAGE;


  public static final int videoThumbnail = R.mipmap.videoThumbnail;
  public static final int iconNoData = R.mipmap.iconNoData;
  public static final int iconNoResults = R.mipmap.iconNoResults;
  public static final int iconSelected = R.mipmap.iconSelected;
}
