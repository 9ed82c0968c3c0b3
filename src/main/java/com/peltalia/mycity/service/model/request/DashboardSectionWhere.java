package com.peltalia.mycity.service.model.request;

/** The where of a modules filter; fields left null are left out of the JSON. */
public class DashboardSectionWhere {
    private String tenantId;
    private String parentModuleId;
    private String moduleLevel;
    private PlatformType platformType;

    public void setTenantId(String tenantId) { this.tenantId = tenantId; }
    public void setParentModuleId(String parentModuleId) { this.parentModuleId = parentModuleId; }
    public void setModuleLevel(String moduleLevel) { this.moduleLevel = moduleLevel; }
    public void setPlatformType(PlatformType platformType) { this.platformType = platformType; }
}
