/*
 * A read-only station record, filled by field name, with getters only.
 */
package fleet;

/** An STP station of "STPForMultipleFlows-TimeSeries-data". */
public class SensorItem {
    private String stationId;
    private String stationName;
    private String industryName;
    private String stationType;
    private String normsType;
    /**
     * Coordinates are untyped; convert them to numbers before use, and expect null when the
     * dataset omits them.
     */
    private Object latitude;
    private Object longitude;

    public String getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getStationType() {
        return stationType;
    }

    public String getNormsType() {
        return normsType;
    }

    public Object getLatitude() {
        return latitude;
    }

    public Object getLongitude() {
        return longitude;
    }
}
