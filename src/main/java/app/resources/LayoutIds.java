package app.resources;

import com.peltalia.mycity.R;

public final class LayoutIds {					// Class for layout ids

  public static final int confirmDialog = R.layout.confirmDialog;
  public static final int messageDialog = R.layout.messageDialog;
  public static final int notifyDialog = R.layout.notifyDialog;
  public static final int emailInputDialog = R.layout.emailInputDialog;

  public static final int layoutCameras = R.layout.layoutCameras;
  public static final int layoutCameraDetails = R.layout.layoutCameraDetails;
  public static final int layoutCameraListDialog = R.layout.layoutCameraListDialog;
  public static final int layoutCameraPopup = R.layout.layoutCameraPopup;
  public static final int cameraItem = R.layout.cameraItem;
  public static final int activityOfc = R.layout.activityOfc;
  public static final int ofcDetailsSheet = R.layout.ofcDetailsSheet;
  public static final int activity_smart_parking = R.layout.activity_smart_parking;
  public static final int activity_module_map = R.layout.activity_module_map;
}
