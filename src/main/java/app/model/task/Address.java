/*
 * Holds a task's address as Gson maps it from JSON. Of its three fields, only the geographic
 * location (a GeoLocation) can be read back.
 */
package app.model.task;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Address implements Serializable
{
    @SerializedName("geoAddress")
    @Expose
    private GeoLocation geoAddress;
    @SerializedName("physicalAddress")
    @Expose
    private String physicalAddress;
    @SerializedName("type")
    @Expose
    private String type;

    public GeoLocation getGeoAddress() {
        return geoAddress;
    }

}
