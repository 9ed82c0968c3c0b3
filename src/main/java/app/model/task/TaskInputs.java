/*
 * Holds the inputs nested in a task's data object, exposing only the label. A caller reaches it
 * through getData().getInputs().getLabel(), and each link in that chain may be null.
 */
package app.model.task;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaskInputs implements Serializable
{

    @SerializedName("assignedTo")
    @Expose
    private String assignedTo;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("distributionRuleId")
    @Expose
    private String distributionRuleId;
    @SerializedName("label")
    @Expose
    private String label;

    public String getLabel() {
        return label;
    }

}
