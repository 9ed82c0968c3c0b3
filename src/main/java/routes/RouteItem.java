package routes;

/** A drainage route of "STP-Callback-Data_DrainageSystem"; no screen reads its fields. */
public class RouteItem {
}
