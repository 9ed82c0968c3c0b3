/*
 * Holds one camera record's id, name, status, position and update time behind getters only;
 * nothing here sets the fields, so missing values stay null.
 */
package bins;

/** A camera of "CameraIP-Data_new". */
public class BinItem {
    private String cameraId;
    private String name;
    private String status;
    private Object latitude;
    private Object longitude;
    private String updateTime;

    public String getCameraId() {
        return cameraId;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public Object getLatitude() {
        return latitude;
    }

    public Object getLongitude() {
        return longitude;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
