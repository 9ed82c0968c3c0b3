/*
 * Models the event a task came from, as Gson maps it from JSON. Most fields are filled only by
 * deserialization and are never read here. Callers can read the location, message, type and media,
 * and can overwrite the message and type. The location goes through the nested AddressRecord, so
 * it depends on that object being present.
 */
package app.model.task;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Event implements Serializable
{

    @SerializedName("address")
    @Expose
    private AddressRecord address;
    @SerializedName("criticality")
    @Expose
    private String criticality;
    @SerializedName("docType")
    @Expose
    private String docType;
    @SerializedName("domain")
    @Expose
    private String domain;
    /**
     * The JSON key is snake_case, unlike most keys here, so the annotation string, not the field
     * name, must match the incoming JSON.
     */
    @SerializedName("entity_type")
    @Expose
    private String entityType;
    @SerializedName("entityId")
    @Expose
    private List<String> entityId = null;
    @SerializedName("eventId")
    @Expose
    private String eventId;
    @SerializedName("eventMessage")
    @Expose
    private String eventMessage;
    @SerializedName("eventType")
    @Expose
    private String eventType;
    @SerializedName("event_properties")
    @Expose
    private List<Object> eventProperties = null;
    @SerializedName("isNotifiable")
    @Expose
    private Boolean isNotifiable;
    @SerializedName("isPersistable")
    @Expose
    private Boolean isPersistable;
    @SerializedName("media")
    @Expose
    private List<Object> media = null;
    @SerializedName("ruleId")
    @Expose
    private String ruleId;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("sourceId")
    @Expose
    private String sourceId;
    @SerializedName("tenantId")
    @Expose
    private String tenantId;
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    @SerializedName("regionId")
    @Expose
    private List<Object> regionId = null;

    /** Where the event was reported: its address as written out. */
    public String getLocation() {
        // An event whose JSON had no address object yields null here rather than a
        // NullPointerException. A present record with no physical address also yields null.
        return address == null ? null : address.getPhysicalAddress();
    }

    public String getEventMessage() {
        return eventMessage;
    }

    public String getEventType() {
        return eventType;
    }

    public List<Object> getMedia() {
        return media;
    }


    public void setEventMessage(String eventMessage) {
        this.eventMessage = eventMessage;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

}
