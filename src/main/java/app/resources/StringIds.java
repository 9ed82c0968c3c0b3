package app.resources;

import com.peltalia.mycity.R;

/**
 * All 127 values are compile-time constants that other classes inline when compiled, so a change
 * here needs those classes recompiled. The range 2131820593 to 2131821694 overlaps no other id
 * class.
 */
public final class StringIds {				// Class for numerical string ids
    /**
     * Unsuffixed names ascend from stringIdLowerA through stringIdLowerZ, then stringIdA through
     * stringIdZ, ending at 2131821027; no value repeats anywhere in the class.
     */
    public static final int stringIdLowerA = 2131820593;
    /**
     * Suffix 0 ascends in the same letter order from 2131821031, four above stringIdZ, to
     * 2131821463 at stringIdZ0.
     */
    public static final int stringIdLowerA0 = 2131821031;
    /**
     * Suffix 1 exists only for stringIdLowerA through stringIdLowerW, 23 names from 2131821477 to
     * 2131821694, the largest values here.
     */
    public static final int stringIdLowerA1 = 2131821477;
    /**
     * For each letter the value rises with the suffix, as for b: 2131820646 < 2131821032 <
     * 2131821482.
     */
    public static final int stringIdLowerB = 2131820646;
    public static final int stringIdLowerB0 = 2131821032;
    public static final int stringIdLowerB1 = 2131821482;
    public static final int stringIdLowerC = 2131820660;
    public static final int stringIdLowerC0 = 2131821033;
    public static final int stringIdLowerC1 = 2131821490;
    public static final int stringIdLowerD = 2131820674;
    /**
     * stringIdLowerA0 through this one are consecutive, 2131821031 to 2131821034; stringIdLowerE0
     * skips to 2131821037.
     */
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
    public static final int stringIdLowerN = 2131820779;
    public static final int stringIdLowerN0 = 2131821057;
    public static final int stringIdLowerN1 = 2131821630;
    /**
     * stringIdLowerO, stringIdLowerP and stringIdLowerQ take consecutive values 2131820802 to
     * 2131820804.
     */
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
     * stringIdLowerX has no suffix-1 name; from here on each letter goes up to suffix 0 only.
     */
    public static final int stringIdLowerX = 2131820943;
    public static final int stringIdLowerX0 = 2131821277;
    public static final int stringIdLowerY = 2131820945;
    public static final int stringIdLowerY0 = 2131821278;
    public static final int stringIdLowerZ = 2131820954;
    public static final int stringIdLowerZ0 = 2131821279;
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
    /**
     * stringIdP through stringIdT are five consecutive values, 2131821006 to 2131821010.
     */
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
     * When adding a constant, note that a repeated value compiles without error, so check a new
     * one against all existing values to keep them distinct.
     */
    public static final int stringIdZ0 = 2131821463;
    public static final int emailEmpty = R.string.emailEmpty;
    public static final int emailInvalid = R.string.emailInvalid;
    public static final int genericError = R.string.genericError;
    public static final int noInternet = R.string.noInternet;
    public static final int noInternetConnection = R.string.noInternetConnection;
    public static final int permissionDenied = R.string.permissionDenied;
    public static final int primaryStatus = R.string.primaryStatus;
    public static final int secondaryStatus = R.string.secondaryStatus;
    public static final int storagePermissionDenied = R.string.storagePermissionDenied;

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
    public static final int deleteTitle = R.string.deleteTitle;
    public static final int deleteMessage = R.string.deleteMessage;
    public static final int deviceIdLabel = R.string.deviceIdLabel;
    public static final int wardNameLabel = R.string.wardNameLabel;
    public static final int beatNameLabel = R.string.beatNameLabel;
    public static final int vehicleTypeLabel = R.string.vehicleTypeLabel;
    public static final int distanceTravelledLabel = R.string.distanceTravelledLabel;
    public static final int typeLabel = R.string.typeLabel;
    public static final int statusLabel = R.string.statusLabel;
    public static final int lastTimeLabel = R.string.lastTimeLabel;
    public static final int footerLabel = R.string.footerLabel;
    public static final int footerValue = R.string.footerValue;
    public static final int vehicleLabel = R.string.vehicleLabel;
    public static final int wardLabel = R.string.wardLabel;
    public static final int vehicleNotes = R.string.vehicleNotes;
    public static final int siteVehicleLabel = R.string.siteVehicleLabel;
    public static final int locationLabel = R.string.locationLabel;
    public static final int searchVehicleHint = R.string.searchVehicleHint;
    public static final int noInternetMessage = R.string.noInternetMessage;
    public static final int createComplaint = R.string.createComplaint;
    public static final int complaints = R.string.complaints;
    public static final int emptyPrefix = R.string.emptyPrefix;
    public static final int emptySuffix = R.string.emptySuffix;
    public static final int noSearchResults = R.string.noSearchResults;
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
}
