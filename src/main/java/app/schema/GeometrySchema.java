/*
 * Gson-mapped JSON Schema for a geometry: the allowed type names as an enum and a type spec for
 * coordinates.
 */
package app.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GeometrySchema implements Serializable {

    @SerializedName("type")
    @Expose
    private EnumSpec type;
    @SerializedName("coordinates")
    @Expose
    private CoordinatesType coordinates;

}
