/*
 * Device status values nested under a tracking record's terminalInfo key, all held as strings, so
 * JSON text, numbers and booleans all read as text.
 */
package app.model.tracking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TerminalInfo implements Serializable {

    @SerializedName("acc_status")
    @Expose
    private String accStatus;
    @SerializedName("charging")
    @Expose
    private String charging;
    @SerializedName("defense")
    @Expose
    private String defense;
    @SerializedName("gps_tracking")
    @Expose
    private String gpsTracking;
    /**
     * The key must match the JSON exactly, so changing its spelling would stop this field being
     * read.
     */
    @SerializedName("oil_electribity")
    @Expose
    private String oilElectribity;
    @SerializedName("voltage")
    @Expose
    private String voltage;

}
