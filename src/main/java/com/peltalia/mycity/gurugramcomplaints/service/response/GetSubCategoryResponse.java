package com.peltalia.mycity.gurugramcomplaints.service.response;

/** A sub-category of a category; for a pass, the purpose of movement. */
public class GetSubCategoryResponse {
    private String subCategoryName;

    public GetSubCategoryResponse(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }
}
