/*
 * Holds one city module as the home screen reads it: texts, icon and web links, a display type,
 * access flags, permission names and a category. Fields filled from the server have getters only.
 * The authentication flag and the four citizen flags also have setters, so the app can overwrite
 * them after parsing. The section and its nested Category are both Serializable, so a section can
 * be written out whole together with its category.
 */
package com.peltalia.mycity.service.model.response.dashboard;

import java.io.Serializable;
import java.util.List;

/**
 * A module of the city (GET cms/1.0.0/modules/{tenantId}), shown as a home tile. The citizen flags are set from
 * permissions on the device.
 */
public class DashboardSectionsResponse implements Serializable {
    private String id;
    private String title;
    private String description;
    private String iconUrl;
    private String webUrl;
    private int uiType;
    /**
     * Named with the is prefix, so the field and isPublic() share one spelling; it has no setter
     * and keeps whatever value it was parsed with.
     */
    private boolean isPublic;
    private boolean isAuthentication;
    private List<String> permissions;
    private Category category;
    private boolean citizenModule;
    private boolean citizenUpdate;
    private boolean citizenDelete;
    private boolean citizenView;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getIconUrl() { return iconUrl; }
    public String getWebUrl() { return webUrl; }
    public int getUiType() { return uiType; }
    public boolean isPublic() { return isPublic; }
    public boolean isAuthentication() { return isAuthentication; }
    public void setAuthentication(boolean authentication) { isAuthentication = authentication; }
    public List<String> getPermissions() { return permissions; }
    public Category getCategory() { return category; }
    public boolean isCitizenModule() { return citizenModule; }
    public void setCitizenModule(boolean citizenModule) { this.citizenModule = citizenModule; }
    public boolean isCitizenUpdate() { return citizenUpdate; }
    public void setCitizenUpdate(boolean citizenUpdate) { this.citizenUpdate = citizenUpdate; }
    public boolean isCitizenDelete() { return citizenDelete; }
    public void setCitizenDelete(boolean citizenDelete) { this.citizenDelete = citizenDelete; }
    public boolean isCitizenView() { return citizenView; }
    public void setCitizenView(boolean citizenView) { this.citizenView = citizenView; }

    /** The module's category (the filter's include), whose order sorts the home sections. */
    public static class Category implements Serializable {
        private String id;
        private String name;
        private String iconUrl;
        /**
         * A primitive int, so a category with no order reads as 0 rather than null, and ties with
         * any other category whose order is 0.
         */
        private int order;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getIconUrl() { return iconUrl; }
        public int getOrder() { return order; }
    }
}
