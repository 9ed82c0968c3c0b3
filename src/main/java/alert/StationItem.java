/*
 * Holds one station's fields behind getters, plus statusLabel, the only field with a setter, which
 * the screen fills from status and StationAdapter shows in each row.
 */
package alert;

/** A water-flow station; the screen sets its status label. */
public class StationItem {
    private int id;
    private String name;
    private String stationName;
    private String deviceId;
    private String deviceCode;
    private String zone;
    private String sector;
    private String flow;
    private String status;
    private String location;
    private String lastUpdated;
    private String model;
    private String group;
    /**
     * Latitude and longitude are typed Object, so a caller must check the runtime type before
     * treating them as numbers.
     */
    private Object latitude;
    private Object longitude;
    /** Set by the screen from status; not part of the dataset. */
    private transient String statusLabel;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStationName() {
        return stationName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getZone() {
        return zone;
    }

    public String getSector() {
        return sector;
    }

    public String getFlow() {
        return flow;
    }

    public String getStatus() {
        return status;
    }

    public String getLocation() {
        return location;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getModel() {
        return model;
    }

    public String getGroup() {
        return group;
    }

    public Object getLatitude() {
        return latitude;
    }

    public Object getLongitude() {
        return longitude;
    }

    /**
     * StationAdapter reads this label on every bind, so it should be set before the list is shown
     * or the adapter is notified.
     */
    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    /**
     * Returns null until setStatusLabel has been called on this item.
     */
    public String getStatusLabel() {
        return statusLabel;
    }
}
