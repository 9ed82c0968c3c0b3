/*
 * Gson-mapped JSON Schema for a key-value property: a key type, a value schema reached by $ref,
 * and a datatype spec.
 */
package app.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KeyValueSchema implements Serializable {

    @SerializedName("key")
    @Expose
    private TypeSpec key;
    /**
     * The value is a $ref string, not an inline schema.
     */
    @SerializedName("value")
    @Expose
    private ValueRefSpec value;
    @SerializedName("datatype")
    @Expose
    private DatatypeSpec datatype;

}
