/*
 * Gson-mapped JSON Schema array property for tags, where items gives the element type.
 */
package app.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TagsSpec implements Serializable {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("items")
    @Expose
    private ItemsSpec items;

}
