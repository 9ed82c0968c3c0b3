package com.peltalia.mycity.cfog.entities;

import java.io.Serializable;

/** One reading of a device, at its timestamp (yyyy-MM-dd'T'HH:mm:ss.SSSZ). */
public class HistoryEntity implements Serializable {
    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }
}
