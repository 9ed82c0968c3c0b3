package app.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DefinitionsSchema implements Serializable {

    /**
     * Keys are capitalised definition names; Gson matches case exactly, so "address" would not
     * bind.
     */
    @SerializedName("Address")
    @Expose
    private AddressDefinition address;
    @SerializedName("GeoAddress")
    @Expose
    private GeoAddressDefinition geoAddress;
    @SerializedName("Event")
    @Expose
    private EventDefinition event;
    @SerializedName("EventPropertyMetaValueSchema")
    @Expose
    private AnyOfSpec eventPropertyMetaValueSchema;
    @SerializedName("EventProperty")
    @Expose
    private EventPropertyDefinition eventProperty;

}
