/*
 * Gson-mapped JSON Schema node with a type name and the allowed string values under enum.
 */
package app.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EnumSpec implements Serializable {

    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Stays null when the enum key is absent from the JSON.
     */
    @SerializedName("enum")
    @Expose
    private List<String> _enum = null;

}
