package routes;

/** A drainage route of "STP-Callback-Data_DrainageSystem": where it runs, its length, and a point on it. */
public class RouteItem {
    private String routeId;
    private String name;
    private String fromPoint;
    private String toPoint;
    private double lengthKm;
    private double latitude;
    private double longitude;

    public String getRouteId() { return routeId; }
    public String getName() { return name; }
    public String getFromPoint() { return fromPoint; }
    public String getToPoint() { return toPoint; }
    public double getLengthKm() { return lengthKm; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
}
