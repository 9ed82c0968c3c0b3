package feedbackrequest;

/** The body of a rating: the task, who it was assigned to, the score and the chosen label. */
public class FeedbackPayload {
    private String host;
    private String assignedTo;
    private String taskId;
    private String rating;
    private String comment;

    public void setHost(String host) {
        this.host = host;
    }

    public void setAssignedTo(String assignedTo) {
        this.assignedTo = assignedTo;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
