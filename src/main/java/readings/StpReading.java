/*
 * Gson-read holder of one STP reading, with getters only. Each measured value keeps whatever type
 * parsing gave it, as an Object.
 */
package readings;

import com.google.gson.annotations.SerializedName;

/** One STP reading: the effluent values and when they were received. */
public class StpReading {
    private String receivedOn;
    private Object cod;
    private Object bod;
    private Object tss;
    private Object ph;
    /**
     * The JSON key "do" is a Java keyword, so the field takes another name and Gson maps it
     * through this annotation.
     */
    @SerializedName("do")
    private Object dissolvedOxygen;
    private Object flow;

    public String getReceivedOn() {
        return receivedOn;
    }

    public Object getCod() {
        return cod;
    }

    public Object getBod() {
        return bod;
    }

    public Object getTss() {
        return tss;
    }

    public Object getPh() {
        return ph;
    }

    public Object getDo() {
        return dissolvedOxygen;
    }

    public Object getFlow() {
        return flow;
    }
}
