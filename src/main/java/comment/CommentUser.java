package comment;

/** A citizen as the task services name one: the author of a history entry and the owner of an event. */
public class CommentUser {
    private String name;
    private String userId;
    private String role;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setType(String type) {
        this.type = type;
    }
}
