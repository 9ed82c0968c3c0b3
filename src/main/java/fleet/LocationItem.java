package fleet;

/** One property value of a flow ("STP-Multipleforflows-PropertyValues-MobileAPI"). */
public class LocationItem {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
