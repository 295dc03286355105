package org.pf.tools.cda.base.model.workset;

import java.io.File;
import java.util.Collection;

import org.pf.file.FileUtil;
import org.pf.tools.cda.base.model.IStringRepresentation;

/**
 * Very simple container for a classpath part definition.
 */
public class ClasspathPartDefinition implements IStringRepresentation
  {
    /**
     * Shared zero-length array, returned instead of null.
     */
    public final static ClasspathPartDefinition EMPTY_ARRAY[] = {};

    /**
     * (Simple) definition of a classpath element to add. Can be a file or path and patterns may be used
     * (e.g. '../somefolder/*.jar').
     */
    private String definition = null;

    public String getDefinition()
      {
        return definition;
      }

    /**
     * Definition type.
     */
    private ClasspathPartDefinitionType type = ClasspathPartDefinitionType.BINARIES;

    public ClasspathPartDefinitionType getType()
      {
        return type;
      }

    public void setType(ClasspathPartDefinitionType newValue)
      {
        type = newValue;
      }

    /**
     * A null collection yields EMPTY_ARRAY. Any element that is not a ClasspathPartDefinition
     * makes toArray throw ArrayStoreException.
     */
    public static ClasspathPartDefinition[] collectionToArray(Collection coll)
      {
        if (coll == null)
            return EMPTY_ARRAY;
        ClasspathPartDefinition array[] = new ClasspathPartDefinition[coll.size()];
        coll.toArray(array);
        return array;
      }

    /**
     * Constructor.
     * 
     * @param definition
     *            The definition.
     */
    public ClasspathPartDefinition(String definition)
      {
        this(definition, ClasspathPartDefinitionType.BINARIES);
      }

    /**
     * Constructor.
     * 
     * @param definition
     *            The definition.
     * @param definitionType
     *            The definition's type.
     */
    public ClasspathPartDefinition(String definition, ClasspathPartDefinitionType definitionType)
      {
        // Only the definition is checked. A null type is accepted here but makes hashCode throw.
        if (definition == null)
            throw new IllegalArgumentException("definition must not be null!");
        setDefinition(definition);
        setType(definitionType);
      }

    @Override
    public String toString()
      {
        return "CPD(" + getDefinition() + ")";
      }

    @Override
    public String getStringRepresentation()
      {
        return getDefinition();
      }

    public boolean isPattern()
      {
        return getDefinition().indexOf('*') >= 0 || getDefinition().indexOf('?') >= 0;
      }

    public boolean isEclipseProjectClasspath()
      {
        File file = new File(getDefinition());
        String filename = file.getName();
        // Only the last path element is compared, exactly, so "proj/.classpath" matches but
        // "proj/.CLASSPATH" does not.
        return ".classpath".equals(filename);
      }

    public ClasspathPartDefinition copy()
      {
        // The stored definition passes through setDefinition again before the type is copied over.
        ClasspathPartDefinition copy = new ClasspathPartDefinition(getDefinition());
        copy.setType(getType());
        return copy;
      }

    /**
     * Setter property for definition.
     */
    public void setDefinition(String newValue)
      {
        // Every stored definition is normalized by javaFilename, so equals and hashCode work on
        // the normalized form.
        definition = fileUtil().javaFilename(newValue);
      }

    /**
     * Equality test. Objects are equal if the other one is a ClasspathPartDefinition and their definition and type
     * properties are equal as well.
     */
    @Override
    public boolean equals(Object object)
      {
        if (!(object instanceof ClasspathPartDefinition))
            return false;
        ClasspathPartDefinition other = (ClasspathPartDefinition) object;
        if (this.getType() != other.getType())
            return false;
        return this.getDefinition().equals(other.getDefinition());
      }

    /**
     * Hash code. Combines the definition's and the type's hash codes.
     */
    @Override
    public int hashCode()
      {
        // Uses the same two fields as equals, so equal definitions give equal hash codes.
        return this.getDefinition().hashCode() ^ this.getType().hashCode();
      }

    protected FileUtil fileUtil()
      {
        return FileUtil.current();
      }
  }
