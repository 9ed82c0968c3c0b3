/*
 * Location read from a tracking record's loc key; coordinates are untyped, so Gson fills JSON
 * numbers as Double.
 */
package app.model.tracking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GeoLocation implements Serializable {
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("coordinates")
    @Expose
    private List<Object> coordinates = null;
}
