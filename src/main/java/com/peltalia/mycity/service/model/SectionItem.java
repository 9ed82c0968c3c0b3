/*
 * Holds a name, phone number and designation for one list row, and orders rows by name through
 * compareTo.
 */
package com.peltalia.mycity.service.model;

public class SectionItem implements Comparable<SectionItem> {
    private String  designation;
    private String  childItem;
    private String phoneNumber;


    public SectionItem() {
    }

    /**
     * Arguments go name, phone, role; the third becomes designation, so swapping phone and role
     * stores them in the wrong fields.
     */
    public SectionItem(String childItem, String phoneNum, String role) {
        this.childItem = childItem;
        this.phoneNumber = phoneNum;
        this.designation = role;
    }

    @Override
    public int compareTo(SectionItem item) {
        // Uses String's case-sensitive natural order on childItem, so "Zed" sorts before "ann"; a
        // null childItem on either item throws NullPointerException.
        return this.getChildItem().compareTo(item.getChildItem());
    }

    @Override
    public boolean equals(Object object) {
        return false;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public String getChildItem() {
        return childItem;
    }

    public String getDesignation() {
        return designation;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setChildItem(String childItem) {
        this.childItem = childItem;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }


}
