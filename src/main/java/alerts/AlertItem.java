package alerts;

import alert.StationItem;
import java.util.List;

/** The water-flow stations of "WaterFlowMeeter_CKC2.0". */
public class AlertItem {
    private List<StationItem> stations;

    public List<StationItem> getStations() {
        return stations;
    }
}
