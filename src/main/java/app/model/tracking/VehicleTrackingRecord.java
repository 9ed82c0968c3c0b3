/*
 * One vehicle's tracking snapshot, parsed by Gson from an element of TrackingResponse's data array
 * and read through getters. Typed fields take the JSON value directly. Object fields take Gson's
 * untyped result: a number becomes Double, text a String, a nested object a map and an array a
 * list. Only the status can be changed after parsing.
 */
package app.model.tracking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VehicleTrackingRecord implements Serializable {
    /**
     * Object-typed keys such as ACC, SPEED and distance may arrive as numbers or text, so their
     * runtime class is known only after parsing.
     */
    @SerializedName("ACC")
    @Expose
    private Object aCC;
    @SerializedName("ANGLE")
    @Expose
    private Object aNGLE;
    @SerializedName("beatID")
    @Expose
    private String beatID;
    @SerializedName("beatName")
    @Expose
    private String beatName;
    @SerializedName("CHARGE")
    @Expose
    private String cHARGE;
    @SerializedName("COUNTER")
    @Expose
    private Object cOUNTER;
    @SerializedName("DATE")
    @Expose
    private String dATE;
    @SerializedName("DEFENCE")
    @Expose
    private String dEFENCE;
    @SerializedName("DEVICEDATE")
    @Expose
    private String dEVICEDATE;
    @SerializedName("DEVICEID")
    @Expose
    private String dEVICEID;
    @SerializedName("DIRECTION")
    @Expose
    private String dIRECTION;
    @SerializedName("distance")
    @Expose
    private Object distance;
    @SerializedName("drivermobile")
    @Expose
    private Object drivermobile;
    @SerializedName("drivername")
    @Expose
    private Object drivername;
    @SerializedName("fueltype")
    @Expose
    private String fueltype;
    @SerializedName("GAS_ELECTRICITY")
    @Expose
    private String gASELECTRICITY;
    @SerializedName("GPS_TRACKING")
    @Expose
    private String gPSTRACKING;
    @SerializedName("HEARTBEATDATE")
    @Expose
    private String hEARTBEATDATE;
    /**
     * The JSON key is _id; the field can be renamed freely as long as the annotation stays.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("intime")
    @Expose
    private Object intime;
    @SerializedName("inweight")
    @Expose
    private Object inweight;
    /**
     * The keys latitude and longitude map to lAT and lONG as Double; a missing key leaves null,
     * which getLatitude and getLongitude return unchanged.
     */
    @SerializedName("latitude")
    @Expose
    private Double lAT;
    @SerializedName("LAT_DIRECTION")
    @Expose
    private String lATDIRECTION;
    @SerializedName("longitude")
    @Expose
    private Double lONG;
    @SerializedName("LONG_DIRECTION")
    @Expose
    private String lONGDIRECTION;
    /**
     * The field lastLoactionTime holds the last_updated key, and getLastLocationTime is its
     * accessor.
     */
    @SerializedName("last_updated")
    @Expose
    private String lastLoactionTime;
    @SerializedName("legendLabel")
    @Expose
    private String legendLabel;
    /**
     * loc becomes a GeoLocation and terminalInfo a TerminalInfo; a missing key leaves either null.
     */
    @SerializedName("loc")
    @Expose
    private GeoLocation loc;
    @SerializedName("netweight")
    @Expose
    private Object netweight;
    @SerializedName("outtime")
    @Expose
    private Object outtime;
    @SerializedName("outweight")
    @Expose
    private Object outweight;
    @SerializedName("phoneNum")
    @Expose
    private Object phoneNum;
    @SerializedName("prjID")
    @Expose
    private Object prjID;
    @SerializedName("RCNO")
    @Expose
    private String rCNO;
    @SerializedName("rtsrv_status")
    @Expose
    private Object rtsrvStatus;
    @SerializedName("SPEED")
    @Expose
    private Object sPEED;
    @SerializedName("STARTTIME")
    @Expose
    private String sTARTTIME;
    @SerializedName("STATUS")
    @Expose
    private String sTATUS;
    @SerializedName("SYSTEMDATE")
    @Expose
    private String sYSTEMDATE;
    @SerializedName("slipno")
    @Expose
    private Object slipno;
    @SerializedName("TYPE")
    @Expose
    private String tYPE;
    @SerializedName("terminalInfo")
    @Expose
    private TerminalInfo terminalInfo;
    @SerializedName("tsname")
    @Expose
    private Object tsname;
    /**
     * VTS_MOBILE_NO as String and vtsmobileno as Object are separate keys in separate fields; Gson
     * does not merge them.
     */
    @SerializedName("VTS_MOBILE_NO")
    @Expose
    private String vTSMOBILENO;
    @SerializedName("VTYPE")
    @Expose
    private String vTYPE;
    @SerializedName("vehtypname")
    @Expose
    private String vehtypname;
    @SerializedName("vtsmobileno")
    @Expose
    private Object vtsmobileno;
    @SerializedName("wardID")
    @Expose
    private String wardID;
    @SerializedName("WardName")
    @Expose
    private String wardName;
    @SerializedName("wastecategory")
    @Expose
    private Object wastecategory;
    @SerializedName("zoneID")
    @Expose
    private String zoneID;
    @SerializedName("zoneName")
    @Expose
    private String zoneName;
    /**
     * If entityId is absent the field stays null rather than becoming an empty list.
     */
    @SerializedName("entityId")
    @Expose
    private List<String> entityId = null;

    public String getBeatName() {
        return beatName;
    }

    public String getDeviceId() {
        return dEVICEID;
    }

    /**
     * Returns the raw untyped value, so a JSON 3.2 comes back as Double 3.2 and a JSON "3.2" as a
     * String; callers must check the type before converting.
     */
    public Object getDistance() {
        return distance;
    }

    public Double getLatitude() {
        return lAT;
    }

    public Double getLongitude() {
        return lONG;
    }

    public String getLastLocationTime() {
        return lastLoactionTime;
    }

    /**
     * Untyped like getDistance: a JSON SPEED of 40 yields Double 40.0 under Gson's default number
     * handling.
     */
    public Object getSpeed() {
        return sPEED;
    }

    public String getStatus() {
        return sTATUS;
    }

    public String getType() {
        return tYPE;
    }

    public String getVehicleType() {
        return vTYPE;
    }

    public String getWardName() {
        return wardName;
    }

    /**
     * Replaces the parsed STATUS on this object; getStatus then returns the new text.
     */
    public void setStatus(String sTATUS) {
        this.sTATUS = sTATUS;
    }
}
