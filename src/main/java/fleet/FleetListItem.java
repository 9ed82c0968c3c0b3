/*
 * A read-only flow record with getters only, filled by field name.
 */
package fleet;

/** One flow of an STP station ("STPForMultiplrFlow-locationName-mobile"), with its range. */
public class FleetListItem {
    private String fleetId;
    private String deviceId;
    private String fleetName;
    private String fleetType;
    private String fleetStatus;
    private String title;
    /**
     * Range bounds are Object, so they may hold a number or a string as sent; a reader checks the
     * type before comparing a reading with them.
     */
    private Object rangeStart;
    private Object rangeEnd;

    public String getFleetId() {
        return fleetId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFleetName() {
        return fleetName;
    }

    public String getFleetType() {
        return fleetType;
    }

    public String getFleetStatus() {
        return fleetStatus;
    }

    public String getTitle() {
        return title;
    }

    public Object getRangeStart() {
        return rangeStart;
    }

    public Object getRangeEnd() {
        return rangeEnd;
    }
}
