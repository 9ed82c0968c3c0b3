/*
 * Gson-mapped JSON Schema reference, holding the $ref string for a geo address.
 */
package app.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GeoAddressRef implements Serializable {

    @SerializedName("$ref")
    @Expose
    private String $ref;

}
