package app.resources;

import com.peltalia.mycity.R;

/**
 * All 221 values are compile-time constants, so other classes copy them in when compiled; after
 * changing one, recompile every class that reads it. They can also serve as switch case labels.
 */
public final class ViewIds {			// Identifikations-Nr./-Schlüssel (id) für die Ansicht bzw. UI-/and View-Elemente
  /**
   * Names without a digit suffix ascend in value from viewIdLowerA through viewIdLowerZ and then
   * viewIdA through viewIdZ, spanning 2131361857 to 2131362162. Each later suffix group starts
   * above the previous group's highest value, so no two constants share a value.
   */
  public static final int viewIdLowerA = 2131361857;
  /**
   * Suffix 0 follows the same letter order, from 2131362175 here to 2131362603 at viewIdZ0,
   * starting 13 above viewIdZ.
   */
  public static final int viewIdLowerA0 = 2131362175;
  /**
   * Suffix 1 runs from 2131362604 to 2131362963 at viewIdZ1; its first value is exactly viewIdZ0
   * plus one (2131362603 + 1).
   */
  public static final int viewIdLowerA1 = 2131362604;
  /**
   * Suffix 2 spans 2131362977 to 2131363279 at viewIdZ2, 14 above the top of suffix 1.
   */
  public static final int viewIdLowerA2 = 2131362977;
  /**
   * Suffix 3 exists only for viewIdLowerA through viewIdLowerM, 13 names from 2131363283 to
   * 2131363431, the highest values in this class.
   */
  public static final int viewIdLowerA3 = 2131363283;
  /**
   * Within each letter the value grows with the suffix, as for b: 2131361871 < 2131362197 <
   * 2131362605 < 2131362996 < 2131363300.
   */
  public static final int viewIdLowerB = 2131361871;
  public static final int viewIdLowerB0 = 2131362197;
  public static final int viewIdLowerB1 = 2131362605;
  public static final int viewIdLowerB2 = 2131362996;
  public static final int viewIdLowerB3 = 2131363300;
  public static final int viewIdLowerC = 2131361878;
  public static final int viewIdLowerC0 = 2131362208;
  public static final int viewIdLowerC1 = 2131362606;
  public static final int viewIdLowerC2 = 2131363015;
  public static final int viewIdLowerC3 = 2131363356;
  public static final int viewIdLowerD = 2131361880;
  public static final int viewIdLowerD0 = 2131362225;
  public static final int viewIdLowerD1 = 2131362607;
  public static final int viewIdLowerD2 = 2131363021;
  public static final int viewIdLowerD3 = 2131363360;
  public static final int viewIdLowerE = 2131361886;
  public static final int viewIdLowerE0 = 2131362229;
  public static final int viewIdLowerE1 = 2131362608;
  public static final int viewIdLowerE2 = 2131363024;
  public static final int viewIdLowerE3 = 2131363373;
  public static final int viewIdLowerF = 2131361887;
  public static final int viewIdLowerF0 = 2131362230;
  /**
   * viewIdLowerA1 through this one take six consecutive values, 2131362604 to 2131362609; the
   * next, viewIdLowerG1, jumps to 2131362613.
   */
  public static final int viewIdLowerF1 = 2131362609;
  public static final int viewIdLowerF2 = 2131363039;
  public static final int viewIdLowerF3 = 2131363374;
  public static final int viewIdLowerG = 2131361889;
  public static final int viewIdLowerG0 = 2131362233;
  public static final int viewIdLowerG1 = 2131362613;
  public static final int viewIdLowerG2 = 2131363083;
  public static final int viewIdLowerG3 = 2131363376;
  public static final int viewIdLowerH = 2131361896;
  public static final int viewIdLowerH0 = 2131362240;
  public static final int viewIdLowerH1 = 2131362623;
  public static final int viewIdLowerH2 = 2131363085;
  public static final int viewIdLowerH3 = 2131363380;
  public static final int viewIdLowerI = 2131361897;
  public static final int viewIdLowerI0 = 2131362242;
  public static final int viewIdLowerI1 = 2131362624;
  public static final int viewIdLowerI2 = 2131363086;
  public static final int viewIdLowerI3 = 2131363406;
  public static final int viewIdLowerJ = 2131361898;
  public static final int viewIdLowerJ0 = 2131362245;
  public static final int viewIdLowerJ1 = 2131362630;
  public static final int viewIdLowerJ2 = 2131363087;
  public static final int viewIdLowerJ3 = 2131363426;
  public static final int viewIdLowerK = 2131361905;
  public static final int viewIdLowerK0 = 2131362247;
  public static final int viewIdLowerK1 = 2131362642;
  public static final int viewIdLowerK2 = 2131363112;
  public static final int viewIdLowerK3 = 2131363428;
  public static final int viewIdLowerL = 2131361912;
  public static final int viewIdLowerL0 = 2131362249;
  public static final int viewIdLowerL1 = 2131362649;
  public static final int viewIdLowerL2 = 2131363113;
  public static final int viewIdLowerL3 = 2131363430;
  public static final int viewIdLowerM = 2131361923;
  public static final int viewIdLowerM0 = 2131362280;
  public static final int viewIdLowerM1 = 2131362652;
  public static final int viewIdLowerM2 = 2131363117;
  /**
   * viewIdLowerM3 (2131363431) is the last and largest suffix-3 value; no later letter has a
   * fourth name.
   */
  public static final int viewIdLowerM3 = 2131363431;
  public static final int viewIdLowerN = 2131361925;
  public static final int viewIdLowerN0 = 2131362281;
  public static final int viewIdLowerN1 = 2131362653;
  public static final int viewIdLowerN2 = 2131363118;
  /**
   * From o onward each letter has four names, ending at suffix 2.
   */
  public static final int viewIdLowerO = 2131361926;
  public static final int viewIdLowerO0 = 2131362283;
  public static final int viewIdLowerO1 = 2131362662;
  public static final int viewIdLowerO2 = 2131363121;
  public static final int viewIdLowerP = 2131361931;
  public static final int viewIdLowerP0 = 2131362284;
  public static final int viewIdLowerP1 = 2131362664;
  public static final int viewIdLowerP2 = 2131363123;
  public static final int viewIdLowerQ = 2131361935;
  public static final int viewIdLowerQ0 = 2131362298;
  public static final int viewIdLowerQ1 = 2131362666;
  public static final int viewIdLowerQ2 = 2131363125;
  public static final int viewIdLowerR = 2131361951;
  public static final int viewIdLowerR0 = 2131362366;
  public static final int viewIdLowerR1 = 2131362671;
  public static final int viewIdLowerR2 = 2131363127;
  public static final int viewIdLowerS = 2131361961;
  public static final int viewIdLowerS0 = 2131362372;
  public static final int viewIdLowerS1 = 2131362672;
  public static final int viewIdLowerS2 = 2131363129;
  public static final int viewIdLowerT = 2131361962;
  public static final int viewIdLowerT0 = 2131362377;
  public static final int viewIdLowerT1 = 2131362673;
  public static final int viewIdLowerT2 = 2131363168;
  public static final int viewIdLowerU = 2131361963;
  public static final int viewIdLowerU0 = 2131362385;
  public static final int viewIdLowerU1 = 2131362719;
  public static final int viewIdLowerU2 = 2131363169;
  public static final int viewIdLowerV = 2131361978;
  public static final int viewIdLowerV0 = 2131362391;
  public static final int viewIdLowerV1 = 2131362757;
  public static final int viewIdLowerV2 = 2131363170;
  public static final int viewIdLowerW = 2131361981;
  public static final int viewIdLowerW0 = 2131362393;
  public static final int viewIdLowerW1 = 2131362766;
  public static final int viewIdLowerW2 = 2131363175;
  /**
   * viewIdLowerX, viewIdLowerY, viewIdLowerZ and viewIdA through viewIdC take six consecutive
   * values, 2131362011 to 2131362016.
   */
  public static final int viewIdLowerX = 2131362011;
  public static final int viewIdLowerX0 = 2131362395;
  public static final int viewIdLowerX1 = 2131362792;
  public static final int viewIdLowerX2 = 2131363177;
  public static final int viewIdLowerY = 2131362012;
  public static final int viewIdLowerY0 = 2131362429;
  public static final int viewIdLowerY1 = 2131362803;
  public static final int viewIdLowerY2 = 2131363215;
  public static final int viewIdLowerZ = 2131362013;
  public static final int viewIdLowerZ0 = 2131362434;
  public static final int viewIdLowerZ1 = 2131362811;
  public static final int viewIdLowerZ2 = 2131363223;
  /**
   * Capital letters continue the lowercase sequence: viewIdA (2131362014) is viewIdLowerZ
   * (2131362013) plus one, and viewIdA0 (2131362436) lies just above viewIdLowerZ0 (2131362434).
   */
  public static final int viewIdA = 2131362014;
  public static final int viewIdA0 = 2131362436;
  public static final int viewIdA1 = 2131362812;
  public static final int viewIdA2 = 2131363225;
  public static final int viewIdB = 2131362015;
  public static final int viewIdB0 = 2131362437;
  public static final int viewIdB1 = 2131362817;
  public static final int viewIdB2 = 2131363227;
  public static final int viewIdC = 2131362016;
  public static final int viewIdC0 = 2131362449;
  public static final int viewIdC1 = 2131362838;
  public static final int viewIdC2 = 2131363235;
  public static final int viewIdD = 2131362021;
  public static final int viewIdD0 = 2131362467;
  public static final int viewIdD1 = 2131362842;
  public static final int viewIdD2 = 2131363237;
  public static final int viewIdE = 2131362030;
  public static final int viewIdE0 = 2131362470;
  public static final int viewIdE1 = 2131362844;
  public static final int viewIdE2 = 2131363239;
  public static final int viewIdF = 2131362041;
  public static final int viewIdF0 = 2131362476;
  public static final int viewIdF1 = 2131362845;
  public static final int viewIdF2 = 2131363241;
  public static final int viewIdG = 2131362044;
  public static final int viewIdG0 = 2131362477;
  public static final int viewIdG1 = 2131362853;
  public static final int viewIdG2 = 2131363243;
  public static final int viewIdH = 2131362045;
  public static final int viewIdH0 = 2131362489;
  public static final int viewIdH1 = 2131362855;
  public static final int viewIdH2 = 2131363246;
  public static final int viewIdI = 2131362047;
  public static final int viewIdI0 = 2131362492;
  public static final int viewIdI1 = 2131362856;
  public static final int viewIdI2 = 2131363248;
  public static final int viewIdJ = 2131362048;
  public static final int viewIdJ0 = 2131362495;
  public static final int viewIdJ1 = 2131362879;
  public static final int viewIdJ2 = 2131363250;
  public static final int viewIdK = 2131362078;
  public static final int viewIdK0 = 2131362496;
  public static final int viewIdK1 = 2131362885;
  public static final int viewIdK2 = 2131363252;
  public static final int viewIdL = 2131362096;
  public static final int viewIdL0 = 2131362506;
  public static final int viewIdL1 = 2131362904;
  public static final int viewIdL2 = 2131363254;
  public static final int viewIdM = 2131362112;
  public static final int viewIdM0 = 2131362515;
  public static final int viewIdM1 = 2131362912;
  public static final int viewIdM2 = 2131363256;
  public static final int viewIdN = 2131362113;
  public static final int viewIdN0 = 2131362517;
  public static final int viewIdN1 = 2131362914;
  public static final int viewIdN2 = 2131363257;
  public static final int viewIdO = 2131362114;
  public static final int viewIdO0 = 2131362523;
  public static final int viewIdO1 = 2131362915;
  public static final int viewIdO2 = 2131363260;
  public static final int viewIdP = 2131362115;
  public static final int viewIdP0 = 2131362527;
  public static final int viewIdP1 = 2131362916;
  public static final int viewIdP2 = 2131363261;
  public static final int viewIdQ = 2131362119;
  public static final int viewIdQ0 = 2131362543;
  public static final int viewIdQ1 = 2131362918;
  public static final int viewIdQ2 = 2131363263;
  public static final int viewIdR = 2131362120;
  public static final int viewIdR0 = 2131362550;
  public static final int viewIdR1 = 2131362920;
  public static final int viewIdR2 = 2131363265;
  public static final int viewIdS = 2131362121;
  public static final int viewIdS0 = 2131362551;
  public static final int viewIdS1 = 2131362921;
  public static final int viewIdS2 = 2131363267;
  public static final int viewIdT = 2131362123;
  public static final int viewIdT0 = 2131362576;
  public static final int viewIdT1 = 2131362939;
  public static final int viewIdT2 = 2131363269;
  public static final int viewIdU = 2131362124;
  public static final int viewIdU0 = 2131362588;
  public static final int viewIdU1 = 2131362940;
  public static final int viewIdU2 = 2131363271;
  public static final int viewIdV = 2131362128;
  public static final int viewIdV0 = 2131362590;
  public static final int viewIdV1 = 2131362959;
  public static final int viewIdV2 = 2131363272;
  public static final int viewIdW = 2131362145;
  public static final int viewIdW0 = 2131362600;
  public static final int viewIdW1 = 2131362960;
  public static final int viewIdW2 = 2131363273;
  public static final int viewIdX = 2131362160;
  public static final int viewIdX0 = 2131362601;
  public static final int viewIdX1 = 2131362961;
  public static final int viewIdX2 = 2131363274;
  public static final int viewIdY = 2131362161;
  public static final int viewIdY0 = 2131362602;
  public static final int viewIdY1 = 2131362962;
  public static final int viewIdY2 = 2131363276;
  public static final int viewIdZ = 2131362162;
  public static final int viewIdZ0 = 2131362603;
  public static final int viewIdZ1 = 2131362963;
  /**
   * When adding a constant, note that Java accepts a repeated value without complaint, so compare
   * a new value against every existing one to keep all of them distinct.
   */
  public static final int viewIdZ2 = 2131363279;
  public static final int positiveButton = R.id.positiveButton;
  public static final int negativeButton = R.id.negativeButton;
  public static final int title = R.id.title;
  public static final int message = R.id.message;
  public static final int note = R.id.note;
  public static final int description = R.id.description;
  public static final int nextButton = R.id.nextButton;
  public static final int closeButton = R.id.closeButton;
  public static final int emailInput = R.id.emailInput;
  public static final int cameraId = R.id.cameraId;
  public static final int clearSearch = R.id.clearSearch;
  public static final int headerTitle = R.id.headerTitle;
  public static final int infoButton = R.id.infoButton;
  public static final int infoText = R.id.infoText;
  public static final int itemsList = R.id.itemsList;
  public static final int listLayout = R.id.listLayout;
  public static final int mapFragment = R.id.mapFragment;
  public static final int mapWrapper = R.id.mapWrapper;
  public static final int navigate = R.id.navigate;
  public static final int primaryCount = R.id.primaryCount;
  public static final int scrollPanel = R.id.scrollPanel;
  public static final int searchEditText = R.id.searchEditText;
  public static final int secondaryCount = R.id.secondaryCount;
  public static final int status = R.id.status;
  public static final int titleText = R.id.titleText;
  public static final int toggleCheckBox = R.id.toggleCheckBox;
  public static final int totalCount = R.id.totalCount;
  public static final int updateTime = R.id.updateTime;
  public static final int viewIdCameraRadio = R.id.viewIdCameraRadio;
  public static final int clearButton = R.id.clearButton;
  public static final int companyNameText = R.id.companyNameText;
  public static final int containerLayout = R.id.containerLayout;
  public static final int dcslBrotherText = R.id.dcslBrotherText;
  public static final int departmentTypeText = R.id.departmentTypeText;
  public static final int directionButton = R.id.directionButton;
  public static final int eastingText = R.id.eastingText;
  public static final int fullAddressText = R.id.fullAddressText;
  public static final int grampanchayatText = R.id.grampanchayatText;
  public static final int headerText = R.id.headerText;
  public static final int installationAgencyText = R.id.installationAgencyText;
  public static final int installationDateText = R.id.installationDateText;
  public static final int installationTypeText = R.id.installationTypeText;
  public static final int latitudeText = R.id.latitudeText;
  public static final int longitudeText = R.id.longitudeText;
  public static final int maintenanceAgencyText = R.id.maintenanceAgencyText;
  public static final int northingText = R.id.northingText;
  public static final int objectIdText = R.id.objectIdText;
  public static final int rightOfWayText = R.id.rightOfWayText;
  public static final int parkingTitle = R.id.parkingTitle;

