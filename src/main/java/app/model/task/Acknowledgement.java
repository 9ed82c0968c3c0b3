package app.model.task;

import java.io.Serializable;

/** The department's acknowledgement of a task, shown in place of the event's description. */
public class Acknowledgement implements Serializable {
    private String text;

    public String getText() {
        return text;
    }
}
