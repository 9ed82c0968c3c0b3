/*
 * Copies layout ids from com.peltalia.mycity.R.layout into static constants, so other packages
 * inflate layouts through app.resources; each constant repeats the R field of the same name. In
 * the code here, NotifyDialog inflates notifyDialog and StationAdapter inflates stationItem, once
 * for each row holder.
 */
package app.resources;

import com.peltalia.mycity.R;

public final class LayoutIds {					// Class for layout ids

  public static final int confirmDialog = R.layout.confirmDialog;
  public static final int messageDialog = R.layout.messageDialog;
  /**
   * NotifyDialog.create inflates this layout and looks up title, message, description, nextButton
   * and closeButton in it, so the layout must keep views with those ids.
   */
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
  /**
   * The upper-case constants keep the resource's own name; only the name on the left is free to
   * change.
   */
  public static final int LAYOUT_MESSAGE = R.layout.LAYOUT_MESSAGE;
  public static final int LAYOUT_PUSH_EVENT = R.layout.LAYOUT_PUSH_EVENT;
  public static final int LAYOUT_SELECTION = R.layout.LAYOUT_SELECTION;
  public static final int LAYOUT_TWO_TEXT = R.layout.LAYOUT_TWO_TEXT;
  public static final int activityCfogPushEvent = R.layout.activityCfogPushEvent;
  public static final int activity_complaint_details = R.layout.activity_complaint_details;
  public static final int activity_complaints_comments = R.layout.activity_complaints_comments;
  public static final int activity_complaints_dashboard = R.layout.activity_complaints_dashboard;
  public static final int activity_image_full_screen = R.layout.activity_image_full_screen;
  public static final int activity_select_complaint_items = R.layout.activity_select_complaint_items;
  public static final int fragment_issue_list = R.layout.fragment_issue_list;
  public static final int item_comment = R.layout.item_comment;
  public static final int item_gallery_media = R.layout.item_gallery_media;
  public static final int item_loading = R.layout.item_loading;
  public static final int item_push_media = R.layout.item_push_media;
  public static final int layoutStpActivity = R.layout.layoutStpActivity;
  public static final int layoutStationBottomSheet = R.layout.layoutStationBottomSheet;
  public static final int layoutDateRangeDialog = R.layout.layoutDateRangeDialog;
  public static final int layoutFlowsDialog = R.layout.layoutFlowsDialog;
  public static final int layoutPopupMenu = R.layout.layoutPopupMenu;
  public static final int radioButtonRow = R.layout.radioButtonRow;
  public static final int nameValueRow = R.layout.nameValueRow;
  /**
   * StationAdapter inflates this for each row holder and expects text views with the ids nameText,
   * deviceText and valueText in it.
   */
  public static final int stationItem = R.layout.stationItem;
  public static final int legendPopup = R.layout.legendPopup;
  public static final int lightDetailSheet = R.layout.lightDetailSheet;
  public static final int activitySmartLighting = R.layout.activitySmartLighting;
  public static final int activityEnvironment = R.layout.activityEnvironment;
  public static final int stationInfoSheet = R.layout.stationInfoSheet;
  /**
   * detailItem and detailListItem below are separate layouts, as are complaintDetails and
   * activity_complaint_details; each constant resolves to its own R field.
   */
  public static final int detailItem = R.layout.detailItem;
  public static final int readingItem = R.layout.readingItem;
  public static final int stationMarker = R.layout.stationMarker;
  public static final int activity_module_map = R.layout.activity_module_map;
  public static final int cfog_list = R.layout.cfog_list;
  public static final int COMPLAINT_ITEM = R.layout.COMPLAINT_ITEM;
  public static final int NOTICE_ITEM = R.layout.NOTICE_ITEM;
  public static final int IMAGE_PAGER_ITEM = R.layout.IMAGE_PAGER_ITEM;
  public static final int complaintDetails = R.layout.complaintDetails;

  public static final int detailListItem = R.layout.detailListItem;
  public static final int mediaItemLayout = R.layout.mediaItemLayout;
  public static final int rideDetailsItem = R.layout.rideDetailsItem;
  public static final int swmComplaintItem = R.layout.swmComplaintItem;
  public static final int swmComplaintImageItem = R.layout.swmComplaintImageItem;
  public static final int vehicleDetailsSheet = R.layout.vehicleDetailsSheet;
  public static final int siteDetailsSheet = R.layout.siteDetailsSheet;
  public static final int activitySwm = R.layout.activitySwm;
  public static final int swmComplaints = R.layout.swmComplaints;
  public static final int swmComplaintDetails = R.layout.swmComplaintDetails;
  public static final int activity_swm_create_complaint = R.layout.activity_swm_create_complaint;
  public static final int activity_select_panels = R.layout.activity_select_panels;
  public static final int itemCategory = R.layout.itemCategory;
  public static final int swmComplaintInfo = R.layout.swmComplaintInfo;
  public static final int passengerCountRow = R.layout.passengerCountRow;
}
