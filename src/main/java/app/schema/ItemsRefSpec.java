/*
 * Gson-mapped JSON Schema items node that gives the array element schema as a $ref string.
 */
package app.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemsRefSpec implements Serializable {

    @SerializedName("$ref")
    @Expose
    private String $ref;

}
