/*
 * Wraps one string as a FreeMarker scalar. ofNullable maps null to no model at all, while a null
 * passed to the constructor reads as an empty string through getAsString.
 */
package template.wrap;

import freemarker.template.TemplateScalarModel;

import java.io.Serializable;

/**
 * A scalar model holding a string value.
 */
public final class SimpleScalar
        implements
        TemplateScalarModel,
        Serializable
{
    private final String value;

    public SimpleScalar(final String value)
    {
        this.value = value;
    }

    public static SimpleScalar ofNullable(final String value)
    {
        return value != null ? new SimpleScalar(value) : null;
    }

    @Override
    public String getAsString()
    {
        return value == null ? "" : value;
    }

    @Override
    public String toString()
    {
        // May return null, unlike getAsString().
        return value;
    }


}
