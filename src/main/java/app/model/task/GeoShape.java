/*
 * Has the same JSON shape as GeoLocation, but with no accessors, so its type and coordinates are
 * held and never read here.
 */
package app.model.task;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GeoShape implements Serializable
{

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("coordinates")
    @Expose
    private List<Object> coordinates = null;

}
