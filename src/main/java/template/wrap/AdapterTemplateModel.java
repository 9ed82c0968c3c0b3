package template.wrap;

import freemarker.template.TemplateModel;

/**
 * Gives back the Java object behind a template model. The hint is the class the caller would like
 * returned.
 */
public interface AdapterTemplateModel
        extends
        TemplateModel
{

    /**
     * @return the adapted object, using the given class as a hint.
     */
    Object getAdaptedObject(final Class hint);

}
