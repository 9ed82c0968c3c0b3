/*
 * One complaint category as Gson reads it from the SWM service. SerializedName maps the service's
 * capitalised JSON keys onto the fields, and Serializable lets a list of categories go through
 * Java object streams.
 */
package com.peltalia.mycity.commonresources.model.swm;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A waste complaint category of the SWM complaint service. */
public class SWMCategory implements Serializable {
    /**
     * Only this string has to match the service's JSON key, so the Java field can be renamed but
     * the string cannot.
     */
    @SerializedName("CategoryId")
    private String categoryId;
    @SerializedName("CategoryName")
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
