package constants;

/** The names of a pond history graph's data sets, in their order. */
public final class PondSensorLabels {
    public static final String[] NAMES = {"DO", "pH", "Temperature", "Ammonia"};

    private PondSensorLabels() {
    }
}
