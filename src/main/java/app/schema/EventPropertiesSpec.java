/*
 * Gson-mapped JSON Schema array property whose item schema is given by a $ref held in
 * ItemsRefSpec.
 */
package app.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventPropertiesSpec implements Serializable {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("items")
    @Expose
    private ItemsRefSpec items;

}
