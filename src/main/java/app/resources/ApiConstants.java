package app.resources;

/** Values every connector request carries. */
public final class ApiConstants {
    /** The "flag" of a get-data request: the kind of client asking. */
    public static final String FLAG = "mobile";

    private ApiConstants() {
    }
}
