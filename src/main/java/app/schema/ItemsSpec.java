/*
 * Gson-mapped JSON Schema items node holding only the element type name.
 */
package app.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemsSpec implements Serializable {

    @SerializedName("type")
    @Expose
    private String type;

}