  public static final int firstText = R.id.firstText;
  public static final int secondText = R.id.secondText;
  public static final int distanceText = R.id.distanceText;
  public static final int thirdText = R.id.thirdText;
  public static final int speedText = R.id.speedText;
  public static final int fourthText = R.id.fourthText;
  public static final int fifthText = R.id.fifthText;
  public static final int sixthText = R.id.sixthText;
  public static final int seventhText = R.id.seventhText;
  public static final int dateText = R.id.dateText;
  public static final int viewIdThumbnail = R.id.viewIdThumbnail;
  public static final int viewIdMedia = R.id.viewIdMedia;
  public static final int viewIdPlay = R.id.viewIdPlay;
  public static final int viewIdContainer = R.id.viewIdContainer;
  public static final int viewIdProgress = R.id.viewIdProgress;
  public static final int deviceIdText = R.id.deviceIdText;
  public static final int rideSpeedText = R.id.rideSpeedText;
  public static final int wardNameText = R.id.wardNameText;
  public static final int beatNameText = R.id.beatNameText;
  public static final int vehicleTypeText = R.id.vehicleTypeText;
  public static final int rideDistanceText = R.id.rideDistanceText;
  public static final int statusText = R.id.statusText;
  public static final int lastTimeText = R.id.lastTimeText;
  public static final int footerText = R.id.footerText;
  public static final int typeText = R.id.typeText;
  public static final int complaintNumberText = R.id.complaintNumberText;
  public static final int complaintCategoryText = R.id.complaintCategoryText;
  public static final int complaintNameText = R.id.complaintNameText;
  public static final int postedText = R.id.postedText;
  public static final int complaintImage = R.id.complaintImage;
  public static final int imageProgress = R.id.imageProgress;
  public static final int vehicleIdValue = R.id.vehicleIdValue;
  public static final int speedValue = R.id.speedValue;
  public static final int beatValue = R.id.beatValue;
  public static final int wardValue = R.id.wardValue;
  public static final int operatorValue = R.id.operatorValue;
  public static final int distanceValue = R.id.distanceValue;
  public static final int typeValue = R.id.typeValue;
  public static final int lastCommunicatedValue = R.id.lastCommunicatedValue;
  public static final int notesValue = R.id.notesValue;
  public static final int capacityValue = R.id.capacityValue;
  public static final int navigateButton = R.id.navigateButton;
  public static final int siteIdValue = R.id.siteIdValue;
  public static final int fromValue = R.id.fromValue;
  public static final int toValue = R.id.toValue;
  public static final int siteDistanceValue = R.id.siteDistanceValue;
  public static final int siteCapacityValue = R.id.siteCapacityValue;
  public static final int siteOperatorValue = R.id.siteOperatorValue;
  public static final int subHeaderText = R.id.subHeaderText;
  public static final int totalTonsText = R.id.totalTonsText;
  public static final int wetTonsText = R.id.wetTonsText;
  public static final int dryTonsText = R.id.dryTonsText;
  public static final int lastUpdatedText = R.id.lastUpdatedText;
  public static final int modeCheckBox = R.id.modeCheckBox;
  public static final int listRecyclerView = R.id.listRecyclerView;
  public static final int standbyVehiclesText = R.id.standbyVehiclesText;
  public static final int maintenanceVehiclesText = R.id.maintenanceVehiclesText;
  public static final int idleVehiclesText = R.id.idleVehiclesText;
  public static final int activeVehiclesText = R.id.activeVehiclesText;
  public static final int totalVehiclesText = R.id.totalVehiclesText;
  public static final int summaryText = R.id.summaryText;
  public static final int listContainer = R.id.listContainer;
  public static final int clearSearchButton = R.id.clearSearchButton;
  public static final int optionsButton = R.id.optionsButton;
  public static final int emptyStateText = R.id.emptyStateText;
  public static final int legendButton = R.id.legendButton;
  public static final int liveLocatorItem = R.id.liveLocatorItem;
  public static final int siteLocatorItem = R.id.siteLocatorItem;
  public static final int complaintsRecycler = R.id.complaintsRecycler;
  public static final int screenTitle = R.id.screenTitle;
  public static final int clearSearchIcon = R.id.clearSearchIcon;
  public static final int searchInput = R.id.searchInput;
  public static final int emptyText = R.id.emptyText;
  public static final int addComplaintFab = R.id.addComplaintFab;
  public static final int categoryText = R.id.categoryText;
  public static final int complaintText = R.id.complaintText;
  public static final int locate_button = R.id.locate_button;
  public static final int category_text = R.id.category_text;
  public static final int speech_button = R.id.speech_button;
  public static final int complaint_input = R.id.complaint_input;
  public static final int secondary_input = R.id.secondary_input;
  public static final int attachment_button = R.id.attachment_button;
  public static final int attachment_container = R.id.attachment_container;
  public static final int submit_text = R.id.submit_text;
  public static final int address_detail_text = R.id.address_detail_text;
  public static final int header_text = R.id.header_text;
  public static final int info_text = R.id.info_text;
  public static final int map_fragment = R.id.map_fragment;
  public static final int categoryContainer = R.id.categoryContainer;
  public static final int modifiedOn = R.id.modifiedOn;
  public static final int emptytv = R.id.emptytv;
  public static final int searchText = R.id.searchText;
  public static final int modifiedDateTag = R.id.modifiedDateTag;
  public static final int clear = R.id.clear;
  public static final int nameTextView = R.id.nameTextView;
  public static final int complaintTypeText = R.id.complaintTypeText;
  public static final int consumerNameText = R.id.consumerNameText;
  public static final int addressText = R.id.addressText;
}
