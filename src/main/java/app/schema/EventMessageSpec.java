/*
 * Gson-mapped JSON Schema node holding only the type name declared for eventMessage.
 */
package app.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventMessageSpec implements Serializable {

    @SerializedName("type")
    @Expose
    private String type;

}
