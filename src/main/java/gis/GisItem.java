/*
 * Mirrors one feature: a GisItem holds one Properties and one Geometry, each a static nested
 * record filled by field name. Either part stays null when its key is absent, so readers check
 * both before use.
 */
package gis;

import java.util.List;

/** One network object: its properties and its point as [longitude, latitude]. */
public class GisItem {
    /**
     * Null when the JSON has no properties object.
     */
    private Properties properties;
    private Geometry geometry;

    public Properties getProperties() {
        return properties;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    /**
     * Static, so it needs no enclosing GisItem instance to be created.
     */
    public static class Properties {
        /**
         * A boxed Long, so a missing id stays null rather than 0.
         */
        private Long objectId;
        private String companyName;
        private String fullAddress;
        private String grampanchayat;
        private String departmentType;
        private String installationAgency;
        private String maintenanceAgency;
        private String installationDate;
        /**
         * Easting and northing are untyped and kept raw; they are separate from the geometry's
         * coordinate pair.
         */
        private Object easting;
        private Object northing;
        private String installationType;
        private String rightOfWay;
        private String dcslBrother;

        public Long getObjectId() {
            return objectId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getFullAddress() {
            return fullAddress;
        }

        public String getGrampanchayat() {
            return grampanchayat;
        }

        public String getDepartmentType() {
            return departmentType;
        }

        public String getInstallationAgency() {
            return installationAgency;
        }

        public String getMaintenanceAgency() {
            return maintenanceAgency;
        }

        public String getInstallationDate() {
            return installationDate;
        }

        public Object getEasting() {
            return easting;
        }

        public Object getNorthing() {
            return northing;
        }

        public String getInstallationType() {
            return installationType;
        }

        public String getRightOfWay() {
            return rightOfWay;
        }

        public String getDcslBrother() {
            return dcslBrother;
        }
    }

    /**
     * Only the coordinate list is read from the geometry object.
     */
    public static class Geometry {
        /**
         * For [10.5, 20.25], get(0) is the longitude 10.5 and get(1) the latitude 20.25; a list
         * shorter than two makes get(1) throw.
         */
        private List<Double> coordinates;

        public List<Double> getCoordinates() {
            return coordinates;
        }
    }
}
