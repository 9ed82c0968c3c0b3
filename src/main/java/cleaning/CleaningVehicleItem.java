/*
 * Holds one cleaning vehicle's id, trip endpoints, ward, operator, figures, status and position
 * behind getters only; nothing here sets the fields.
 */
package cleaning;

import java.util.List;

/** A cleaning vehicle of "SWM_CleaningVehilces_MobileApp": its trip, and its position as [longitude, latitude]. */
public class CleaningVehicleItem {
    private String vehicleId;
    /**
     * speed, distance and capacity are typed Object, so their runtime type must be checked before
     * doing arithmetic on them.
     */
    private Object speed;
    private String fromLocation;
    private String toLocation;
    private String wardName;
    private String operatorName;
    private Object distance;
    private Object capacity;
    private String status;
    private String lastUpdated;
    private List<Double> coordinates;

    public String getVehicleId() {
        return vehicleId;
    }

    public Object getSpeed() {
        return speed;
    }

    public String getFromLocation() {
        return fromLocation;
    }

    public String getToLocation() {
        return toLocation;
    }

    public String getWardName() {
        return wardName;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public Object getDistance() {
        return distance;
    }

    public Object getCapacity() {
        return capacity;
    }

    public String getStatus() {
        return status;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show in this
     * item.
     */
    public List<Double> getCoordinates() {
        return coordinates;
    }
}
