package com.peltalia.mycity.view.model;

/** An option of a select field (the schema's enum), marked when the record holds it. */
public class Enum {
    private String key;
    private String value;
    private boolean selected;

    public void setKey(String key) { this.key = key; }
    public void setValue(String value) { this.value = value; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
