/*
 * Every field is typed Object, so a JSON reader keeps whatever the dataset sent, whether a number,
 * a string or null, and each reader must check the type before formatting or comparing a value.
 * There are no constructors or setters, so values arrive only by reflection on the field names.
 * Several getters expose the same field under a second name; they store nothing of their own.
 */
package environment;

/**
 * An environment station of "Environment_Mobileapp" with its latest readings. ReadingsAdapter reads the same
 * readings under its own names: level = aqi, concentration A/B/C = pm25/pm10/ozone, noise level = noise, soil
 * moisture = rainfall, location = address, station name = name, timestamp = reportedTime.
 */
public class EnvironmentItem {
    /**
     * Renaming a field changes which JSON key fills it.
     */
    private Object name;
    private Object address;
    private Object status;
    private Object aqi;
    private Object pm25;
    private Object pm10;
    private Object humidity;
    private Object temperature;
    private Object temperatureMax;
    private Object temperatureMin;
    private Object windSpeed;
    private Object windSpeedMin;
    private Object windDirection;
    private Object ozone;
    private Object noise;
    private Object rainfall;
    /**
     * Coordinates are untyped too; convert them to numbers before placing or comparing them.
     */
    private Object latitude;
    private Object longitude;
    private Object stationCode;
    /**
     * Stays as sent, with no parsing or time-zone handling.
     */
    private Object reportedTime;
    private Object category;
    private Object feelsLike;
    private Object dewPoint;
    private Object gustSpeed;
    private Object notes;

    public Object getName() {
        return name;
    }

    public Object getAddress() {
        return address;
    }

    public Object getStatus() {
        return status;
    }

    public Object getAqi() {
        return aqi;
    }

    public Object getPm25() {
        return pm25;
    }

    public Object getPm10() {
        return pm10;
    }

    public Object getHumidity() {
        return humidity;
    }

    public Object getTemperature() {
        return temperature;
    }

    public Object getTemperatureMax() {
        return temperatureMax;
    }

    public Object getTemperatureMin() {
        return temperatureMin;
    }

    public Object getWindSpeed() {
        return windSpeed;
    }

    public Object getWindSpeedMin() {
        return windSpeedMin;
    }

    public Object getWindDirection() {
        return windDirection;
    }

    public Object getOzone() {
        return ozone;
    }

    public Object getNoise() {
        return noise;
    }

    public Object getRainfall() {
        return rainfall;
    }

    public Object getLatitude() {
        return latitude;
    }

    public Object getLongitude() {
        return longitude;
    }

    public Object getStationCode() {
        return stationCode;
    }

    public Object getReportedTime() {
        return reportedTime;
    }

    /**
     * This and the alias getters below read the same field as their counterparts, so both names
     * always give the same value, and a null in one is a null in the other.
     */
    public Object getLocation() {
        return address;
    }

    public Object getCategory() {
        return category;
    }

    public Object getStationName() {
        return name;
    }

    public Object getLevel() {
        return aqi;
    }

    public Object getConcentrationA() {
        return pm25;
    }

    public Object getConcentrationB() {
        return pm10;
    }

    public Object getConcentrationC() {
        return ozone;
    }

    public Object getFeelsLike() {
        return feelsLike;
    }

    public Object getDewPoint() {
        return dewPoint;
    }

    public Object getGustSpeed() {
        return gustSpeed;
    }

    public Object getNoiseLevel() {
        return noise;
    }

    public Object getSoilMoisture() {
        return rainfall;
    }

    public Object getTimestamp() {
        return reportedTime;
    }

    public Object getNotes() {
        return notes;
    }
}
