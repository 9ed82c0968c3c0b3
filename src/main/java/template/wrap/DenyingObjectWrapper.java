/*
 * Narrows FreeMarker's DefaultObjectWrapper so that objects it has no built-in model for, and any
 * ?api request, raise TemplateModelException instead of reaching templates.
 */
package template.wrap;

import freemarker.template.DefaultObjectWrapper;
import freemarker.template.TemplateHashModel;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;

/**
 * Object wrapper that refuses to wrap unknown types and to expose an API view.
 */
public class DenyingObjectWrapper extends DefaultObjectWrapper
{
    /**
     * One shared instance, visible only within this package.
     */
    static final DenyingObjectWrapper INSTANCE = new DenyingObjectWrapper();

    @Override
    protected TemplateModel handleUnknownType(final Object obj) throws TemplateModelException
    {
        throw new TemplateModelException("SimpleObjectWrapper deliberately won't wrap this type: " + obj.getClass().getName());
    }

    @Override
    public TemplateHashModel wrapAsAPI(final Object obj) throws TemplateModelException
    {
        throw new TemplateModelException("SimpleObjectWrapper deliberately doesn't allow ?api.");
    }


}
