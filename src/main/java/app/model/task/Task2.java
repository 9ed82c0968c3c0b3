/*
 * Models one task record as Gson maps it from JSON. The same record also carries two paging
 * values, a search-after key list and a total count. Nested objects hold the address, the
 * attachments, the configuration under data and the originating event, so a caller reads, for
 * example, task.getData().getInputs().getLabel() or task.getEvent().getLocation(). Fields such as
 * description, label and tenantId are filled by deserialization but have no accessor. Setters
 * exist only for a subset of fields, so a caller can build or patch a task locally.
 */
package app.model.task;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Task2 implements Serializable
{

    /**
     * The underscore key maps to this field, and getSearchAfter returns it under a different name.
     * It stays null when the JSON lacks the key.
     */
    @SerializedName("_search_after")
    @Expose
    private List<String> _search_after;
    /**
     * This is a primitive int, so a record without this key reads as a total of 0 rather than
     * null. Callers cannot tell an absent count from a zero count.
     */
    @SerializedName("_total_count")
    @Expose
    private int _total_count;
    @SerializedName("address")
    @Expose
    private Address address;
    @SerializedName("assignedBy")
    @Expose
    private String assignedBy;
    @SerializedName("assignedTo")
    @Expose
    private String assignedTo;
    @SerializedName("attachments")
    @Expose
    private List<Attachment> attachments = null;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("createdByName")
    @Expose
    private String createdByName;
    @SerializedName("criticality")
    @Expose
    private String criticality;
    /**
     * Holds the nested JSON object under data, with its inputs, assignee and acknowledgement. It
     * is null when the task carries none, so chained reads need a null check.
     */
    @SerializedName("data")
    @Expose
    private TaskConfig data;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("distributionRuleId")
    @Expose
    private String distributionRuleId;
    @SerializedName("docType")
    @Expose
    private String docType;
    @SerializedName("escalationManager")
    @Expose
    private String escalationManager;
    /**
     * Task2 keeps its own eventId and eventType beside this nested event, and each side has its
     * own setters, so updating one side does not change the other.
     */
    @SerializedName("event")
    @Expose
    private Event event;
    @SerializedName("eventId")
    @Expose
    private String eventId;
    @SerializedName("eventType")
    @Expose
    private String eventType;
    @SerializedName("isApprovalRequired")
    @Expose
    private Boolean isApprovalRequired;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("lastUpdated")
    @Expose
    private String lastUpdated;
    @SerializedName("lifeCycle")
    @Expose
    private String lifeCycle;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("pondName")
    @Expose
    private String pondName;
    /**
     * This is a boxed Integer, unlike the count above, so an absent SLA stays null, and unboxing
     * it into an int would throw a NullPointerException.
     */
    @SerializedName("SLA")
    @Expose
    private Integer sLA;
    @SerializedName("sopInstanceId")
    @Expose
    private String sopInstanceId;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("sourceId")
    @Expose
    private String sourceId;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("taskId")
    @Expose
    private String taskId;
    @SerializedName("tenantId")
    @Expose
    private String tenantId;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }


    public Address getAddress() {
        return address;
    }

    public String getAssignedBy() {
        return assignedBy;
    }

    public String getAssignedTo() {
        return assignedTo;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public String getCreated() {
        return created;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public TaskConfig getData() {
        return data;
    }

    public Event getEvent() {
        return event;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventType() {
        return eventType;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getName() {
        return name;
    }

    public String getPondName() {
        return pondName;
    }

    public Integer getSLA() {
        return sLA;
    }

    public String getSopInstanceId() {
        return sopInstanceId;
    }

    public String getState() {
        return state;
    }

    public String getTaskId() {
        return taskId;
    }

    public List<String> getSearchAfter() {
        return _search_after;
    }

    public int getTotalCount() {
        return _total_count;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPondName(String pondName) {
        this.pondName = pondName;
    }

    public void setState(String state) {
        this.state = state;
    }
}
