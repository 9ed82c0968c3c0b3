package template.wrap;

import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;
import freemarker.template.TemplateSequenceModel;

/**
 * A node with a parent, a name, a namespace, children and a type.
 *
 * @see TemplateModel
 */
public interface TemplateNodeModel
        extends
        TemplateModel
{

    /**
     * @return the parent node of this node.
     */
    TemplateNodeModel getParentNode() throws TemplateModelException;

    /**
     * @return the name of this node.
     */
    String getNodeName() throws TemplateModelException;

    /**
     * @return the namespace of this node.
     */
    String getNodeNamespace() throws TemplateModelException;

    /**
     * @return the sequence of the children of this node.
     */
    TemplateSequenceModel getChildNodes() throws TemplateModelException;

    /**
     * @return the type of this node.
     */
    String getNodeType() throws TemplateModelException;

}
