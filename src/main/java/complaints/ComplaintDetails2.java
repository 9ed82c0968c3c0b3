/*
 * A read-only waste-complaint record with getters only, filled by field name. It is Serializable
 * so it can be passed whole.
 */
package complaints;

import java.io.Serializable;

/** A waste complaint of "SWM-Complaintsdetails". */
public class ComplaintDetails2 implements Serializable {
    private String complaintNo;
    private String categoryName;
    private String complaint;
    private String address;
    private String complaintType;
    private String consumerName;
    /**
     * Stays the raw string the dataset sent; nothing here parses or validates it.
     */
    private String complaintDate;

    public String getComplaintNo() {
        return complaintNo;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getComplaint() {
        return complaint;
    }

    public String getAddress() {
        return address;
    }

    public String getComplaintType() {
        return complaintType;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public String getComplaintDate() {
        return complaintDate;
    }
}
