package com.peltalia.mycity.service.model.request;

/** The LoopBack-style filter of GET cms/1.0.0/modules/{tenantId}, sent as JSON in the filter query. */
public class DashboardSectionsRequest {
    private String include;
    private String order;
    private DashboardSectionWhere where;

    public void setInclude(String include) { this.include = include; }
    public void setOrder(String order) { this.order = order; }
    public void setWhere(DashboardSectionWhere where) { this.where = where; }
}
