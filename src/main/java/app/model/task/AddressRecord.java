package app.model.task;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Address as found inside an Event. It has no accessors, so its fields are filled only through
 * reflection, as Gson does.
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

}
