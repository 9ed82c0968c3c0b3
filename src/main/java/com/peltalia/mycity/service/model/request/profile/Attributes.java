/*
 * Three optional flags, held as nullable objects so that unset ones stay null and are left out of
 * the JSON.
 */
package com.peltalia.mycity.service.model.request.profile;

/** The user's flags; an update sends only the ones it sets. */
public class Attributes {
    private String selfQuaratine;
    private Boolean profile;
    private Boolean trackMe;

    public String getSelfQuaratine() { return selfQuaratine; }
    public Boolean getProfile() { return profile; }
    public Boolean getTrackMe() { return trackMe; }
    public void setSelfQuaratine(String selfQuaratine) { this.selfQuaratine = selfQuaratine; }
    /**
     * The setters take a primitive boolean, so once a flag is set it is boxed and always sent. Its
     * getter returns null until then.
     */
    public void setProfile(boolean profile) { this.profile = profile; }
    public void setTrackMe(boolean trackMe) { this.trackMe = trackMe; }
}
