/*
 * Gathers int constants in one final holder so other code can name them as StringIds fields. The
 * first block, through stringIdZ0, is 127 plain integer literals, and every field after it copies
 * the same-named R.string field, so those follow the generated R class while the literals stay as
 * written. There are no methods and no mutable state: each field is a static final int set once
 * when the class initializes. No initializer reads another field of this class, so field order has
 * no effect on any value.
 */
package app.resources;

import com.peltalia.mycity.R;

public final class StringIds {				// Class for numerical string ids
    /**
     * Read in the order plain lower-case, plain upper-case, lower-case 0, upper-case 0, lower-case
     * 1, the literals form one strictly rising run from 2131820593 here to 2131821694 at
     * stringIdLowerW1. For example, stringIdLowerZ (2131820954) is below stringIdA (2131820968),
     * and stringIdZ (2131821027) is below stringIdLowerA0 (2131821031), so no two literal fields
     * share a value.
     */
    public static final int stringIdLowerA = 2131820593;
    /**
     * The 0 fields of the lower-case series rise from 2131821031 here to 2131821279 at
     * stringIdLowerZ0, all above the plain upper-case values and below stringIdA0.
     */
    public static final int stringIdLowerA0 = 2131821031;
    /**
     * The 1 fields rise from 2131821477 here to 2131821694 at stringIdLowerW1 and are higher than
     * every other literal in the class.
     */
    public static final int stringIdLowerA1 = 2131821477;
    public static final int stringIdLowerB = 2131820646;
    public static final int stringIdLowerB0 = 2131821032;
    public static final int stringIdLowerB1 = 2131821482;
    public static final int stringIdLowerC = 2131820660;
    public static final int stringIdLowerC0 = 2131821033;
    public static final int stringIdLowerC1 = 2131821490;
    public static final int stringIdLowerD = 2131820674;
    public static final int stringIdLowerD0 = 2131821034;
    public static final int stringIdLowerD1 = 2131821494;
    public static final int stringIdLowerE = 2131820676;
    public static final int stringIdLowerE0 = 2131821037;
    public static final int stringIdLowerE1 = 2131821526;
    public static final int stringIdLowerF = 2131820677;
    public static final int stringIdLowerF0 = 2131821038;
    public static final int stringIdLowerF1 = 2131821537;
    public static final int stringIdLowerG = 2131820700;
    public static final int stringIdLowerG0 = 2131821040;
    public static final int stringIdLowerG1 = 2131821544;
    public static final int stringIdLowerH = 2131820750;
    public static final int stringIdLowerH0 = 2131821041;
    public static final int stringIdLowerH1 = 2131821545;
    public static final int stringIdLowerI = 2131820751;
    public static final int stringIdLowerI0 = 2131821043;
    public static final int stringIdLowerI1 = 2131821547;
    public static final int stringIdLowerJ = 2131820753;
    public static final int stringIdLowerJ0 = 2131821044;
    public static final int stringIdLowerJ1 = 2131821600;
    public static final int stringIdLowerK = 2131820756;
    public static final int stringIdLowerK0 = 2131821046;
    public static final int stringIdLowerK1 = 2131821604;
    public static final int stringIdLowerL = 2131820764;
    public static final int stringIdLowerL0 = 2131821047;
    public static final int stringIdLowerL1 = 2131821618;
    public static final int stringIdLowerM = 2131820767;
    public static final int stringIdLowerM0 = 2131821049;
    public static final int stringIdLowerM1 = 2131821625;
    /**
     * Within each column values keep rising letter by letter, but the gaps vary: stringIdLowerN is
     * 2131820779 and stringIdLowerO is 2131820802, a gap of 23, and nothing here derives one value
     * from another.
     */
    public static final int stringIdLowerN = 2131820779;
    public static final int stringIdLowerN0 = 2131821057;
    public static final int stringIdLowerN1 = 2131821630;
    public static final int stringIdLowerO = 2131820802;
    public static final int stringIdLowerO0 = 2131821059;
    public static final int stringIdLowerO1 = 2131821641;
    public static final int stringIdLowerP = 2131820803;
    public static final int stringIdLowerP0 = 2131821063;
    public static final int stringIdLowerP1 = 2131821642;
    public static final int stringIdLowerQ = 2131820804;
    public static final int stringIdLowerQ0 = 2131821121;
    public static final int stringIdLowerQ1 = 2131821655;
    public static final int stringIdLowerR = 2131820807;
    public static final int stringIdLowerR0 = 2131821122;
    public static final int stringIdLowerR1 = 2131821674;
    public static final int stringIdLowerS = 2131820813;
    public static final int stringIdLowerS0 = 2131821129;
    public static final int stringIdLowerS1 = 2131821677;
    public static final int stringIdLowerT = 2131820814;
    public static final int stringIdLowerT0 = 2131821130;
    public static final int stringIdLowerT1 = 2131821683;
    public static final int stringIdLowerU = 2131820824;
    public static final int stringIdLowerU0 = 2131821131;
    public static final int stringIdLowerU1 = 2131821684;
    public static final int stringIdLowerV = 2131820931;
    public static final int stringIdLowerV0 = 2131821171;
    public static final int stringIdLowerV1 = 2131821691;
    public static final int stringIdLowerW = 2131820941;
    public static final int stringIdLowerW0 = 2131821206;
    public static final int stringIdLowerW1 = 2131821694;
    /**
     * From x onward the lower-case series has only plain and 0 fields, with no stringIdLowerX1,
     * stringIdLowerY1 or stringIdLowerZ1, so the 1 column has 23 entries, a through w.
     */
    public static final int stringIdLowerX = 2131820943;
    public static final int stringIdLowerX0 = 2131821277;
    public static final int stringIdLowerY = 2131820945;
    public static final int stringIdLowerY0 = 2131821278;
    public static final int stringIdLowerZ = 2131820954;
    public static final int stringIdLowerZ0 = 2131821279;
    /**
     * Upper-case series A to Z gives each letter a 0 partner and no 1 field. Plain values run from
     * 2131820968 here to 2131821027 at stringIdZ, between stringIdLowerZ and stringIdLowerA0, and
     * 0 values run from 2131821284 to 2131821463, between stringIdLowerZ0 and stringIdLowerA1.
     */
    public static final int stringIdA = 2131820968;
    public static final int stringIdA0 = 2131821284;
    public static final int stringIdB = 2131820971;
    public static final int stringIdB0 = 2131821288;
    public static final int stringIdC = 2131820972;
    public static final int stringIdC0 = 2131821290;
    public static final int stringIdD = 2131820973;
    public static final int stringIdD0 = 2131821297;
    public static final int stringIdE = 2131820975;
    public static final int stringIdE0 = 2131821301;
    public static final int stringIdF = 2131820978;
    public static final int stringIdF0 = 2131821302;
    public static final int stringIdG = 2131820986;
    public static final int stringIdG0 = 2131821303;
    public static final int stringIdH = 2131820987;
    public static final int stringIdH0 = 2131821308;
    public static final int stringIdI = 2131820988;
    public static final int stringIdI0 = 2131821310;
    public static final int stringIdJ = 2131820989;
    public static final int stringIdJ0 = 2131821313;
    public static final int stringIdK = 2131820991;
    public static final int stringIdK0 = 2131821315;
    public static final int stringIdL = 2131820998;
    public static final int stringIdL0 = 2131821316;
    public static final int stringIdM = 2131821001;
    public static final int stringIdM0 = 2131821337;
    public static final int stringIdN = 2131821002;
    public static final int stringIdN0 = 2131821338;
    public static final int stringIdO = 2131821005;
    public static final int stringIdO0 = 2131821340;
    public static final int stringIdP = 2131821006;
    public static final int stringIdP0 = 2131821341;
    public static final int stringIdQ = 2131821007;
    public static final int stringIdQ0 = 2131821366;
    public static final int stringIdR = 2131821008;
    public static final int stringIdR0 = 2131821369;
    public static final int stringIdS = 2131821009;
    public static final int stringIdS0 = 2131821384;
    public static final int stringIdT = 2131821010;
    public static final int stringIdT0 = 2131821386;
    public static final int stringIdU = 2131821012;
    public static final int stringIdU0 = 2131821395;
    public static final int stringIdV = 2131821016;
    public static final int stringIdV0 = 2131821416;
    public static final int stringIdW = 2131821018;
    public static final int stringIdW0 = 2131821437;
    public static final int stringIdX = 2131821019;
    public static final int stringIdX0 = 2131821438;
    public static final int stringIdY = 2131821020;
    public static final int stringIdY0 = 2131821457;
    public static final int stringIdZ = 2131821027;
    /**
     * stringIdZ0 ends the literal block; every later field is read from R.string rather than
     * written as a number, so its value is set by the resource build, not by this file.
     */
    public static final int stringIdZ0 = 2131821463;
    /**
     * Each field below holds the same int as the R.string field of the same name, so
     * StringIds.emailEmpty and R.string.emailEmpty are interchangeable. Renaming a resource means
     * renaming the right-hand side here too, or the class will not compile.
     */
    public static final int emailEmpty = R.string.emailEmpty;
    public static final int emailInvalid = R.string.emailInvalid;
    public static final int genericError = R.string.genericError;
    /**
     * Six fields name no-internet text separately: noInternet, noInternetConnection,
     * no_internet_message, please_check_internet_connection, noInternetMessage and no_internet.
     * Each reads its own R.string entry, so choosing between them selects a different resource
     * even where the names look alike.
     */
    public static final int noInternet = R.string.noInternet;
    public static final int noInternetConnection = R.string.noInternetConnection;
    public static final int permissionDenied = R.string.permissionDenied;
    public static final int primaryStatus = R.string.primaryStatus;
    public static final int secondaryStatus = R.string.secondaryStatus;
    /**
     * storagePermissionDenied, PERMISSION_STORAGE_DENIED and storage_permission_denied are three
     * separate R.string names, and the camera set (cameraPermissionDenied,
     * PERMISSION_CAMERA_DENIED, camera_permission_denied) is split the same way.
     */
    public static final int storagePermissionDenied = R.string.storagePermissionDenied;
  /**
   * Upper-case names in this block are still R.string fields, not literal constants. Java names
   * are case-sensitive, so DEFAULT_TITLE here and default_title further down, or GENERIC_ERROR and
   * genericError above, point at different resources.
   */
  public static final int DEFAULT_TITLE = R.string.DEFAULT_TITLE;
  /**
   * EMPTY_FIELD, ISSUE_ERROR, ISSUE and SUBMIT_SUCCESS each come as a _PREFIX and a _SUFFIX field;
   * the two halves are independent R.string entries, and nothing here joins them or ties one to
   * the other.
   */
  public static final int EMPTY_FIELD_PREFIX = R.string.EMPTY_FIELD_PREFIX;
  public static final int EMPTY_FIELD_SUFFIX = R.string.EMPTY_FIELD_SUFFIX;
  public static final int GENERIC_ERROR = R.string.GENERIC_ERROR;
  public static final int HINT_PREFIX = R.string.HINT_PREFIX;
  public static final int INVALID_ISSUE_PREFIX = R.string.INVALID_ISSUE_PREFIX;
  public static final int ISSUE_ERROR_PREFIX = R.string.ISSUE_ERROR_PREFIX;
  public static final int ISSUE_ERROR_SUFFIX = R.string.ISSUE_ERROR_SUFFIX;
  public static final int ISSUE_PREFIX = R.string.ISSUE_PREFIX;
  public static final int ISSUE_SUFFIX = R.string.ISSUE_SUFFIX;
  public static final int MAP_LOAD_ERROR = R.string.MAP_LOAD_ERROR;
  public static final int NEGATIVE_BUTTON = R.string.NEGATIVE_BUTTON;
  public static final int PERMISSION_CAMERA_DENIED = R.string.PERMISSION_CAMERA_DENIED;
  public static final int PERMISSION_STORAGE_DENIED = R.string.PERMISSION_STORAGE_DENIED;
  public static final int POSITIVE_BUTTON = R.string.POSITIVE_BUTTON;
  public static final int SELECT_OPTION_PROMPT = R.string.SELECT_OPTION_PROMPT;
  public static final int SUBMIT_SUCCESS_PREFIX = R.string.SUBMIT_SUCCESS_PREFIX;
  public static final int SUBMIT_SUCCESS_SUFFIX = R.string.SUBMIT_SUCCESS_SUFFIX;
  public static final int SUBTITLE_SUFFIX = R.string.SUBTITLE_SUFFIX;
  public static final int TITLE_PREFIX = R.string.TITLE_PREFIX;
  /**
   * From here snake_case and camelCase names mix; reporter_label here and reporterLabel further
   * down are two distinct R.string fields, not one field spelled two ways.
   */
  public static final int assignee_label = R.string.assignee_label;
  public static final int attachImageRequired = R.string.attachImageRequired;
  public static final int attachmentLimitReached = R.string.attachmentLimitReached;
  public static final int cameraPermissionDenied = R.string.cameraPermissionDenied;
  public static final int camera_permission_denied = R.string.camera_permission_denied;
  public static final int comment_media_issue_name = R.string.comment_media_issue_name;
  public static final int complaint = R.string.complaint;
  public static final int complaintTitle = R.string.complaintTitle;
  public static final int default_title = R.string.default_title;
  public static final int describeHint = R.string.describeHint;
  public static final int descriptionHeadingSuffix = R.string.descriptionHeadingSuffix;
  public static final int descriptionLabel = R.string.descriptionLabel;
  public static final int descriptionTooShort = R.string.descriptionTooShort;
  public static final int enterHint = R.string.enterHint;
  public static final int grievance = R.string.grievance;
  public static final int grievanceTitle = R.string.grievanceTitle;
  public static final int highlighted_status = R.string.highlighted_status;
  public static final int highlighted_status_with_author = R.string.highlighted_status_with_author;
  public static final int incident = R.string.incident;
  public static final int issue_name = R.string.issue_name;
  public static final int location_unavailable = R.string.location_unavailable;
  public static final int my_complaints = R.string.my_complaints;
  public static final int no_internet_message = R.string.no_internet_message;
  public static final int pleaseEnter = R.string.pleaseEnter;
  public static final int push_media_issue_name = R.string.push_media_issue_name;
  public static final int remove_media_message = R.string.remove_media_message;
  public static final int remove_media_title = R.string.remove_media_title;
  public static final int reporter_label = R.string.reporter_label;
  public static final int storage_permission_denied = R.string.storage_permission_denied;
  /**
   * submitFailurePrefix/Suffix and submitSuccessPrefix/Suffix are separate from
   * SUBMIT_SUCCESS_PREFIX and SUBMIT_SUCCESS_SUFFIX above, which gives four submit-success fields
   * in all, each with its own resource.
   */
  public static final int submitFailurePrefix = R.string.submitFailurePrefix;
  public static final int submitFailureSuffix = R.string.submitFailureSuffix;
  public static final int submitSuccessPrefix = R.string.submitSuccessPrefix;
  public static final int submitSuccessSuffix = R.string.submitSuccessSuffix;
  public static final int titleHeadingSuffix = R.string.titleHeadingSuffix;
  public static final int titleLabel = R.string.titleLabel;
  public static final int title_suffix = R.string.title_suffix;
    public static final int noDataFound = R.string.noDataFound;
    public static final int noPdfViewer = R.string.noPdfViewer;
    public static final int stationIdLabel = R.string.stationIdLabel;
    public static final int stationTypeName = R.string.stationTypeName;
    public static final int nameLabel = R.string.nameLabel;
    public static final int locationLabel = R.string.locationLabel;
    public static final int loadLabel = R.string.loadLabel;
    /**
     * Nine readings each pair a label with a no...Data field: aqi, pm25, pm10, humidity,
     * temperature, windSpeed, ozone, noise and rainfall. Each is followed by noAqiData, noPm25Data
     * and so on, except windSpeed, which is matched by noWindData.
     */
    public static final int aqi = R.string.aqi;
    public static final int noAqiData = R.string.noAqiData;
    public static final int pm25 = R.string.pm25;
    public static final int noPm25Data = R.string.noPm25Data;
    public static final int pm10 = R.string.pm10;
    public static final int noPm10Data = R.string.noPm10Data;
    public static final int humidity = R.string.humidity;
    public static final int noHumidityData = R.string.noHumidityData;
    public static final int temperature = R.string.temperature;
    public static final int noTemperatureData = R.string.noTemperatureData;
    public static final int windSpeed = R.string.windSpeed;
    public static final int noWindData = R.string.noWindData;
    public static final int ozone = R.string.ozone;
    public static final int noOzoneData = R.string.noOzoneData;
    public static final int noise = R.string.noise;
    public static final int noNoiseData = R.string.noNoiseData;
    public static final int rainfall = R.string.rainfall;
    public static final int noRainfallData = R.string.noRainfallData;
    /**
     * online and offline are not adjacent, because offline sits after the severity names further
     * down; position in this class does not affect either value.
     */
    public static final int online = R.string.online;
    public static final int noData = R.string.noData;
    public static final int errorMessage = R.string.errorMessage;
    public static final int stationLabel = R.string.stationLabel;
    /**
     * good, satisfactory, moderate, poor, veryPoor and severe form a six-name run, and unhealthy,
     * veryUnhealthy and hazardous a further three. This class holds only their ids and attaches no
     * ranges, thresholds or order to them.
     */
    public static final int good = R.string.good;
    public static final int satisfactory = R.string.satisfactory;
    public static final int moderate = R.string.moderate;
    public static final int poor = R.string.poor;
    public static final int veryPoor = R.string.veryPoor;
    public static final int severe = R.string.severe;
    public static final int offline = R.string.offline;
    public static final int unhealthy = R.string.unhealthy;
    public static final int veryUnhealthy = R.string.veryUnhealthy;
    public static final int hazardous = R.string.hazardous;
    public static final int stationCode = R.string.stationCode;
    /**
     * temperatureMax, temperatureMin and currentTemperature are separate from temperature and
     * labelTemperature elsewhere in the class, and each reads its own R.string entry.
     */
    public static final int temperatureMax = R.string.temperatureMax;
    public static final int temperatureMin = R.string.temperatureMin;
    public static final int currentTemperature = R.string.currentTemperature;
    public static final int windSpeedMax = R.string.windSpeedMax;
    public static final int windSpeedMin = R.string.windSpeedMin;
    public static final int windDirection = R.string.windDirection;
    public static final int stationName = R.string.stationName;
    public static final int address = R.string.address;
    public static final int status = R.string.status;
    public static final int reportedTime = R.string.reportedTime;
    /**
     * labelConcentrationA, labelConcentrationB and labelConcentrationC keep their letter names as
     * resource names. C sits after labelWindDirection rather than next to A and B, which changes
     * nothing, since each value comes only from R.
     */
    public static final int labelCcmsId = R.string.labelCcmsId;
    public static final int labelOnLamps = R.string.labelOnLamps;
    public static final int labelOffLamps = R.string.labelOffLamps;
    public static final int labelFaultyLamps = R.string.labelFaultyLamps;
    public static final int labelTotalLamps = R.string.labelTotalLamps;
    public static final int labelActivePower = R.string.labelActivePower;
    public static final int labelTotalLoad = R.string.labelTotalLoad;
    public static final int labelDistance = R.string.labelDistance;
    public static final int labelLocation = R.string.labelLocation;
    public static final int labelCategory = R.string.labelCategory;
    public static final int labelStationName = R.string.labelStationName;
    public static final int labelLevel = R.string.labelLevel;
    public static final int labelConcentrationA = R.string.labelConcentrationA;
    public static final int labelConcentrationB = R.string.labelConcentrationB;
    public static final int labelHumidity = R.string.labelHumidity;
    public static final int labelTemperature = R.string.labelTemperature;
    public static final int labelFeelsLike = R.string.labelFeelsLike;
    public static final int labelDewPoint = R.string.labelDewPoint;
    public static final int labelWindSpeed = R.string.labelWindSpeed;
    public static final int labelWindDirection = R.string.labelWindDirection;
    public static final int labelConcentrationC = R.string.labelConcentrationC;
    public static final int labelGustSpeed = R.string.labelGustSpeed;
    public static final int labelNoiseLevel = R.string.labelNoiseLevel;
    public static final int labelSoilMoisture = R.string.labelSoilMoisture;
    public static final int labelTimestamp = R.string.labelTimestamp;
    public static final int labelNotes = R.string.labelNotes;
  /**
   * Snake_case entries such as some_thing_went_wrong keep the exact spelling of their R.string
   * names, since the right-hand side must match the generated field.
   */
  public static final int please_check_internet_connection = R.string.please_check_internet_connection;
  public static final int some_thing_went_wrong = R.string.some_thing_went_wrong;
  public static final int no_pond_complaints = R.string.no_pond_complaints;
  public static final int no_advisories = R.string.no_advisories;
  /**
   * ASSIGNED, CLOSED, IN_PROGRESS, ON_HOLD, RESOLVED and OPEN share names with the six status_ and
   * six status colors in ColorIds, but nothing in either class links a status string to a color;
   * any pairing has to be made by code that reads both.
   */
  public static final int ASSIGNED = R.string.ASSIGNED;
  public static final int CLOSED = R.string.CLOSED;
  public static final int IN_PROGRESS = R.string.IN_PROGRESS;
  public static final int ON_HOLD = R.string.ON_HOLD;
  public static final int RESOLVED = R.string.RESOLVED;
  public static final int OPEN = R.string.OPEN;
  /**
   * THUMBNAIL_TRANSITION and IMAGE_TRANSITION are string resources like the rest; this class only
   * exposes their ids and gives them no other behaviour.
   */
  public static final int ADVISORY_TITLE = R.string.ADVISORY_TITLE;
  public static final int THUMBNAIL_TRANSITION = R.string.THUMBNAIL_TRANSITION;
  public static final int IMAGE_TRANSITION = R.string.IMAGE_TRANSITION;
  /**
   * defaultComplaintTitle joins DEFAULT_TITLE and default_title as a third title field, and all
   * three are distinct R.string entries.
   */
  public static final int defaultComplaintTitle = R.string.defaultComplaintTitle;
  public static final int detailsLabel = R.string.detailsLabel;
  public static final int reporterLabel = R.string.reporterLabel;
  public static final int eventTypeLabel = R.string.eventTypeLabel;
  public static final int pondNameLabel = R.string.pondNameLabel;
  public static final int createdByLabel = R.string.createdByLabel;
  public static final int taskIdLabel = R.string.taskIdLabel;
  public static final int statusLabel = R.string.statusLabel;
  public static final int closedStatus = R.string.closedStatus;
  public static final int locationNotAvailable = R.string.locationNotAvailable;
  public static final int historyLabel = R.string.historyLabel;

