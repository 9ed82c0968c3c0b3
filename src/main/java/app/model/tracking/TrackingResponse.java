/*
 * Top-level wrapper Gson parses a tracking reply into; the records sit under data, and getData
 * returns null if that key is absent.
 */
package app.model.tracking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TrackingResponse implements Serializable {
    @SerializedName("data")
    @Expose
    private List<VehicleTrackingRecord> data;

    public List<VehicleTrackingRecord> getData() {
        return data;
    }
}
