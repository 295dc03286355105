/*
 * Models one analyzed Java type: its name, owning package, kind, modifiers, superclass,
 * interfaces, referred classes and the dependency edges it belongs to. Queries that depend on the
 * kind call loadIfNecessary first. That call passes the object to an optional IClassInitializer,
 * so fields can be filled in lazily before they are read. Type checks such as isExtensionOf and
 * isImplementorOf recurse through superclasses and interfaces, loading each next object on demand.
 * A small state value tracks the analysis lifecycle, and release drops links to other model
 * objects and marks the object destroyed.
 */
package org.pf.tools.cda.base.model;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.pf.text.StringUtil;
import org.pf.util.CollectionUtil;
import org.pfsw.odem.DependencySet;
import org.pfsw.odem.IExplorableElementVisitor;
import org.pfsw.odem.IExplorationContext;
import org.pfsw.odem.INamespace;
import org.pfsw.odem.IType;
import org.pfsw.odem.ITypesVisitor;
import org.pfsw.odem.TypeClassification;
import org.pfsw.odem.Visibility;

public class ClassInformation extends AAnalyzableElement implements Comparable, IType {

    /**
     * Shared zero-length result, used for null collections and as the child list of a type.
     */
    public static final ClassInformation[] EMPTY_ARRAY = {};

    /**
     * Lifecycle values held in currentState. Each predicate below tests for exactly one of the
     * non-negative values, so a destroyed object (-1) answers false to all of them.
     */
    private static final int STATE_DESTROYED      = -1;
    private static final int STATE_UNINITIALIZED  =  0;
    private static final int STATE_ANALYZING      =  1;
    private static final int STATE_NOT_FOUND      =  2;
    private static final int STATE_COMPLETE       =  3;

    //================================================================================

    private String className = null;
    public String getClassName() { return className; }
    /**
     * Keeps classNameHash in step with the name. A null name would throw here, which is why the
     * constructor rejects null before calling this.
     */
    protected void setClassName(String newValue) {
        className = newValue;
        classNameHash = className.hashCode();
    }

    /**
     * Stays -1 only until setClassName runs, and the constructor always runs it.
     */
    private int classNameHash = -1;
    public int getClassNameHash() { return classNameHash; }

    private ClassPackage classPackage = null;

    protected ClassPackage classPackage() {
        return classPackage;
    }
    protected void classPackage(ClassPackage newValue) {
        classPackage = newValue;
    }

    private ClassFileVersion classFileVersion = null;
    public ClassFileVersion getClassFileVersion() { return classFileVersion; }
    public void setClassFileVersion(ClassFileVersion newValue) { classFileVersion = newValue; }

    private int currentState = STATE_UNINITIALIZED;

    /**
     * Synchronized so that a state change made by one thread, such as marking analysis complete,
     * is visible to threads that poll isComplete or isCurrentlyAnalyzed.
     */
    protected synchronized int getCurrentState() {
        return currentState;
    }
    protected synchronized void setCurrentState(int newValue) {
        currentState = newValue;
    }

    private List<ClassInformation> referredClasses = null;
    public List<ClassInformation> getReferredClasses() { return referredClasses; }
    protected void setReferredClasses(List<ClassInformation> newValue) {
        referredClasses = newValue;
    }

    /**
     * Holds implemented interfaces for a class and extended interfaces for an interface or
     * annotation. The getters below choose the meaning from the classification.
     */
    private List extendedOrImplementedInterfaces = new ArrayList<ClassInformation>(5);
    protected List getExtendedOrImplementedInterfaces() {
        return extendedOrImplementedInterfaces;
    }
    protected void setExtendedOrImplementedInterfaces(List newValue) {
        extendedOrImplementedInterfaces = newValue;
    }

    /**
     * Lazily built cache for getDirectReferredPackages; null means it has not been computed yet.
     */
    private ClassPackage[] referredPackages = null;
    protected ClassPackage[] getReferredPackages() { return referredPackages; }
    protected void setReferredPackages(ClassPackage[] newValue) {
        referredPackages = newValue;
    }

