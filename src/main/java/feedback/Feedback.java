package feedback;

/** A citizen's rating of a task; issueId is the rated task's id. */
public class Feedback {
    private String issueId;

    public String getIssueId() {
        return issueId;
    }
}
