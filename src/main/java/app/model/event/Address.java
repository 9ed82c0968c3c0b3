/*
 * Holds an event's location as a geometry, a free-text address and a type string, set through
 * setters and written by Gson under the annotated keys.
 */
package app.model.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Address {

    /**
     * A nested object; under Gson's default settings a null value leaves the key out of the
     * output.
     */
    @SerializedName("geoAddress")
    @Expose
    private Geometry geoAddress;
    @SerializedName("physicalAddress")
    @Expose
    private String physicalAddress;
    @SerializedName("type")
    @Expose
    private String type;

    public void setGeoAddress(Geometry geoAddress) {
        this.geoAddress = geoAddress;
    }

    public void setPhysicalAddress(String physicalAddress) {
        this.physicalAddress = physicalAddress;
    }

    public void setType(String type) {
        this.type = type;
    }
}
