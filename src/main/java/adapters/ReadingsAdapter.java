/*
 * Binds environment readings to recycler rows, one reading per row. The metric type given at
 * construction selects which measurement lines appear: 1 level; 2, 3 and 7 the three
 * concentrations; 4 humidity; 5 temperature with feels-like and dew point; 6 wind speed, gust and
 * direction; 8 noise; 9 soil moisture. Location, category, station name, timestamp and notes
 * appear whenever they hold text, whatever the metric type. Every line is set visible or gone on
 * each bind, so a recycled row never keeps a line from the reading it showed before.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import environment.EnvironmentItem;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the environment readings list
 */
public class ReadingsAdapter extends RecyclerView.Adapter<ReadingsAdapter.ReadingViewHolder> {
    /**
     * The constructor's list replaces this empty one and is held, not copied.
     */
    private List<EnvironmentItem> readings = new ArrayList<>();
    private Context context;
    /**
     * Fixed for the adapter's life. A value outside 1 to 9 hides every measurement line and leaves
     * only the descriptive lines.
     */
    private int metricType;

    public ReadingsAdapter(Context context, List<EnvironmentItem> readings, int metricType) {
        this.readings = readings;
        this.context = context;
        this.metricType = metricType;
    }

    /**
     * Maps a bearing in degrees to one of sixteen compass points, each 22.5 degrees wide and
     * centred on its point. Adding 11.25 moves each sector's lower edge onto a multiple of 22.5,
     * and the modulo folds values near 360 back onto N. For 100: 111.25 / 22.5 = 4.9, index 4,
     * "E". For 350: 361.25 % 360 = 1.25, index 0, "N".
     */
    private String toCompassDirection(double degs) {
        // Shift negative bearings from -180 into the positive range
        double degrees = (degs < 0) && (degs >= -180) ? degs + 360 : degs;

        // After the shift, only 0 to 360 is accepted; anything below -180 or above 360 reports
        // "Unknown" rather than indexing the table.
        if ((degrees > 360) || (degrees < -180)) {
            return "Unknown";
        }

        String points[] = {
                "N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE",
                "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW", "N" };

        return points[(int) Math.floor(((degrees + 11.25) % 360) / 22.5)];
    }

