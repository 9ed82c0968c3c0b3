package com.peltalia.mycity.view.model.geopolygon;

import java.util.List;

/** A content record of a geo-fencing module: its Title and a GeoJSON polygon (rings of [lng, lat]). */
public class GeoPolyGonModuleResponse {
    private String id;
    private String moduleId;
    private Data data;

    public String getId() { return id; }
    public String getModuleId() { return moduleId; }
    public Data getData() { return data; }

    public static class Data {
        private String Title;
        private Geometry geometry;

        public String getTitle() { return Title; }
        public Geometry getGeometry() { return geometry; }
    }

    public static class Geometry {
        private String type;
        private List<List<List<Double>>> coordinates;

        public String getType() { return type; }
        public List<List<List<Double>>> getCoordinates() { return coordinates; }
    }
}
