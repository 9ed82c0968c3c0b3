package com.peltalia.mycity.service.model.request;

import java.util.ArrayList;

/** The platformType condition of a modules filter: one of the listed platforms. */
public class PlatformType {
    private ArrayList<String> inq;

    public void setInq(ArrayList<String> inq) { this.inq = inq; }
}
