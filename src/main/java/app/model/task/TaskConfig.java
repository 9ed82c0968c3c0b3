/*
 * Groups a task's configuration as Gson maps it from JSON. Of its eight fields, only inputs,
 * assignee and acknowledgement reach callers; criticality, default state, lifecycle, SLA and type
 * stay unread here.
 */
package app.model.task;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Nested "data" object of a task. Its inputs, assignee and acknowledgement can be read from outside.
 */
public class TaskConfig implements Serializable
{

    @SerializedName("criticality")
    @Expose
    private String criticality;
    @SerializedName("defaultState")
    @Expose
    private String defaultState;
    @SerializedName("inputs")
    @Expose
    private TaskInputs inputs;
    @SerializedName("lifeCycle")
    @Expose
    private String lifeCycle;
    /**
     * This is a boxed Integer, so a missing SLA key leaves null rather than 0.
     */
    @SerializedName("SLA")
    @Expose
    private Integer sLA;
    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("assignee")
    @Expose
    private Assignee assignee;
    @SerializedName("acknowledgement")
    @Expose
    private Acknowledgement acknowledgement;

    /**
     * Returns null when the data object had no assignee key.
     */
    public Assignee getAssignee() {
        return assignee;
    }

    public Acknowledgement getAcknowledgement() {
        return acknowledgement;
    }

    public TaskInputs getInputs() {
        return inputs;
    }

}
