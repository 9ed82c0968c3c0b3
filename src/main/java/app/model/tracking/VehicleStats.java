/*
 * Summary counters and weights for a set of vehicles, read from JSON by Gson and exposed through a
 * few getters. Every number is boxed, so a key missing from the JSON leaves null, and the getters
 * return that null unchanged. Unboxing such a null into int or double throws NullPointerException,
 * so callers need a null check first.
 */
package app.model.tracking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleStats {

    /**
     * Keys mix capitalized, lower-case and camel-case forms such as Bins, FCTS and dnrStatus;
     * matching is case-sensitive, so each annotation must copy the JSON key exactly.
     */
    @SerializedName("Bins")
    @Expose
    private Integer bins;
    @SerializedName("dnrStatus")
    @Expose
    private Integer dnrStatus;
    @SerializedName("endtime")
    @Expose
    private String endtime;
    @SerializedName("FCTS")
    @Expose
    private Integer fcts;
    @SerializedName("Khatta_Point")
    @Expose
    private Integer khattaPoint;
    @SerializedName("MTS_Point")
    @Expose
    private Integer mTSPoint;
    /**
     * maintainStatus and maintenanceStatus are separate keys held in separate fields; neither is
     * derived from the other.
     */
    @SerializedName("maintainStatus")
    @Expose
    private Integer maintainStatus;
    @SerializedName("maintenanceStatus")
    @Expose
    private Integer maintenanceStatus;
    @SerializedName("MovingnStatus")
    @Expose
    private Integer movingnStatus;
    /**
     * Weights are Double, so a JSON 12.5 reads as 12.5, while Integer fields go through Gson's
     * integer adapter, which rejects a fractional number such as 2.5.
     */
    @SerializedName("mrfpointweight")
    @Expose
    private Double mrfpointweight;
    @SerializedName("netWeight")
    @Expose
    private Double netWeight;
    @SerializedName("NonVTSCount")
    @Expose
    private Integer nonVTSCount;
    /**
     * Held as text rather than Integer, so a JSON number such as 7 is kept as the string 7.
     */
    @SerializedName("notindbcount")
    @Expose
    private String notindbcount;
    @SerializedName("notstartedStatus")
    @Expose
    private Integer notstartedStatus;
    @SerializedName("OfflineStatus")
    @Expose
    private Integer offlineStatus;
    @SerializedName("Plant")
    @Expose
    private Integer plant;
    @SerializedName("PrimaryTypecategory")
    @Expose
    private Integer primaryTypecategory;
    @SerializedName("RunningmaintainStatus")
    @Expose
    private Integer runningmaintainStatus;
    @SerializedName("SecondaryTypecategory")
    @Expose
    private Integer secondaryTypecategory;
    @SerializedName("StandbymaintainStatus")
    @Expose
    private Integer standbymaintainStatus;
    /**
     * Start and end times stay raw strings; nothing here parses them or checks their order.
     */
    @SerializedName("startime")
    @Expose
    private String startime;
    @SerializedName("stoppedStatus")
    @Expose
    private Integer stoppedStatus;
    @SerializedName("Stopstatus")
    @Expose
    private Integer stopstatus;
    @SerializedName("totalParking")
    @Expose
    private Integer totalParking;
    @SerializedName("TotalVehicles")
    @Expose
    private Integer totalVehicles;
    @SerializedName("VTSCount")
    @Expose
    private Integer vTSCount;
    @SerializedName("vtsstatus")
    @Expose
    private Integer vtsstatus;
    @SerializedName("working")
    @Expose
    private Integer working;

    public String getEndtime() {
        return endtime;
    }

    public Integer getKhattaPoint() {
        return khattaPoint;
    }

    /**
     * The getter name differs in case from the field and the key mrfpointweight.
     */
    public Double getMrfPointWeight() {
        return mrfpointweight;
    }

    public Double getNetWeight() {
        return netWeight;
    }

    public Integer getNotstartedStatus() {
        return notstartedStatus;
    }

    public Integer getPrimaryTypecategory() {
        return primaryTypecategory;
    }

    public Integer getRunningmaintainStatus() {
        return runningmaintainStatus;
    }

    public Integer getSecondaryTypecategory() {
        return secondaryTypecategory;
    }

    public Integer getStoppedStatus() {
        return stoppedStatus;
    }
}
