package com.peltalia.mycity.gurugramcomplaints.service.response;

/** A complaint or pass category (its type says which). */
public class GetCategoryResponse {
    private String id;
    private String categoryName;

    public GetCategoryResponse(String id, String categoryName) {
        this.id = id;
        this.categoryName = categoryName;
    }

    public String getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
