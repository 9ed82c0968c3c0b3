/*
 * Signals that a template couldn't be found and keeps its name and source; as a
 * FileNotFoundException, handlers for that type or for IOException catch it.
 */
package template.wrap;

import java.io.FileNotFoundException;

public final class TemplateNotFoundException
        extends
        FileNotFoundException
{

    private final String templateName;
    private final Object source;

    public TemplateNotFoundException(final String templateName,
                                     final Object source,
                                     String message)
    {
        super(message);
        this.templateName = templateName;
        this.source = source;
    }


}