    /**
     * firstLabel through seventhLabel are ordinal names, with speedLabel placed between thirdLabel
     * and fourthLabel; the order here is only textual and does not make the values consecutive or
     * related.
     */
    public static final int firstLabel = R.string.firstLabel;
    public static final int secondLabel = R.string.secondLabel;
    public static final int thirdLabel = R.string.thirdLabel;
    public static final int speedLabel = R.string.speedLabel;
    public static final int fourthLabel = R.string.fourthLabel;
    public static final int fifthLabel = R.string.fifthLabel;
    public static final int sixthLabel = R.string.sixthLabel;
    public static final int seventhLabel = R.string.seventhLabel;
    public static final int dateLabel = R.string.dateLabel;
    public static final int distanceLabel = R.string.distanceLabel;
    /**
     * deleteTitle and deleteMessage are two separate entries, and nothing here ties them together.
     */
    public static final int deleteTitle = R.string.deleteTitle;
    public static final int deleteMessage = R.string.deleteMessage;
    /**
     * vehicleLabel, vehicleTypeLabel, siteVehicleLabel and vehicleNotes are each their own
     * R.string entry, as are wardLabel and wardNameLabel.
     */
    public static final int deviceIdLabel = R.string.deviceIdLabel;
    public static final int wardNameLabel = R.string.wardNameLabel;
    public static final int beatNameLabel = R.string.beatNameLabel;
    public static final int vehicleTypeLabel = R.string.vehicleTypeLabel;
    public static final int distanceTravelledLabel = R.string.distanceTravelledLabel;
    public static final int typeLabel = R.string.typeLabel;
    public static final int lastTimeLabel = R.string.lastTimeLabel;
    public static final int footerLabel = R.string.footerLabel;
    public static final int footerValue = R.string.footerValue;
    public static final int vehicleLabel = R.string.vehicleLabel;
    public static final int wardLabel = R.string.wardLabel;
    public static final int vehicleNotes = R.string.vehicleNotes;
    public static final int siteVehicleLabel = R.string.siteVehicleLabel;
    public static final int searchVehicleHint = R.string.searchVehicleHint;
    public static final int noInternetMessage = R.string.noInternetMessage;
    public static final int createComplaint = R.string.createComplaint;
    public static final int complaints = R.string.complaints;
    /**
     * emptyPrefix/emptySuffix, select_category_prefix/select_category_suffix and
     * empty_complaint_prefix/empty_complaint_suffix follow the same split pattern as the
     * upper-case _PREFIX/_SUFFIX fields, with select_category also present as a whole field.
     */
    public static final int emptyPrefix = R.string.emptyPrefix;
    public static final int emptySuffix = R.string.emptySuffix;
    public static final int noSearchResults = R.string.noSearchResults;
    /**
     * requestFailed here and request_failed just below, like noSearchResults and noMatchFound, are
     * distinct names and so distinct R.string references.
     */
    public static final int requestFailed = R.string.requestFailed;
    public static final int complaintLabel = R.string.complaintLabel;
    public static final int no_internet = R.string.no_internet;
    public static final int request_failed = R.string.request_failed;
    public static final int select_category_prefix = R.string.select_category_prefix;
    public static final int select_category_suffix = R.string.select_category_suffix;
    public static final int select_category = R.string.select_category;
    public static final int empty_complaint_prefix = R.string.empty_complaint_prefix;
    public static final int empty_complaint_suffix = R.string.empty_complaint_suffix;
    public static final int complaint_too_short = R.string.complaint_too_short;
    public static final int map_not_ready = R.string.map_not_ready;
    /**
     * attachment_limit is separate from attachmentLimitReached earlier, and type_label,
     * details_label and hint_prefix are separate from typeLabel, detailsLabel and HINT_PREFIX.
     */
    public static final int attachment_limit = R.string.attachment_limit;
    public static final int type_label = R.string.type_label;
    public static final int select_label = R.string.select_label;
    public static final int details_label = R.string.details_label;
    public static final int hint_prefix = R.string.hint_prefix;
    public static final int noMatchFound = R.string.noMatchFound;
    public static final int complaintNoLabel = R.string.complaintNoLabel;
    public static final int complaintTypeLabel = R.string.complaintTypeLabel;
    public static final int categoryLabel = R.string.categoryLabel;
    public static final int consumerNameLabel = R.string.consumerNameLabel;
    public static final int addressLabel = R.string.addressLabel;
    public static final int postedLabel = R.string.postedLabel;
    public static final int adultLabel = R.string.adultLabel;
    public static final int countSuffix = R.string.countSuffix;
    public static final int childLabel = R.string.childLabel;
    /**
     * passengerSuffix is the last field. A new id can go anywhere in the class, because no
     * initializer reads another field and each value depends only on R.string.
     */
    public static final int passengerSuffix = R.string.passengerSuffix;
}
