/*
 * Gson-mapped JSON Schema fragment that describes an address as five alternative sub-schemas. Each
 * alternative is its own spec object under its JSON key.
 */
package app.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressSchema implements Serializable {

    @SerializedName("type")
    @Expose
    private FieldTypeSpec type;
    /**
     * Holds a $ref string pointing into the definitions block, not an inline schema like its
     * neighbours.
     */
    @SerializedName("geoAddress")
    @Expose
    private GeoAddressRef geoAddress;
    @SerializedName("handleAddress")
    @Expose
    private HandleAddressSpec handleAddress;
    @SerializedName("ipAddress")
    @Expose
    private IpAddressSpec ipAddress;
    @SerializedName("physicalAddress")
    @Expose
    private PhysicalAddress physicalAddress;

}
