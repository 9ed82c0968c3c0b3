/*
 * Gson-mapped JSON Schema property with a type name and a fixed const string value.
 */
package app.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConstTypeSpec implements Serializable {

    @SerializedName("type")
    @Expose
    private String type;
    /**
     * The leading underscore is needed because const is a reserved Java keyword.
     */
    @SerializedName("const")
    @Expose
    private String _const;

}
