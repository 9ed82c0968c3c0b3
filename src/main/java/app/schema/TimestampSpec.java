/*
 * Gson-mapped JSON Schema property with a type name and a JSON Schema format string that refines
 * the type.
 */
package app.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimestampSpec implements Serializable {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("format")
    @Expose
    private String format;

}
