/*
 * Collects a new history entry through setters only; the caller fills it and a serializer reads
 * the private fields. Nothing here checks that a message or attachments are present, or that the
 * ids belong together.
 */
package commentrequest;

import java.util.ArrayList;

import comment.CommentUser;
import payloads.CommentAttachment;

/** The body of a new history entry: a message or attachments, for one task of an event. */
public class CommentRequest {
    private String message;
    private String eventId;
    private String taskId;
    private String sopInstanceId;
    /**
     * The author, in the same CommentUser shape that returned history entries use.
     */
    private CommentUser user;
    private String tenant;
    /**
     * Declared as ArrayList, so setAttachments accepts only that list type, not any List.
     */
    private ArrayList<CommentAttachment> attachments;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setSopInstanceId(String sopInstanceId) {
        this.sopInstanceId = sopInstanceId;
    }

    public void setUser(CommentUser user) {
        this.user = user;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public void setAttachments(ArrayList<CommentAttachment> attachments) {
        this.attachments = attachments;
    }
}
