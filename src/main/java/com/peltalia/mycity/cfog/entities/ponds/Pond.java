package com.peltalia.mycity.cfog.entities.ponds;

import java.util.List;

/** A pond or farm with its health level and the people it is assigned to. */
public class Pond {
    private String pondHealthLevel;
    private String productType;
    private List<AssignedTo> assignedTo;

    public String getPondHealthLevel() { return pondHealthLevel; }
    public String getProductType() { return productType; }
    public List<AssignedTo> getAssignedTo() { return assignedTo; }

    /** A person a pond is assigned to. */
    public static class AssignedTo {
        private String phone;

        public String getPhone() { return phone; }
    }
}