    private TypeClassification classification = TypeClassification.UNKNOWN;
    public TypeClassification getClassification() { return classification; }
    protected void setType(TypeClassification javaType) { classification = javaType; }

    private ClassInformation superClass = null;
    public ClassInformation getSuperClass() { return superClass; }
    public void setSuperClass(ClassInformation newValue) { superClass = newValue; }

    private int modifiers = 0;
    public int getModifiers() { return modifiers; }
    public void setModifiers(int newValue) { modifiers = newValue; }

    /**
     * Filled by getStereotype on its first call, after which a change of classification does not
     * refresh it.
     */
    private String stereotype = null;
    protected void setStereotype(String newValue) {
        stereotype = newValue;
    }

    private DependencySet<ClassInformation,ClassInformation> dependencies = null;
    protected DependencySet<ClassInformation,ClassInformation> dependencies() {
        return dependencies;
    }
    protected void dependencies(DependencySet<ClassInformation,ClassInformation> newValue) {
        dependencies = newValue;
    }

    private long fileSize = -1L;
    public long getFileSize() { return fileSize; }
    public void setFileSize(long newValue) { fileSize = newValue; }

    private boolean isInnerClass = false;
    public boolean isInnerClass() { return isInnerClass; }
    public void setIsInnerClass(boolean newValue) { isInnerClass = newValue; }

    /**
     * Optional lazy loader. When it is null, loadIfNecessary does nothing and the fields keep
     * whatever was set directly.
     */
    private IClassInitializer classInitializer = null;
    protected IClassInitializer getClassInitializer() { return classInitializer; }
    public void setClassInitializer(IClassInitializer newValue) {
        classInitializer = newValue;
    }

    private boolean withMainMethod = false;
    protected boolean getWithMainMethod() { return withMainMethod; }
    public void setWithMainMethod(boolean newValue) { withMainMethod = newValue; }

    //================================================================================

    public static ClassInformation[] collectionToArray(Collection coll) {
        // A null collection yields the shared EMPTY_ARRAY. Otherwise toArray fills an array sized
        // to the collection, so the result has no trailing nulls.
        if (coll == null) {
            return EMPTY_ARRAY;
        }
        ClassInformation[] array = new ClassInformation[coll.size()];
        coll.toArray(array);

        return array;
    }

    //================================================================================

    protected ClassInformation(String className, ClassPackage containingPackage) {
        // The name must be set first because setClassName derives the hash from it. The package
        // may be null, in which case getContainer and getWorkset return null.
        if (className == null) {
            throw new IllegalArgumentException("className must not be null");
        }

        setClassName(className);
        classPackage(containingPackage);
        // referredClasses starts empty rather than null, so refersTo and the reference walks can
        // run before any loading.
        setReferredClasses(new ArrayList<ClassInformation>(30));
        dependencies(new DependencySet<ClassInformation,ClassInformation>());
    }


    //======================================================================
    // Public protocol
    //----------------------------------------------------------------------

    public String getName() {
        return getClassName();
    }

    public boolean canHaveDependencies() {
        return true;
    }

    public boolean isComplete() {
        return STATE_COMPLETE == getCurrentState();
    }

    public boolean isNotFound() {
        return STATE_NOT_FOUND == getCurrentState();
    }

    public boolean isUninitialized() {
        return STATE_UNINITIALIZED == getCurrentState();
    }

    public boolean isCurrentlyAnalyzed() {
        return STATE_ANALYZING == getCurrentState();
    }

    public boolean isClass() {
        // The classification is only filled after loading, so every kind test loads first. Without
        // that step an unloaded type stays UNKNOWN and all four kind tests return false.
        loadIfNecessary();
        return (TypeClassification.CLASS == getClassification());
    }

    public boolean isInterface() {
        loadIfNecessary();
        return (TypeClassification.INTERFACE == getClassification());
    }

    public boolean isEnum() {
        loadIfNecessary();
        return (TypeClassification.ENUM == getClassification());
    }

