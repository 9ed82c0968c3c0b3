package stp;

import java.util.List;
import readings.StpReading;

/** The STP readings of a time range ("STP_DownloadData_CKC2.0"). */
public class StpData {
    private List<StpReading> readings;

    public List<StpReading> getReadings() {
        return readings;
    }
}
