package app.model.task;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Address as found inside an Event. Its fields are filled through reflection, as Gson does; only
 * the physical address is read.
 */
public class AddressRecord implements Serializable
{

    @SerializedName("geoAddress")
    @Expose
    private GeoShape geoAddress;
    @SerializedName("physicalAddress")
    @Expose
    private String physicalAddress;
    @SerializedName("type")
    @Expose
    private String type;

    public String getPhysicalAddress() {
        return physicalAddress;
    }
}
