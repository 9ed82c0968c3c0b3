/*
 * Gson-mapped root of a JSON Schema: a top-level $ref plus the definitions block it can point
 * into.
 */
package app.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SchemaDocument implements Serializable {

    /**
     * Fully qualified java.lang.String here; it is the same type as plain String elsewhere.
     */
    @SerializedName("$ref")
    @Expose
    private java.lang.String $ref;
    @SerializedName("definitions")
    @Expose
    private DefinitionsSchema definitions;

}
