package gis;

import java.util.List;

/** The fibre-network objects of "GIS-OFCNetwork". */
public class GisNetworkData {
    private List<GisItem> items;

    public List<GisItem> getItems() {
        return items;
    }
}