    @Override
    public void onBindViewHolder(ReadingViewHolder holder, final int position) {

        EnvironmentItem item = readings.get(position);

        if (item != null) {

            // A line is shown only when its value is non-null and its string form is non-empty;
            // otherwise the line is hidden.
            if (item.getLocation() != null && item.getLocation().toString() != null && item.getLocation().toString().length() > 0) {
                holder.locationView.setVisibility(View.VISIBLE);
                holder.locationView.setText(context.getString(StringIds.labelLocation) + ": " + item.getLocation());
            }
            else {
                holder.locationView.setVisibility(View.GONE);
            }

            if (item.getCategory() != null && item.getCategory().toString() != null && item.getCategory().toString().length() > 0) {
                holder.categoryView.setVisibility(View.VISIBLE);
                holder.categoryView.setText(context.getString(StringIds.labelCategory) + ": " + item.getCategory());
            }
            else {
                holder.categoryView.setVisibility(View.GONE);
            }

            if (item.getStationName() != null && item.getStationName().toString() != null && item.getStationName().toString().length() > 0) {
                holder.stationNameView.setVisibility(View.VISIBLE);
                holder.stationNameView.setText(context.getString(StringIds.labelStationName) + " " + item.getStationName());
            }
            else {
                holder.stationNameView.setVisibility(View.GONE);
            }

            // Measurement lines also need the matching metric type, so only the selected metric's
            // lines appear; level needs type 1.
            if (item.getLevel() != null && item.getLevel().toString() != null && item.getLevel().toString().length() > 0
                    && metricType == 1) {
                holder.levelView.setVisibility(View.VISIBLE);
                holder.levelView.setText(context.getString(StringIds.labelLevel) + ": " + item.getLevel());
            }
            else {
                holder.levelView.setVisibility(View.GONE);
            }

            if (item.getConcentrationA() != null && item.getConcentrationA().toString() != null && item.getConcentrationA().toString().length() > 0
                    && metricType == 2) {
                holder.concentrationAView.setVisibility(View.VISIBLE);
                // The value is shown as received, with a fixed unit suffix; no conversion is
                // applied here or in the other measurement lines.
                holder.concentrationAView.setText(context.getString(StringIds.labelConcentrationA) + ": " + item.getConcentrationA() + " ug/m3");
            }
            else {
                holder.concentrationAView.setVisibility(View.GONE);
            }

            if (item.getConcentrationB() != null && item.getConcentrationB().toString() != null && item.getConcentrationB().toString().length() > 0
                    && metricType == 3) {
                holder.concentrationBView.setVisibility(View.VISIBLE);
                holder.concentrationBView.setText(context.getString(StringIds.labelConcentrationB) + ": " + item.getConcentrationB() + " ug/m3");
            }
            else {
                holder.concentrationBView.setVisibility(View.GONE);
            }

            if (item.getHumidity() != null && item.getHumidity().toString() != null && item.getHumidity().toString().length() > 0
                    && metricType == 4) {

                holder.humidityView.setVisibility(View.VISIBLE);
                holder.humidityView.setText(context.getString(StringIds.labelHumidity) + ": " + item.getHumidity() + " %");
            }
            else {
                holder.humidityView.setVisibility(View.GONE);
            }

            if (item.getTemperature() != null && item.getTemperature().toString() != null && item.getTemperature().toString().length() > 0
                    && metricType == 5) {

                holder.temperatureView.setVisibility(View.VISIBLE);
                holder.temperatureView.setText(context.getString(StringIds.labelTemperature) + ": " + item.getTemperature() + "℃");
            }
            else {
                holder.temperatureView.setVisibility(View.GONE);
            }

            // Feels-like and dew point share metric type 5 with temperature, so all three show
            // together.
            if (item.getFeelsLike() != null && item.getFeelsLike().toString() != null && item.getFeelsLike().toString().length() > 0
                    && metricType == 5) {

                holder.feelsLikeView.setVisibility(View.VISIBLE);
                holder.feelsLikeView.setText(context.getString(StringIds.labelFeelsLike) + ": " + item.getFeelsLike() + "℃");
            }
            else {
                holder.feelsLikeView.setVisibility(View.GONE);
            }

            if (item.getDewPoint() != null && item.getDewPoint().toString() != null & item.getDewPoint().toString().length() > 0
                    && metricType == 5) {

                holder.dewPointView.setVisibility(View.VISIBLE);
                holder.dewPointView.setText(context.getString(StringIds.labelDewPoint) + " : " + item.getDewPoint() + "℃");
            }
            else {
                holder.dewPointView.setVisibility(View.GONE);
            }

            // Wind speed, wind direction and gust speed all use metric type 6 and appear as a
            // group.
            if (item.getWindSpeed() != null && item.getWindSpeed().toString() != null && item.getWindSpeed().toString().length() > 0
                    && metricType == 6) {

                holder.windSpeedView.setVisibility(View.VISIBLE);
                holder.windSpeedView.setText(context.getString(StringIds.labelWindSpeed) + ": " + item.getWindSpeed() + " m/s");
            }
            else {
                holder.windSpeedView.setVisibility(View.GONE);
            }

            if (item.getWindDirection() != null && item.getWindDirection().toString() != null && item.getWindDirection().toString().length() > 0
                    && metricType == 6) {

                holder.windDirectionView.setVisibility(View.VISIBLE);
                String direction;
                try {
                    // For "225": 236.25 / 22.5 = 10.5, floor 10, so the row reads "SW".
                    direction = toCompassDirection(Double.parseDouble(item.getWindDirection().toString()));
                } catch (NumberFormatException e) {
                    direction = item.getWindDirection().toString();
                }
                // Numeric wind direction text is shown as a compass point. A non-numeric value is
                // shown as received.
                holder.windDirectionView.setText(context.getString(StringIds.labelWindDirection) + ": " + direction);
            }
            else {
                holder.windDirectionView.setVisibility(View.GONE);
            }

            if (item.getConcentrationC() != null && item.getConcentrationC().toString() != null && item.getConcentrationC().toString().length() > 0
                    && metricType == 7) {

                holder.concentrationCView.setVisibility(View.VISIBLE);
                holder.concentrationCView.setText(context.getString(StringIds.labelConcentrationC) + ": " + item.getConcentrationC() + " ug/m3");
            }
            else {
                holder.concentrationCView.setVisibility(View.GONE);
            }

            if (item.getGustSpeed() != null && item.getGustSpeed().toString() != null && item.getGustSpeed().toString().length() > 0
                    && metricType == 6) {

                holder.gustSpeedView.setVisibility(View.VISIBLE);
                holder.gustSpeedView.setText(context.getString(StringIds.labelGustSpeed) + ": " + item.getGustSpeed() + " m/s");
            }
            else {
                holder.gustSpeedView.setVisibility(View.GONE);
            }

            if (item.getNoiseLevel() != null && item.getNoiseLevel().toString() != null && item.getNoiseLevel().toString().length() > 0
                    && metricType == 8) {

                holder.noiseLevelView.setVisibility(View.VISIBLE);
                holder.noiseLevelView.setText(context.getString(StringIds.labelNoiseLevel) + ": " + item.getNoiseLevel() + " dB");
            }
            else {
                holder.noiseLevelView.setVisibility(View.GONE);
            }

            if (item.getSoilMoisture() != null && item.getSoilMoisture().toString() != null && item.getSoilMoisture().toString().length() > 0
                    && metricType == 9) {

                holder.soilMoistureView.setVisibility(View.VISIBLE);
                holder.soilMoistureView.setText(context.getString(StringIds.labelSoilMoisture) + ": " + item.getSoilMoisture() + " %");
            }
            else {
                holder.soilMoistureView.setVisibility(View.GONE);
            }

            if (item.getTimestamp() != null && item.getTimestamp().toString() != null && item.getTimestamp().toString().length() > 0) {
                holder.timestampView.setVisibility(View.VISIBLE);
                // The timestamp text is reformatted from the yyyy-MM-dd'T'HH:mm:ss pattern to
                // day-month-year with time, and the result is upper-cased.
                holder.timestampView.setText(context.getString(StringIds.labelTimestamp) + ": " + DateUtils.formatDate(item.getTimestamp().toString(), "yyyy-MM-dd'T'HH:mm:ss",
                        "dd-MM-yyyy HH:mm:ss", true).toUpperCase());
            }
            else {
                holder.timestampView.setVisibility(View.GONE);
            }

            // Notes, like location, category and station name, ignore the metric type.
            if (item.getNotes() != null && item.getNotes().toString() != null && item.getNotes().toString().length() > 0) {

                holder.notesView.setVisibility(View.VISIBLE);
                holder.notesView.setText(context.getString(StringIds.labelNotes) + ": " + item.getNotes());
            }
            else {
                holder.notesView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ReadingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row its layout params, and
        // RecyclerView adds the row itself.
        final View layoutView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.readingItem, parent, false);
        return new ReadingViewHolder(layoutView);
    }

    @Override
    public int getItemCount() {
        return readings.size();
    }

    /**
     * Holds every line view of a reading row, looked up once so each bind only sets text and
     * visibility.
     */
    public class ReadingViewHolder extends RecyclerView.ViewHolder {

        TextView levelView;
        TextView locationView;
        TextView concentrationCView;
        TextView timestampView;
        TextView temperatureView;
        TextView concentrationBView;
        TextView concentrationAView;
        TextView humidityView;
        TextView windDirectionView;
        TextView feelsLikeView;
        TextView gustSpeedView;
        TextView categoryView;
        TextView noiseLevelView;
        TextView soilMoistureView;
        TextView dewPointView;
        TextView notesView;
        TextView windSpeedView;
        TextView stationNameView;

        public ReadingViewHolder(View view) {
            super(view);

            concentrationAView = (TextView) view.findViewById(ViewIds.viewIdConcentrationA);
            temperatureView = (TextView) view.findViewById(ViewIds.viewIdTemperature);
            gustSpeedView = (TextView) view.findViewById(ViewIds.viewIdGustSpeed);
            dewPointView = (TextView) view.findViewById(ViewIds.viewIdDewPoint);
            feelsLikeView = (TextView) view.findViewById(ViewIds.viewIdFeelsLike);
            concentrationCView = (TextView) view.findViewById(ViewIds.viewIdConcentrationC);
            windSpeedView = (TextView) view.findViewById(ViewIds.viewIdWindSpeed);
            levelView = (TextView) view.findViewById(ViewIds.viewIdLevel);
            locationView = (TextView) view.findViewById(ViewIds.viewIdLocation);
            stationNameView = (TextView) view.findViewById(ViewIds.viewIdStationName);
            humidityView = (TextView) view.findViewById(ViewIds.viewIdHumidity);
            concentrationBView = (TextView) view.findViewById(ViewIds.viewIdConcentrationB);
            windDirectionView = (TextView) view.findViewById(ViewIds.viewIdWindDirection);
            noiseLevelView = (TextView) view.findViewById(ViewIds.viewIdNoiseLevel);
            soilMoistureView = (TextView) view.findViewById(ViewIds.viewIdSoilMoisture);
            categoryView = (TextView) view.findViewById(ViewIds.viewIdCategory);
            notesView = (TextView) view.findViewById(ViewIds.viewIdNotes);
            timestampView = (TextView) view.findViewById(ViewIds.viewIdTimestamp);
        }
    }
}
