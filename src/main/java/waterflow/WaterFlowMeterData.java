/*
 * Getter-only holder of a water-flow download: a list of readings, each with its update time and
 * three flow values kept as untyped Objects.
 */
package waterflow;

import java.util.List;

/** The water-flow readings of a time range ("WaterFlowMeter_DownloadData_CKC2.0"). */
public class WaterFlowMeterData {
    private List<Reading> readings;

    public List<Reading> getReadings() {
        return readings;
    }

    /**
     * Static, so a Reading can be created without an enclosing WaterFlowMeterData instance.
     */
    public static class Reading {
        private String updatedOn;
        private Object dayFlowTotal;
        private Object totalFlowRate;
        private Object instantaneousFlow;

        public String getUpdatedOn() {
            return updatedOn;
        }

        public Object getDayFlowTotal() {
            return dayFlowTotal;
        }

        public Object getTotalFlowRate() {
            return totalFlowRate;
        }

        public Object getInstantaneousFlow() {
            return instantaneousFlow;
        }
    }
}
