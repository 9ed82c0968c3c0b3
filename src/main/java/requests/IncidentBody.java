package requests;

/** The body of a data-set request: one incident. */
public class IncidentBody {
    private GrievanceData data;

    public void setData(GrievanceData data) {
        this.data = data;
    }
}
