/*
 * Gson-mapped definitions block of a JSON Schema document. It binds each named definition key to
 * the spec class that models it.
 */
package app.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DefinitionsSchema implements Serializable {

    @SerializedName("Address")
    @Expose
    private AddressSchema address;
    /**
     * The GeoAddress key is parsed as a geometry schema. AddressSchema reaches it only through a
     * $ref string, not through a Java reference.
     */
    @SerializedName("GeoAddress")
    @Expose
    private GeometrySchema geoAddress;
    @SerializedName("Event")
    @Expose
    private EventRecord event;
    @SerializedName("EventPropertyMetaValueSchema")
    @Expose
    private AnyOfSpec eventPropertyMetaValueSchema;
    @SerializedName("EventProperty")
    @Expose
    private KeyValueSchema eventProperty;

}