    public boolean isAnnotation() {
        loadIfNecessary();
        return (TypeClassification.ANNOTATION == getClassification());
    }

    public boolean isInnerClassOf(ClassInformation outerClass) {
        return isInnerClassOf(outerClass.getClassName());
    }

    public boolean isInnerClassOf(String outerClassName) {
        // Here this class is the inner candidate; isContainerClassOf swaps the roles.
        return isInnerClass(outerClassName, getClassName());
    }

    public boolean isContainerClassOf(ClassInformation innerClass) {
        return isContainerClassOf(innerClass.getClassName());
    }

    public boolean isContainerClassOf(String innerClassName) {
        // Here this class is the outer one, so for "a.B" and the argument "a.B$C" the result is
        // true.
        return isInnerClass(getClassName(), innerClassName);
    }

    public boolean hasSuperClass() {
        return (getSuperClass() != null);
    }

    public boolean hasImplementedInterfaces() {
        // An interface has only extended interfaces, so it answers false even with a non-empty
        // list. Classes, enums and annotations report whether the list is non-empty.
        if (isInterface()) {
            return false;
        }
        return(getExtendedOrImplementedInterfaces().size() > 0);
    }

    public boolean hasExtendedInterfaces() {
        // Only a plain class is excluded, so an enum or annotation with a non-empty list also
        // answers true.
        if (isClass()) {
            return false;
        }
        return(getExtendedOrImplementedInterfaces().size() > 0);
    }

    public boolean hasMainMethod() {
        return getWithMainMethod();
    }

    /**
     * Compares fully qualified names without loading first, so it sees only the references already
     * recorded.
     */
    public boolean refersToClassNamed(String name) {
        List<ClassInformation> refs = getReferredClasses();
        int count = refs.size();
        for (int i = 0; i < count; i++) {
            ClassInformation classInfo = refs.get(i);
            if (name.equals(classInfo.getName())) {
                return true;
            }
        }
        return false;
    }

    public boolean refersTo(IAnalyzableElement analyzableElement) {
        // Matching uses equals, which needs both name and package to agree, unlike
        // refersToClassNamed.
        if (!(analyzableElement instanceof ClassInformation)) {
            return false;
        }
        List<ClassInformation> refs = getReferredClasses();
        int count = refs.size();
        for (int i = 0; i < count; i++) {
            ClassInformation refClass = refs.get(i);
            if (analyzableElement.equals(refClass)) {
                return true;
            }
        }
        return false;
    }

    public ClassInformation[] getDirectlyImplementedInterfaces() {
        // Only a CLASS gets its list back; an enum, interface or annotation gets EMPTY_ARRAY.
        return getDirectInterfaces(isClass());
    }

    public ClassInformation[] getDirectlyExtendedInterfaces() {
        // Interfaces and annotations get the list in its extended meaning; classes and enums get
        // EMPTY_ARRAY.
        return getDirectInterfaces(isInterface() || isAnnotation());
    }

    public boolean isSubclassOf(ClassInformation otherClass) {
        loadIfNecessary();
        String extendedClassName;
        // A type without a recorded superclass is treated as extending java.lang.Object. The
        // comparison uses class names only, not package objects.
        if (hasSuperClass()) {
            extendedClassName = getSuperClass().getClassName();
        }
        else {
            extendedClassName = "java.lang.Object";
        }
        return extendedClassName.equals(otherClass.getClassName());
    }

    public boolean isDirectExtensionOf(ClassInformation classInfo) {
        loadIfNecessary();
        // For interfaces and annotations the extended list is checked with equals first. Every
        // other case falls through to the superclass name check.
        if (isInterface() || isAnnotation()) {
            if (getExtendedOrImplementedInterfaces().contains(classInfo)) {
                return true;
            }
        }
        return isSubclassOf(classInfo);
    }

