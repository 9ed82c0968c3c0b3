/*
 * Describes one event as a Gson-mapped object that callers fill through setters, nesting an
 * Address, a CommentUser owner and lists of Attachment and Media. Gson writes each field under the
 * key in its annotation. Keys mix styles, such as entity_type and event_properties beside eventId,
 * so the annotation fixes the JSON shape and a field can be renamed without changing it.
 */
package app.model.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import comment.CommentUser;

public class Event {

    @SerializedName("address")
    @Expose
    private Address address;
    /**
     * No setter below writes this field or eventId, eventName, name, ruleId, source and sourceId,
     * so on an object built through the setters they stay null; Gson fills them only when parsing
     * JSON.
     */
    @SerializedName("assignedBy")
    @Expose
    private String assignedBy;
    @SerializedName("criticality")
    @Expose
    private String criticality;
    @SerializedName("domain")
    @Expose
    private String domain;
    /**
     * A list, so one event can refer to several entities; Gson writes it as a JSON array.
     */
    @SerializedName("entityId")
    @Expose
    private List<String> entityId;
    @SerializedName("entity_type")
    @Expose
    private String entityType;
    @SerializedName("eventId")
    @Expose
    private String eventId;
    @SerializedName("eventMessage")
    @Expose
    private String eventMessage;
    @SerializedName("eventName")
    @Expose
    private String eventName;
    @SerializedName("eventType")
    @Expose
    private String eventType;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("owner")
    @Expose
    private CommentUser owner;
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
    /**
     * The explicit null is Java's default; with default Gson settings a null list is left out of
     * the output rather than written as an empty array.
     */
    @SerializedName("attachments")
    @Expose
    private List<Attachment> attachments = null;
    @SerializedName("event_properties")
    @Expose
    private List<Object> eventProperties = null;
    @SerializedName("media")
    @Expose
    private List<Media> media = null;
    @SerializedName("regionId")
    @Expose
    private List<Object> regionId = null;

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setCriticality(String criticality) {
        this.criticality = criticality;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setEntityId(List<String> entityId) {
        this.entityId = entityId;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setEventMessage(String eventMessage) {
        this.eventMessage = eventMessage;
    }

    public void setEventProperties(List<Object> eventProperties) {
        this.eventProperties = eventProperties;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setMedia(List<Media> media) {
        this.media = media;
    }

    public void setOwner(CommentUser owner) {
        this.owner = owner;
    }

    public void setRegionId(List<Object> regionId) {
        this.regionId = regionId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
