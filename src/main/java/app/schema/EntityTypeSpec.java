/*
 * Gson-mapped JSON Schema property with a type name and a const string fixing the entity type.
 */
package app.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EntityTypeSpec implements Serializable {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("const")
    @Expose
    private String _const;

}
