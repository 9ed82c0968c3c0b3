package com.peltalia.mycity.view.model;

/** An option of a radio field (the schema's oneOf), marked when the record holds it. */
public class OneOf {
    private String description;
    private String value;
    private boolean selected;

    public void setDescription(String description) { this.description = description; }
    public void setValue(String value) { this.value = value; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
