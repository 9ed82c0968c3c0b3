/*
 * A read-only card record: every value, including speed, date and coordinates, is a String, so no
 * field is parsed or range-checked here.
 */
package detail;

/** One card of DetailListAdapter: seven values, a speed, a date (MM/dd/yyyy hh:mm:ss a) and a place. */
public class DetailItem {
    private String firstValue;
    private String secondValue;
    private String thirdValue;
    private String fourthValue;
    private String fifthValue;
    private String sixthValue;
    private String seventhValue;
    private String speed;
    /**
     * A reader must parse this with the same month-first, 12-hour pattern, including the AM/PM
     * marker.
     */
    private String date;
    /**
     * Latitude and longitude are strings; parse them as numbers before any distance or position
     * use.
     */
    private String latitude;
    private String longitude;

    public String getFirstValue() {
        return firstValue;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public String getThirdValue() {
        return thirdValue;
    }

    public String getFourthValue() {
        return fourthValue;
    }

    public String getFifthValue() {
        return fifthValue;
    }

    public String getSixthValue() {
        return sixthValue;
    }

    public String getSeventhValue() {
        return seventhValue;
    }

    public String getSpeed() {
        return speed;
    }

    public String getDate() {
        return date;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
