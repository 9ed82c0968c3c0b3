package complaints;

import java.io.Serializable;

/** An issue type the citizen picks for a new complaint: its name and the event type it raises. */
public class IssueItem implements Serializable {
    private final String name;
    private final String eventType;
    private final String entityType;
    private final String domain;

    public IssueItem(String name, String eventType, String entityType, String domain) {
        this.name = name;
        this.eventType = eventType;
        this.entityType = entityType;
        this.domain = domain;
    }

    public String getName() {
        return name;
    }

    public String getEventType() {
        return eventType;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getDomain() {
        return domain;
    }
}
