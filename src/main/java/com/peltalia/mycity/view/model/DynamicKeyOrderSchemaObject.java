/*
 * A mutable bean for one schema field of a module record. Most of its fields can only be set; just
 * the order, the type and the key value can be read back. Callers fill it from the schema and the
 * record's values, then read back those three.
 */
package com.peltalia.mycity.view.model;

import java.util.ArrayList;

/** One field of a module's record, described by its schema: key, label, order, type and value. */
public class DynamicKeyOrderSchemaObject {
    private String keyName;
    private String description;
    /**
     * Boxed, so getOrder returns null until setOrder is called, although setOrder itself takes a
     * plain int.
     */
    private Integer order;
    private boolean required;
    private String type;
    private ArrayList<String> _search_after;
    private int _total_count;
    private String userId;
    private String id;
    private String elementKey;
    private String keyValue;
    /**
     * latitude and longitude stay 0 unless they are set.
     */
    private double latitude;
    private double longitude;
    /**
     * Set through setEnum, the one setter whose name does not match its field.
     */
    private ArrayList<Enum> enumList;
    private boolean multiple;
    /**
     * Held as given by setOneOf, without copying, so later changes to the caller's list show up
     * here.
     */
    private ArrayList<OneOf> oneOf;
    private String title;
    private String moduleId;

    public void setKeyName(String keyName) { this.keyName = keyName; }
    public void setDescription(String description) { this.description = description; }
    public Integer getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
    public void setRequired(boolean required) { this.required = required; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public void set_search_after(ArrayList<String> _search_after) { this._search_after = _search_after; }
    public void set_total_count(int _total_count) { this._total_count = _total_count; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setId(String id) { this.id = id; }
    public void setElementKey(String elementKey) { this.elementKey = elementKey; }
    public String getKeyValue() { return keyValue; }
    /**
     * The only value, apart from order and type, that callers can read back out of this object.
     */
    public void setKeyValue(String keyValue) { this.keyValue = keyValue; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public void setEnum(ArrayList<Enum> enumList) { this.enumList = enumList; }
    public void setMultiple(boolean multiple) { this.multiple = multiple; }
    public void setOneOf(ArrayList<OneOf> oneOf) { this.oneOf = oneOf; }
    public void setTitle(String title) { this.title = title; }
    public void setModuleId(String moduleId) { this.moduleId = moduleId; }
}
