/*
 * Holds a location's type string and coordinate list as Gson maps them from JSON. Coordinates are
 * untyped Objects, so callers must cast each entry.
 */
package app.model.task;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GeoLocation implements Serializable
{

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("coordinates")
    @Expose
    private List<Object> coordinates = null;

    public List<Object> getCoordinates() {
        return coordinates;
    }

    public String getType() {
        return type;
    }

}
