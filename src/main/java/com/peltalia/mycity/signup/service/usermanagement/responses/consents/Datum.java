package com.peltalia.mycity.signup.service.usermanagement.responses.consents;

/** One consent: its name, its text and a link to the full text. */
public class Datum {
    private String name;
    private String description;
    private String url;

    public String getName() { return name; }
    public String getDescription() { return description; }
    public String getUrl() { return url; }
}
