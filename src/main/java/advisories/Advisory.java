/*
 * Holds an advisory's title, label, description and date as strings behind getters only; nothing
 * here sets the fields, so they stay null unless filled from outside.
 */
package advisories;

/** An advisory issued for a pond incident. */
public class Advisory {
    private String title;
    private String label;
    private String description;
    private String date;

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }
}
