package app.model.task;

import java.io.Serializable;

/** The person a task is assigned to. */
public class Assignee implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
