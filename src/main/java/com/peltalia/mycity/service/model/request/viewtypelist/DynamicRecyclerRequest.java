package com.peltalia.mycity.service.model.request.viewtypelist;

/** The LoopBack-style filter of a module's contents or schema, sent as JSON in the filter query. */
public class DynamicRecyclerRequest {
    private String order;
    private Integer limit;
    private Where where;

    public void setOrder(String order) { this.order = order; }
    public void setLimit(int limit) { this.limit = limit; }
    public void setWhere(Where where) { this.where = where; }
}