    public boolean isExtensionOf(ClassInformation classOrInterface) {
        loadIfNecessary();
        // A class can only extend classes. The superclass chain is walked recursively, and each
        // step may load the next superclass.
        if (isClass()) {
            if (!classOrInterface.isClass()) {
                return false;
            }
            if (isDirectExtensionOf(classOrInterface)) {
                return true;
            }
            return hasSuperClass() && getSuperClass().isExtensionOf(classOrInterface);
        }
        else if (isInterface()) {
            if (!classOrInterface.isInterface()) {
                return false;
            }
            ClassInformation[] interfaces = getDirectlyExtendedInterfaces();
            for (int i = 0; i < interfaces.length; i++) {
                if (classOrInterface.equals(interfaces[i])) {
                    return true;
                }
                if (interfaces[i].isExtensionOf(classOrInterface)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isDirectImplementorOf(ClassInformation interfaceInfo) {
        loadIfNecessary();
        // The target must be an interface. Matching is by class name only, so a same-named
        // interface held in another package object also counts.
        if (!interfaceInfo.isInterface()) {
            return false;
        }
        if (hasImplementedInterfaces()) {
            ClassInformation[] interfaces = getDirectlyImplementedInterfaces();
            for (int i = 0; i < interfaces.length; i++) {
                if (interfaces[i].getClassName().equals(interfaceInfo.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isImplementorOf(ClassInformation interfaceInfo) {
        loadIfNecessary();
        // Only a CLASS qualifies, so an enum always answers false. The checks run in order:
        // interfaces named directly, then the superclass chain recursively, then interfaces that
        // reach the target through their own hierarchies.
        if (!isClass() || !interfaceInfo.isInterface()) {
            return false;
        }
        if (isDirectImplementorOf(interfaceInfo)) {
            return true;
        }
        if (hasSuperClass() && getSuperClass().isImplementorOf(interfaceInfo)) {
            return true;
        }
        if (hasImplementedInterfaces()) {
            ClassInformation[] interfaces = getDirectlyImplementedInterfaces();
            for (int i = 0; i < interfaces.length; i++) {
                if (interfaces[i].equals(interfaceInfo)) {
                    return true;
                }
                if (interfaces[i].isExtensionOf(interfaceInfo)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setStateAnalyzing() {
        setCurrentState(STATE_ANALYZING);
    }

    public void setStateComplete() {
        setCurrentState(STATE_COMPLETE);
    }

    public void setStateNotFound() {
        setCurrentState(STATE_NOT_FOUND);
    }

    /**
     * Returns false when there is no initializer, and otherwise passes on the initializer's
     * answer. Every kind query and getReferredClassesArray calls this, so it runs many times for
     * one object.
     */
    public boolean loadIfNecessary() {
        if (getClassInitializer() == null) {
            return false;
        }
        return getClassInitializer().initializeClass(this);
    }

    public boolean equals(Object obj) {
        // Equality needs matching names and equal packages, so same-named classes in different
        // packages stay distinct.
        if (this == obj) {
            return true;
        }
        if (obj instanceof ClassInformation) {
            ClassInformation other = (ClassInformation)obj;
            if (getClassName().equals(other.getClassName())) {
                return getClassPackage().equals(other.getClassPackage());
            }
        }
        return false;
    }

    public int hashCode() {
        // Uses the same two parts as equals, so equal objects hash alike.
        return getClassName().hashCode() ^ getClassPackage().hashCode();
    }

    public int compareTo(Object obj) {
        // Orders by fully qualified name only and ignores package objects. An argument that is not
        // a ClassInformation throws ClassCastException.
        return getClassName().compareTo(((ClassInformation)obj).getClassName());
    }

    public String getClassFileName() {
        // For example, "a.b.C$D" becomes "a/b/C$D.class".
        return getClassName().replace('.', '/') + ".class";
    }

    public void addDependency(ClassInformationDependency dependency) {
        dependencies().add(dependency);
    }

    public void addReferredClass(ClassInformation classInfo) {
        // Entries already present by equals are skipped, so the list keeps one entry per class in
        // insertion order.
        if (!getReferredClasses().contains(classInfo)) {
            getReferredClasses().add(classInfo);
        }
    }

    public void addInterface(ClassInformation classInfo) {
        if (!getExtendedOrImplementedInterfaces().contains(classInfo)) {
            getExtendedOrImplementedInterfaces().add(classInfo);
        }
    }

    public ClassInformation[] getReferredClassesArray() {
        loadIfNecessary();
        return collectionToArray(getReferredClasses());
    }

    public String getPackageName() {
        return str().getPackageName(getClassName());
    }

    public String getJustClassName() {
        return str().getUnqualifiedClassName(getClassName());
    }

    public String getContainerName() {
        if (getContainer() == null) {
            return null;
        }
        return getContainer().getName();
    }

    public ClassPackage getClassPackage() {
        return classPackage();
    }

    public GenericClassContainer getContainer() {
        if (getClassPackage() == null) {
            return null;
        }
        return getClassPackage().getContainer();
    }

    public boolean knowsContainer() {
        return (getContainer() != null);
    }

    public ClassPackage[] getDirectReferredPackages() {
        // The first call builds and caches the array, and later calls return that same array. The
        // HashSet drops repeated packages.
        if (getReferredPackages() == null) {
            Set result = new HashSet(getReferredClasses().size());
            collectReferredPackages(result);
            setReferredPackages(ClassPackage.collectionToArray(result));
        }
        return getReferredPackages();
    }


    public void collectReferredPackages(Collection<ClassPackage> collection) {
        // With no cache yet, this walks the loaded referred classes and adds every package except
        // this class's own, comparing package objects by identity. Once the cache exists, it
        // copies the cached packages instead. getDirectReferredPackages relies on the first branch
        // to build its cache.
        if (getReferredPackages() == null) {
            ClassInformation[] classInfos = getReferredClassesArray();
            for (int i = 0; i < classInfos.length; i++) {
                if (classInfos[i].getClassPackage() != getClassPackage()) {
                    collection.add(classInfos[i].getClassPackage());
                }
            }
        }
        else {
            ClassPackage[] packages = getDirectReferredPackages();
            for (int i = 0; i < packages.length; i++) {
                collection.add(packages[i]);
            }
        }
    }

    public void beClassType() {
        setType(TypeClassification.CLASS);
    }

    public void beInterfaceType() {
        setType(TypeClassification.INTERFACE);
    }

    public void beEnumType() {
        setType(TypeClassification.ENUM);
    }

    public void beAnnotationType() {
        setType(TypeClassification.ANNOTATION);
    }

    /**
     * Names always come out in the order abstract, public, final, synthetic, and bit 0x1000 is
     * read as the synthetic flag. For example, modifiers 0x0401 give "abstract", "public".
     */
    public String[] getModifierNames() {
        int mod = getModifiers();
        List names = new ArrayList(5);
        if (Modifier.isAbstract(mod)) {
            names.add("abstract");
        }
        if (Modifier.isPublic(mod)) {
            names.add("public");
        }
        if (Modifier.isFinal(mod)) {
            names.add("final");
        }
        if ((mod & 0x1000) > 0) {
            names.add("synthetic");
        }
        return str().asStrings(names);
    }

    public String getModifierString() {
        // Joins the names with single spaces, for example "abstract public".
        return str().asString(getModifierNames(), " ");
    }

    public boolean isAbstract() {
        return Modifier.isAbstract(getModifiers());
    }

    public boolean isFinal() {
        return Modifier.isFinal(getModifiers());
    }

    public boolean isPublic() {
        return Modifier.isPublic(getModifiers());
    }

    public boolean isSynthetic() {
        return ((getModifiers() & 0x1000) > 0);
    }

    public Visibility getVisibility() {
        // Only public or package access is reported; any other modifier bits are ignored.
        if (isPublic()) {
            return Visibility.PUBLIC;
        }
        return Visibility.DEFAULT;
    }

    public String getStereotypeTypeName() {
        // The first matching kind wins, and UNKNOWN falls through to "???". Each test calls
        // loadIfNecessary.
        if (isClass()) {
            return "class";
        }
        else if (isInterface()) {
            return "interface";
        }
        else if (isEnum()) {
            return "enum";
        }
        else if (isAnnotation()) {
            return "annotation";
        }
        else {
            return "???";
        }
    }

    public String getStereotype() {
        // Built on the first call as "<<" plus the kind name plus ">>", for example
        // "<<interface>>", unless a value was set through setStereotype.
        if (stereotype == null) {
            stereotype = "<<" + getStereotypeTypeName() + ">>";
        }
        return stereotype;
    }
    
    public AnalyzableElementType getAnalyzableElementType() {
        return AnalyzableElementType.CLASS;
    }
    
    public void release() {
        // Drops the links to other model objects. Afterwards the referred class and interface
        // lists are null and the state is -1.
        classPackage(null);
        setReferredClasses(null);
        setReferredPackages(null);
        setExtendedOrImplementedInterfaces(null);
        setCurrentState(STATE_DESTROYED);
    }

    //================================================================================

    public Workset getWorkset() {
        // The workset is looked up through the package's container on each call, not stored here.
        if (getContainer() == null) {
            return null;
        }
        return getContainer().getWorkset();
    }

    public int getChildCount() {
        return 0;
    }

    public AModelObject[] getChildren() {
        return EMPTY_ARRAY;
    }

    public IExplorationContext getContext() {
        return getWorkset();
    }

    public INamespace getNamespace() {
        return getClassPackage();
    }

    public String getUnqualifiedName() {
        return getJustClassName();
    }

    public DependencySet getDependencies() {
        // Returns a copy, so callers cannot change this object's dependency set.
        return dependencies().copy();
    }

    public ClassInformation[] getAllContainedClasses() {
        return new ClassInformation[] { this };
    }

    public boolean accept(IExplorableElementVisitor visitor) {
        return visitor.visitType(this);
    }

    public boolean acceptTypes(ITypesVisitor visitor) {
        return visitor.visitType(this);
    }

    public Collection<IType> getDirectReferredTypes() {
        // Copies the references into a new list and wraps it read-only, so later additions to
        // referredClasses do not show up in it.
        List<ClassInformation> classes = getReferredClasses();
        Collection<IType> types = new ArrayList<IType>(classes.size());
        for (ClassInformation classInformation : classes) {
            types.add(classInformation);
        }
        return Collections.unmodifiableCollection(types);
    }

    public boolean isDirectExtensionOf(IType type) {
        // The cast means any IType that is not a ClassInformation throws ClassCastException.
        return isDirectExtensionOf((ClassInformation) type);
    }

    public boolean isDirectImplementorOf(IType type) {
        return isDirectImplementorOf((ClassInformation) type);
    }

    public void setClassification(TypeClassification javaType) {
        setType(javaType);
    }

    //================================================================================

    public String toString() {
        return "ClassInformation(" + getName() + ")";
    }

    protected boolean hasParent() {
        return (getClassPackage() != null);
    }

    protected AModelObject getParent() {
        return getClassPackage();
    }

    protected ClassInformation[] getDirectInterfaces(boolean correctType) {
        if (correctType) {
            return collectionToArray(getExtendedOrImplementedInterfaces());
        }
        return EMPTY_ARRAY;
    }

    /**
     * The inner name must contain '$' after its first character and start with the outer name
     * followed by '$'. For example, "a.B$C" is inner to "a.B", but "a.BC$D" and "a.B" itself are not.
     */
    protected boolean isInnerClass(String outerClassName, String innerClassName) {
        if ((innerClassName.indexOf('$') > 0) && innerClassName.startsWith(outerClassName + '$')) {
            return true;
        }
        return false;
    }

    protected String inspectString() {
        StringBuffer buffer = new StringBuffer(80);
        buffer.append("ClassInformation(");
        buffer.append(getClassName());
        buffer.append(")");
        return buffer.toString();
    }

    protected CollectionUtil coll() {
        return CollectionUtil.current();
    }

    protected StringUtil str() {
        return StringUtil.current();
    }
}
