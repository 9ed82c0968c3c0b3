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

  public static final int detailListItem = R.layout.detailListItem;
  public static final int mediaItemLayout = R.layout.mediaItemLayout;
  public static final int rideDetailsItem = R.layout.rideDetailsItem;
  public static final int swmComplaintItem = R.layout.swmComplaintItem;
  public static final int swmComplaintImageItem = R.layout.swmComplaintImageItem;
  public static final int vehicleDetailsSheet = R.layout.vehicleDetailsSheet;
  public static final int siteDetailsSheet = R.layout.siteDetailsSheet;
  public static final int legendPopup = R.layout.legendPopup;
  public static final int activitySwm = R.layout.activitySwm;
  public static final int swmComplaints = R.layout.swmComplaints;
  public static final int swmComplaintDetails = R.layout.swmComplaintDetails;
  public static final int activity_swm_create_complaint = R.layout.activity_swm_create_complaint;
  public static final int activity_select_panels = R.layout.activity_select_panels;
  public static final int itemCategory = R.layout.itemCategory;
  public static final int swmComplaintInfo = R.layout.swmComplaintInfo;
}
