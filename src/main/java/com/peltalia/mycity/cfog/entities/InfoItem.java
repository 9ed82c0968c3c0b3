package com.peltalia.mycity.cfog.entities;

/** A labelled value shown for the tapped point of a history graph. */
public class InfoItem {
    private final String title;
    private final String value;

    public InfoItem(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
