package template.wrap;

import freemarker.template.ObjectWrapper;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;
import freemarker.template.TemplateSequenceModel;
import freemarker.template.WrappingTemplateModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A simple implementation of the <tt>TemplateSequenceModel</tt> interface that
 * stores a sequence of <tt>TemplateModel</tt> objects in its own elements.
 *
 */
public class SimpleSequence
        extends
        WrappingTemplateModel
        implements
        TemplateSequenceModel,
        Serializable
{

    /**
     * add() resets this to null. Any cached view of list must be dropped whenever list changes.
     */
    private List cachedList;
    protected final List list;

    /**
     * Creates a new empty <code>SimpleSequence</code>.
     */
    public SimpleSequence()
    {
        // The cast picks the ObjectWrapper constructor, because a bare null would match both it
        // and the Collection one.
        this((ObjectWrapper) null);
    }

    /**
     * Creates a new empty <code>SimpleSequence</code> with a given list capacity.
     *
     * @param capacity specifies the list capacity. This growable list
     *                 will gradually increase its capacity as elements are added.
     */
    public SimpleSequence(int capacity)
    {
        // Unlike the other constructors, this one passes no wrapper up and relies on the
        // superclass's no-argument constructor.
        list = new ArrayList(capacity);
    }

    /**
     * Creates a new <code>SimpleSequence</code> based on the elements in
     * a supplied <code>Collection</code>.
     *
     * @param collection the <code>Collection</code> from which elements will be
     *                   copied into this <code>SimpleSequence</code>. Objects implementing
     *                   the <code>TemplateModel</code> interface are returned as-is; any other
     *                   object is wrapped when it is first read.
     */
    public SimpleSequence(Collection collection)
    {
        this(collection, null);
    }

    public SimpleSequence(Collection collection, ObjectWrapper wrapper)
    {
        super(wrapper);
        // The elements are copied, so later changes to the source collection and to this sequence
        // do not affect each other. A null collection throws here.
        list = new ArrayList(collection);
    }

    public SimpleSequence(ObjectWrapper wrapper)
    {
        super(wrapper);
        list = new ArrayList();
    }

    @Override
    public TemplateModel get(int i) throws TemplateModelException
    {
        try
        {
            // Elements are wrapped lazily. The first read wraps a plain object and stores the
            // model back in its place, so later reads return the same model and wrap runs at most
            // once per element.
            Object obj = list.get(i);
            if (obj instanceof TemplateModel)
            {
                return (TemplateModel) obj;
            }
            TemplateModel model = wrap(obj);
            list.set(i, model);
            return model;
        }
        catch (IndexOutOfBoundsException ioobe)
        {
            // An out-of-range index, negative or too large, returns null instead of throwing. For
            // example, with 3 elements get(3) returns null.
            return null;
        }
    }

    /**
     * Adds an object to this sequence. Objects that are not a <code>TemplateModel</code>
     * are wrapped when they are first read through {@link #get(int)}.
     * This changes the internal copy, not any collection this sequence was created from.
     */
    public void add(Object object)
    {
        list.add(object);
        // No longer valid cache:
        cachedList = null;
    }

    /**
     * @return the number of objects in this sequence
     */
    @Override
    public int size()
    {
        return list.size();
    }

    /**
     * Returns a String representation of the List that this sequence wraps around.
     *
     * @return The string of elements in the list separated by ", " and enclosed by "[" and "]"
     */
    @Override
    public String toString()
    {
        // Prints raw objects and any models that have already replaced them, so the output depends
        // on which elements have been read.
        return list.toString();
    }


}
