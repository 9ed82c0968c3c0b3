package environment;

/** An environment station of "Environment_Mobileapp" with its latest readings. */
public class EnvironmentItem {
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
    private Object latitude;
    private Object longitude;
    private Object stationCode;
    private Object reportedTime;
    private Object location;
    private Object category;
    private Object stationName;
    private Object level;
    private Object concentrationA;
    private Object concentrationB;
    private Object concentrationC;
    private Object feelsLike;
    private Object dewPoint;
    private Object gustSpeed;
    private Object noiseLevel;
    private Object soilMoisture;
    private Object timestamp;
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

    public Object getLocation() {
        return location;
    }

    public Object getCategory() {
        return category;
    }

    public Object getStationName() {
        return stationName;
    }

    public Object getLevel() {
        return level;
    }

    public Object getConcentrationA() {
        return concentrationA;
    }

    public Object getConcentrationB() {
        return concentrationB;
    }

    public Object getConcentrationC() {
        return concentrationC;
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
        return noiseLevel;
    }

    public Object getSoilMoisture() {
        return soilMoisture;
    }

    public Object getTimestamp() {
        return timestamp;
    }

    public Object getNotes() {
        return notes;
    }
}
