/*
 * A read-only complaint record with only getters, so its values come from deserialization by field
 * name. Being Serializable, it can be passed whole through Java serialization.
 */
package complaints;

import java.io.Serializable;

/** A complaint as the issue and pond-incident services list it. */
public class Complaint implements Serializable {
    private String id;
    private String issueId;
    private String title;
    /**
     * The images arrive as one JSON string, not a list; a reader must parse it first.
     */
    private String imagesJson;
    private String status;
    /**
     * Kept as the server's string, unparsed.
     */
    private String postedTime;
    private String location;
    private String createdByName;
    private String pondName;

    public String getId() {
        return id;
    }

    public String getIssueId() {
        return issueId;
    }

    public String getTitle() {
        return title;
    }

    public String getImagesJson() {
        return imagesJson;
    }

    public String getStatus() {
        return status;
    }

    public String getPostedTime() {
        return postedTime;
    }

    public String getLocation() {
        return location;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public String getPondName() {
        return pondName;
    }
}
