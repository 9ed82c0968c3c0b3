package template.wrap;

import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;

/**
 * Used for a value that's a number.
 *
 * @see TemplateModel
 *
 */
public interface TemplateNumberModel
        extends
        TemplateModel
{
    /**
     * @return the value as a <tt>java.lang.Number</tt> object.
     */
    Number getAsNumber() throws TemplateModelException;

}
