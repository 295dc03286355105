/*
 * Represents one directed dependency edge from a source type to a target type, classified as plain
 * use, extension or implementation. The two-argument constructor starts the edge as a use and then
 * asks the source whether it directly extends or implements the target, which may trigger lazy
 * loading of the source. The three-argument constructor keeps the classification it is given.
 */
package org.pf.tools.cda.base.model;

import java.util.Collection;

import org.pfsw.odem.DependencyClassification;

public class ClassInformationDependency extends AnalyzableElementDependency<ClassInformation,ClassInformation> {
    
    /**
     * Shared result that collectionToArray returns for a null collection.
     */
    public static final ClassInformationDependency[] EMPTY_ARRAY = {};
    
    /**
     * getDependencyType returns USES for NEEDS edges; the other two keys are not read in this
     * class.
     */
    public static final String EXTENDS      = "dependency.type.extends";
    public static final String IMPLEMENTS   = "dependency.type.implements";
    public static final String USES         = "dependency.type.uses";

    //================================================================================
    
    private ClassInformation source = null;
    public ClassInformation getSource() { return source; }
    protected void setSource(ClassInformation newValue) { source = newValue; }
    
    private ClassInformation target = null;
    public ClassInformation getTarget() { return target; }
    protected void setTarget(ClassInformation newValue) { target = newValue; }
    
    //================================================================================

    public static ClassInformationDependency[] collectionToArray(Collection coll) {
        // A null collection gives EMPTY_ARRAY; otherwise the result is an array sized exactly to
        // the collection.
        if (coll == null) {
            return EMPTY_ARRAY;
        }
        ClassInformationDependency[] array = new ClassInformationDependency[coll.size()];
        coll.toArray(array);
        
        return array;
    }
    
    //================================================================================
    
    public ClassInformationDependency(ClassInformation fromClass, ClassInformation toClass) {
        this(fromClass, toClass, DependencyClassification.NEEDS);
        // init must run after the delegated constructor has set source and target, because it
        // queries both.
        init();
    }
    
    public ClassInformationDependency(ClassInformation fromClass, ClassInformation toClass, DependencyClassification type) {
        setSource(fromClass);
        setTarget(toClass);
        setDependencyClassification(type);
    }
    
    //================================================================================
    
    public boolean isUsesDependency() {
        return (DependencyClassification.NEEDS == getDependencyClassification());
    }
    
    public boolean isExtendsDependency() {
        return (DependencyClassification.EXTENSION == getDependencyClassification());
    }
    
    public boolean isImplementsDependency() {
        return (DependencyClassification.IMPLEMENTATION == getDependencyClassification());
    }
    
    public boolean isInheritanceDependency() {
        return (isExtendsDependency() || isImplementsDependency());
    }
    
    public ClassInformation getSourceElement() {
        return getSource();
    }
    
    public ClassInformation getTargetElement() {
        return getTarget();
    }

    
    public String getDependencyType() {
        // A NEEDS edge reports the USES key; extension and implementation edges fall back to the
        // parent's type string.
        if (getDependencyClassification() == DependencyClassification.NEEDS) {
            return USES;
        }
        return super.getDependencyType();
    }

    protected void init() {
        // Extension is checked before implementation. If neither check matches, the NEEDS
        // classification set by the constructor stays.
        if (getSource().isDirectExtensionOf(getTarget())) {
            setDependencyClassification(DependencyClassification.EXTENSION);
        }
        else if (getSource().isDirectImplementorOf(getTarget())) {
            setDependencyClassification(DependencyClassification.IMPLEMENTATION);
        }
    }

    protected String inspectString() {
        StringBuffer buffer = new StringBuffer(80);
        buffer.append("ClassInformationDependency(");
        // Produces text such as "ClassInformationDependency(a.B --> a.C)   " followed by the
        // classification.
        buffer.append(getSource().getClassName());
        buffer.append(" --> ");
        buffer.append(getTarget().getClassName());
        buffer.append(")");
        buffer.append("   ");
        buffer.append(getDependencyClassification());
        return buffer.toString();
    }
}
