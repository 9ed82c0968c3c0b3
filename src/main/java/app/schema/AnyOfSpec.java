/*
 * Gson-mapped JSON Schema node that pairs a title with an anyOf list of alternative schemas.
 */
package app.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AnyOfSpec implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Elements are typed Object, so Gson turns JSON objects here into generic maps. The list stays
     * null when the key is absent.
     */
    @SerializedName("anyOf")
    @Expose
    private List<Object> anyOf = null;

}
