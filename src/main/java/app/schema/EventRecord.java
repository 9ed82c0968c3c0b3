/*
 * Gson-mapped JSON Schema for an event object, with one nested spec per event property. Each spec
 * records the declared type and, for some properties, a const value, format, items schema or $ref.
 * The JSON keys entity_type and event_properties are snake case, while the Java fields are camel
 * case.
 */
package app.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventRecord implements Serializable {
    @SerializedName("id")
    @Expose
    private IdSpec id;
    @SerializedName("version")
    @Expose
    private VersionSpec version;
    @SerializedName("domain")
    @Expose
    private DomainSpec domain;
    @SerializedName("entity_type")
    @Expose
    private EntityTypeSpec entityType;
    /**
     * The const spec fixes the one event type string this schema allows.
     */
    @SerializedName("eventType")
    @Expose
    private EventTypeConstSpec eventType;
    @SerializedName("entityId")
    @Expose
    private EntityIdSpec entityId;
    @SerializedName("tenantId")
    @Expose
    private TenantIdSpec tenantId;
    /**
     * The const on this spec, and on isPersistable below it, is a boxed Boolean that pins the
     * flag's value.
     */
    @SerializedName("isNotifiable")
    @Expose
    private IsNotifiableSpec isNotifiable;
    @SerializedName("isPersistable")
    @Expose
    private IsPersistableSpec isPersistable;
    @SerializedName("timestamp")
    @Expose
    private TimestampSpec timestamp;
    @SerializedName("tags")
    @Expose
    private TagsSpec tags;
    @SerializedName("eventMessage")
    @Expose
    private EventMessageSpec eventMessage;
    @SerializedName("event_properties")
    @Expose
    private EventPropertiesSpec eventProperties;
    @SerializedName("label")
    @Expose
    private ConstTypeSpec label;
    @SerializedName("scheduled")
    @Expose
    private ScheduledSpec scheduled;
    /**
     * The address is given as a $ref string into the definitions block rather than inline.
     */
    @SerializedName("address")
    @Expose
    private RefSpec address;
    @SerializedName("docType")
    @Expose
    private DocTypeSpec docType;

}
