/*
 * Request fragment holding five string identifiers (tenant, module id, module type, city and
 * feed), each with a getter and setter; there are no defaults, so unset fields stay null.
 */
package com.peltalia.mycity.service.model.request.weather;

public class Where {
    private String tenantId;

    private String moduleId;

    private String moduleType;

    private String cityId;
    private String feed;

    public String getCityId() {
        return cityId;
    }

    public String getFeed() {
        return feed;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getModuleType() {
        return moduleType;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setFeed(String feed) {
        this.feed = feed;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public String toString() {
        // Only tenantId, moduleType and cityId are printed, joined with no closing quote or
        // separator; tenant t1, type w and city c give where{tenantId = 't1moduleType = 'wcityId =
        // 'c}.
        return "where{" +

                "tenantId = '" + tenantId +
                "moduleType = '" + moduleType +
                "cityId = '" + cityId +
                "}";
    }
}
