/*
 * Gson-mapped JSON Schema boolean property, where const holds the single allowed value.
 */
package app.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IsNotifiableSpec implements Serializable {

    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Boxed, so null means no const was given in the JSON.
     */
    @SerializedName("const")
    @Expose
    private Boolean _const;

}
