package com.peltalia.mycity.service.model.request.viewtypelist;

/** The where of a module's contents or schema filter: the module's id. */
public class Where {
    private String moduleId;

    public void setModuleId(String moduleId) { this.moduleId = moduleId; }
}
