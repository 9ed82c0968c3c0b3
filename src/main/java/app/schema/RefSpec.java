/*
 * Gson-mapped JSON Schema reference, holding one $ref string.
 */
package app.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RefSpec implements Serializable {

    @SerializedName("$ref")
    @Expose
    private String $ref;

}
