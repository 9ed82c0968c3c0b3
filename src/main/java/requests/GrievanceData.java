/*
 * Setter-only bean for one pond grievance. Callers fill it field by field and hand it to
 * IncidentBody.setData. With no getters, its values are read only by reflection, as a JSON
 * serializer does.
 */
package requests;

import java.util.ArrayList;

/** A pond grievance as the incidents adapter takes it. */
public class GrievanceData {
    private String userId;
    private String title;
    private String description;
    private String userName;
    private String phoneNumber;
    private String pondName;
    private String type;
    private String source;
    private String pondId;
    /**
     * Both times are kept as the caller's text; nothing here parses or formats them.
     */
    private String createdAt;
    private String updatedAt;
    private String status;
    /**
     * The setter stores the caller's list itself, so later changes to that list show in this
     * object; a null list stays null.
     */
    private ArrayList<String> attachments;
    private String uniqueId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPondName(String pondName) {
        this.pondName = pondName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPondId(String pondId) {
        this.pondId = pondId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAttachments(ArrayList<String> attachments) {
        this.attachments = attachments;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
