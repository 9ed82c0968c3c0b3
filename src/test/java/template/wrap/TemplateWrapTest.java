/*
 * JUnit tests pin down three FreeMarker model helpers. The wrapper wraps a String but rejects a
 * plain Object and the ?api view, each with a fixed message. The scalar gives null from
 * ofNullable(null) and from toString, but an empty string from getAsString. The sequence copies
 * its source list, returns the same model each time an index is read, and returns null for indexes
 * out of range.
 */
package template.wrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;
import freemarker.template.TemplateScalarModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TemplateWrapTest {

    @Test
    public void denyingWrapperRefusesUnknownTypesAndTheApiView() throws Exception {
        assertEquals("x", ((TemplateScalarModel) DenyingObjectWrapper.INSTANCE.wrap("x")).getAsString());
        try {
            DenyingObjectWrapper.INSTANCE.wrap(new Object());
            fail();
        } catch (TemplateModelException e) {
            assertEquals("SimpleObjectWrapper deliberately won't wrap this type: java.lang.Object", e.getMessage());
        }
        try {
            DenyingObjectWrapper.INSTANCE.wrapAsAPI("x");
            fail();
        } catch (TemplateModelException e) {
            assertEquals("SimpleObjectWrapper deliberately doesn't allow ?api.", e.getMessage());
        }
    }

    @Test
    public void scalarKeepsNullApartFromEmpty() {
        assertNull(SimpleScalar.ofNullable(null));
        assertEquals("v", SimpleScalar.ofNullable("v").getAsString());
        assertEquals("", new SimpleScalar(null).getAsString());
        assertNull(new SimpleScalar(null).toString());
    }

    @Test
    public void sequenceCopiesItsSourceAndWrapsEachElementOnce() throws Exception {
        List<Object> source = new ArrayList<>(List.of("a"));
        SimpleSequence sequence = new SimpleSequence(source);
        // Added after construction; the size of 2 below proves the sequence kept a copy of the
        // list.
        source.add("ignored");
        SimpleScalar model = new SimpleScalar("m");
        // A value that is already a model is stored as is, which the assertSame on index 1 checks.
        sequence.add(model);
        assertEquals(2, sequence.size());
        TemplateModel first = sequence.get(0);
        assertEquals("a", ((TemplateScalarModel) first).getAsString());
        assertSame(first, sequence.get(0));
        assertSame(model, sequence.get(1));
        assertNull(sequence.get(2));
        assertNull(sequence.get(-1));
        try {
            // With the denying wrapper, the plain Object element cannot become a model, so
            // building or reading the sequence must throw.
            new SimpleSequence(List.of(new Object()), DenyingObjectWrapper.INSTANCE).get(0);
            fail();
        } catch (TemplateModelException expected) {
        }
    }
}
