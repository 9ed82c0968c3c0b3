/*
 * Gson-mapped record for one event definition. It holds naming, domain, flags, the property list,
 * audit strings, the full embedded JSON Schema and paging fields. Callers read it through getters
 * that return the parsed fields as stored, with no defaults applied. JSON key entity_type maps to
 * entityType; the paging keys keep their underscore names.
 */
package app.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EventDescriptor implements Serializable {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("entity_type")
    @Expose
    private String entityType;
    @SerializedName("docType")
    @Expose
    private String docType;
    @SerializedName("domain")
    @Expose
    private String domain;
    /**
     * Boxed Boolean, so a missing flag stays null rather than becoming false; the same holds for
     * the other two flags.
     */
    @SerializedName("isNotifiable")
    @Expose
    private Boolean isNotifiable;
    @SerializedName("isPersistable")
    @Expose
    private Boolean isPersistable;
    /**
     * Untyped elements, so Gson yields generic maps for JSON objects in this list.
     */
    @SerializedName("eventProperties")
    @Expose
    private List<Object> eventProperties = null;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("internalEventName")
    @Expose
    private String internalEventName;
    @SerializedName("isCitizenRelated")
    @Expose
    private Boolean isCitizenRelated;
    @SerializedName("lastUpdated")
    @Expose
    private String lastUpdated;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("tenantId")
    @Expose
    private String tenantId;
    @SerializedName("eventSchema")
    @Expose
    private SchemaDocument eventSchema;
    @SerializedName("_search_after")
    @Expose
    private List<String> _search_after;
    /**
     * Primitive int, so an absent _total_count reads as 0 and cannot be told apart from a real
     * zero.
     */
    @SerializedName("_total_count")
    @Expose
    private int _total_count;


    public String getDomain() {
        return domain;
    }

    public String getEntityType() {
        return entityType;
    }

    /**
     * Returns the same list the record holds, so changes by the caller show up here; it may be
     * null.
     */
    public List<Object> getEventProperties() {
        return eventProperties;
    }

    public String getId() {
        return id;
    }

    public String getInternalEventName() {
        return internalEventName;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the parsed _search_after values directly, or null when the key was absent.
     */
    public List<String> getSearchAfter() {
        return _search_after;
    }

    public int getTotalCount() {
        return _total_count;
    }
}
