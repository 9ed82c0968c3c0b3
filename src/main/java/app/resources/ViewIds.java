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
  public static final int ADDRESS = R.id.ADDRESS;
  public static final int ATTACHMENT_BUTTON = R.id.ATTACHMENT_BUTTON;
  public static final int ATTACHMENT_CONTAINER = R.id.ATTACHMENT_CONTAINER;
  public static final int BUTTON_NEGATIVE = R.id.BUTTON_NEGATIVE;
  public static final int BUTTON_OK = R.id.BUTTON_OK;
  public static final int BUTTON_POSITIVE = R.id.BUTTON_POSITIVE;
  public static final int DESCRIPTION_INPUT = R.id.DESCRIPTION_INPUT;
  public static final int ISSUE_NAME = R.id.ISSUE_NAME;
  public static final int ISSUE_SELECTOR = R.id.ISSUE_SELECTOR;
  public static final int LOCATION_BUTTON = R.id.LOCATION_BUTTON;
  public static final int MAP_FRAGMENT = R.id.MAP_FRAGMENT;
  public static final int MEDIA_LIST = R.id.MEDIA_LIST;
  public static final int MESSAGE = R.id.MESSAGE;
  public static final int RADIO_GROUP = R.id.RADIO_GROUP;
  public static final int SHORT_ADDRESS = R.id.SHORT_ADDRESS;
  public static final int SPEECH_BUTTON = R.id.SPEECH_BUTTON;
  public static final int SUBMIT_BUTTON = R.id.SUBMIT_BUTTON;
  public static final int SUBTITLE = R.id.SUBTITLE;
  public static final int TEXT_FIRST = R.id.TEXT_FIRST;
  public static final int TEXT_SECOND = R.id.TEXT_SECOND;
  public static final int TITLE = R.id.TITLE;
  public static final int address_text = R.id.address_text;
  public static final int assignee_text = R.id.assignee_text;
  public static final int attachButton = R.id.attachButton;
  public static final int attach_button = R.id.attach_button;
  public static final int attachmentContainer = R.id.attachmentContainer;
  public static final int author_text = R.id.author_text;
  public static final int backButton = R.id.backButton;
  public static final int card_view = R.id.card_view;
  public static final int comment_label = R.id.comment_label;
  public static final int comments_button = R.id.comments_button;
  public static final int comments_container = R.id.comments_container;
  public static final int comments_list = R.id.comments_list;
  public static final int container_layout = R.id.container_layout;
  public static final int counterText = R.id.counterText;
  public static final int date_text = R.id.date_text;
  public static final int descriptionEditText = R.id.descriptionEditText;
  public static final int description_text = R.id.description_text;
  public static final int details_layout = R.id.details_layout;
  public static final int empty_issues_text = R.id.empty_issues_text;
  public static final int empty_message = R.id.empty_message;
  public static final int full_screen_image = R.id.full_screen_image;
  public static final int full_screen_play = R.id.full_screen_play;
  public static final int full_screen_position = R.id.full_screen_position;
  public static final int full_screen_title = R.id.full_screen_title;
  public static final int header_image = R.id.header_image;
  public static final int heading_text = R.id.heading_text;
  public static final int infoLabel = R.id.infoLabel;
  public static final int issue_list_container = R.id.issue_list_container;
  public static final int issues_list = R.id.issues_list;
  public static final int loader_view = R.id.loader_view;
  public static final int loading_progress = R.id.loading_progress;
  public static final int mapContainer = R.id.mapContainer;
  public static final int mediaRecyclerView = R.id.mediaRecyclerView;
  public static final int media_container = R.id.media_container;
  public static final int media_header = R.id.media_header;
  public static final int media_image = R.id.media_image;
  public static final int media_list = R.id.media_list;
  public static final int media_progress = R.id.media_progress;
  public static final int message_input = R.id.message_input;
  public static final int navigate_button = R.id.navigate_button;
  public static final int navigate_label = R.id.navigate_label;
  public static final int overflow_count = R.id.overflow_count;
  public static final int play_icon = R.id.play_icon;
  public static final int remove_button = R.id.remove_button;
  public static final int report_issue_button = R.id.report_issue_button;
  public static final int root_layout = R.id.root_layout;
  public static final int select_items_list = R.id.select_items_list;
  public static final int select_items_progress = R.id.select_items_progress;
  public static final int select_items_title = R.id.select_items_title;
  public static final int send_button = R.id.send_button;
  public static final int shimmer_layout = R.id.shimmer_layout;
  public static final int sla_text = R.id.sla_text;
  public static final int speechButton = R.id.speechButton;
  public static final int status_caption = R.id.status_caption;
  public static final int status_label = R.id.status_label;
  public static final int status_text = R.id.status_text;
  public static final int submitButton = R.id.submitButton;
  public static final int subtitleText = R.id.subtitleText;
  public static final int time_text = R.id.time_text;
  public static final int titleEditText = R.id.titleEditText;
  public static final int title_text = R.id.title_text;
  public static final int toolbar = R.id.toolbar;
  public static final int video_icon = R.id.video_icon;
  public static final int bottomSheetDownload = R.id.bottomSheetDownload;
  public static final int dialogCancel = R.id.dialogCancel;
  public static final int dialogDownload = R.id.dialogDownload;
  public static final int dialogTitle = R.id.dialogTitle;
  public static final int filterButton = R.id.filterButton;
  public static final int flowsTitle = R.id.flowsTitle;
  public static final int fromDate = R.id.fromDate;
  public static final int fromTime = R.id.fromTime;
  public static final int listScroll = R.id.listScroll;
  public static final int listToggle = R.id.listToggle;
  public static final int listView = R.id.listView;
  public static final int normsCount = R.id.normsCount;
  public static final int otherCount = R.id.otherCount;
  public static final int panel = R.id.panel;
  public static final int searchInput = R.id.searchInput;
  public static final int titleView = R.id.titleView;
  public static final int toDate = R.id.toDate;
  public static final int toTime = R.id.toTime;
  public static final int unknownCount = R.id.unknownCount;
  public static final int nameText = R.id.nameText;
  public static final int valueText = R.id.valueText;
  public static final int deviceText = R.id.deviceText;
  public static final int lightingToggle = R.id.lightingToggle;
  public static final int lightList = R.id.lightList;
  public static final int mapPanel = R.id.mapPanel;
  public static final int searchEdit = R.id.searchEdit;
  public static final int emptyText = R.id.emptyText;
  public static final int statusValue = R.id.statusValue;
  public static final int zoneValue = R.id.zoneValue;
  public static final int listContainer = R.id.listContainer;
  public static final int lightsValue = R.id.lightsValue;
  public static final int codeValue = R.id.codeValue;
  public static final int lightNameValue = R.id.lightNameValue;
  public static final int lightIdValue = R.id.lightIdValue;
  public static final int timeValue = R.id.timeValue;
  public static final int powerValue = R.id.powerValue;
  public static final int ratedPowerValue = R.id.ratedPowerValue;
  public static final int totalPowerValue = R.id.totalPowerValue;
  public static final int locationValue = R.id.locationValue;
  public static final int dimmingValue = R.id.dimmingValue;
  public static final int legendButton = R.id.legendButton;
  public static final int detailName = R.id.detailName;
  public static final int detailUnitId = R.id.detailUnitId;
  public static final int detailLocation = R.id.detailLocation;
  public static final int detailCode = R.id.detailCode;
  public static final int detailOffCount = R.id.detailOffCount;
  public static final int detailFaultyCount = R.id.detailFaultyCount;
  public static final int detailOnCount = R.id.detailOnCount;
  public static final int detailCapacity = R.id.detailCapacity;
  public static final int detailLastUpdated = R.id.detailLastUpdated;
  public static final int detailRelayStatus = R.id.detailRelayStatus;
  public static final int detailArea = R.id.detailArea;
  public static final int detailNavigate = R.id.detailNavigate;
  public static final int detailCommunicationStatus = R.id.detailCommunicationStatus;
  public static final int detailVoltage = R.id.detailVoltage;
  public static final int detailCurrent = R.id.detailCurrent;
  public static final int detailNameRow = R.id.detailNameRow;
  public static final int detailLocationRow = R.id.detailLocationRow;
  public static final int detailCodeRow = R.id.detailCodeRow;
  public static final int detailOffCountRow = R.id.detailOffCountRow;
  public static final int detailOnCountRow = R.id.detailOnCountRow;
  public static final int detailUnitIdRow = R.id.detailUnitIdRow;
  public static final int detailFaultyCountRow = R.id.detailFaultyCountRow;
  public static final int detailTotalRow = R.id.detailTotalRow;
  public static final int detailCapacityRow = R.id.detailCapacityRow;
  public static final int detailLastUpdatedRow = R.id.detailLastUpdatedRow;
  public static final int detailRelayStatusRow = R.id.detailRelayStatusRow;
  public static final int detailCommunicationStatusRow = R.id.detailCommunicationStatusRow;
  public static final int detailAreaRow = R.id.detailAreaRow;
  public static final int detailVoltageRow = R.id.detailVoltageRow;
  public static final int detailCurrentRow = R.id.detailCurrentRow;
  public static final int detailLoadRow = R.id.detailLoadRow;
  public static final int map = R.id.map;
  public static final int aqiNorms = R.id.aqiNorms;
  public static final int grap = R.id.grap;
  public static final int stationList = R.id.stationList;
  public static final int listScrollView = R.id.listScrollView;
  public static final int aqiAverage = R.id.aqiAverage;
  public static final int pm10Average = R.id.pm10Average;
  public static final int pm25Average = R.id.pm25Average;
  public static final int ozoneAverage = R.id.ozoneAverage;
  public static final int noiseAverage = R.id.noiseAverage;
  public static final int windSpeedAverage = R.id.windSpeedAverage;
  public static final int humidityAverage = R.id.humidityAverage;
  public static final int offlineCount = R.id.offlineCount;
  public static final int onlineCount = R.id.onlineCount;
  public static final int temperatureAverage = R.id.temperatureAverage;
  public static final int rainfallAverage = R.id.rainfallAverage;
  public static final int aqiTab = R.id.aqiTab;
  public static final int pm25Tab = R.id.pm25Tab;
  public static final int pm10Tab = R.id.pm10Tab;
  public static final int emptyView = R.id.emptyView;
  public static final int mapListToggle = R.id.mapListToggle;
  public static final int filterLayout = R.id.filterLayout;
  public static final int ozoneTab = R.id.ozoneTab;
  public static final int rainfallTab = R.id.rainfallTab;
  public static final int noiseTab = R.id.noiseTab;
  public static final int windTab = R.id.windTab;
  public static final int temperatureTab = R.id.temperatureTab;
  public static final int humidityTab = R.id.humidityTab;
  public static final int legendModerateRow = R.id.legendModerateRow;
  public static final int legendPoorRow = R.id.legendPoorRow;
  public static final int legendOfflineRow = R.id.legendOfflineRow;
  public static final int legendGood = R.id.legendGood;
  public static final int legendSatisfactory = R.id.legendSatisfactory;
  public static final int legendModerate = R.id.legendModerate;
  public static final int legendPoor = R.id.legendPoor;
  public static final int legendVeryPoor = R.id.legendVeryPoor;
  public static final int legendSevere = R.id.legendSevere;
  public static final int legendOffline = R.id.legendOffline;
  public static final int stationDescription = R.id.stationDescription;
  public static final int viewIdCcmsId = R.id.viewIdCcmsId;
  public static final int viewIdOnLamps = R.id.viewIdOnLamps;
  public static final int viewIdDistance = R.id.viewIdDistance;
  public static final int viewIdOffLamps = R.id.viewIdOffLamps;
  public static final int viewIdFaultyLamps = R.id.viewIdFaultyLamps;
  public static final int viewIdActivePower = R.id.viewIdActivePower;
  public static final int viewIdTotalLoad = R.id.viewIdTotalLoad;
  public static final int viewIdHiddenDetail = R.id.viewIdHiddenDetail;
  public static final int viewIdTotalLamps = R.id.viewIdTotalLamps;
  public static final int viewIdConcentrationA = R.id.viewIdConcentrationA;
  public static final int viewIdTemperature = R.id.viewIdTemperature;
  public static final int viewIdGustSpeed = R.id.viewIdGustSpeed;
  public static final int viewIdDewPoint = R.id.viewIdDewPoint;
  public static final int viewIdFeelsLike = R.id.viewIdFeelsLike;
  public static final int viewIdConcentrationC = R.id.viewIdConcentrationC;
  public static final int viewIdWindSpeed = R.id.viewIdWindSpeed;
  public static final int viewIdLevel = R.id.viewIdLevel;
  public static final int viewIdLocation = R.id.viewIdLocation;
  public static final int viewIdStationName = R.id.viewIdStationName;
  public static final int viewIdHumidity = R.id.viewIdHumidity;
  public static final int viewIdConcentrationB = R.id.viewIdConcentrationB;
  public static final int viewIdWindDirection = R.id.viewIdWindDirection;
  public static final int viewIdNoiseLevel = R.id.viewIdNoiseLevel;
  public static final int viewIdSoilMoisture = R.id.viewIdSoilMoisture;
  public static final int viewIdCategory = R.id.viewIdCategory;
  public static final int viewIdNotes = R.id.viewIdNotes;
  public static final int viewIdTimestamp = R.id.viewIdTimestamp;
  public static final int markerBadge = R.id.markerBadge;
  public static final int markerValue = R.id.markerValue;
  public static final int module_title = R.id.module_title;
}
