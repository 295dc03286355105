/*
 * Workset is the root of the analysis model. It holds the user's configuration (name, description,
 * classpath parts, view filters, follow-ignore patterns, variables and per-container metadata) and
 * owns one ClassSpace, which supplies the class containers and acts as the class information
 * factory. It also acts as a listener for its own initialization events: these move a private
 * InitState through container lookup, class collection and dependency resolving, and reset or fill
 * caches along the way. Traversals (processors, visitors, counts) are passed to the containers of
 * the class space. The modify* methods combine a setter with beDirty, updateFrom pulls in another
 * workset's settings and reports whether a re-initialization is needed, and release tears
 * everything down in a fixed order.
 */
package org.pf.tools.cda.base.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.pf.bif.lifecycle.IReleasable;
import org.pf.tools.cda.base.model.processing.AClassContainerProcessor;
import org.pf.tools.cda.base.model.processing.AClassInformationProcessor;
import org.pf.tools.cda.base.model.processing.IClassContainerProcessor;
import org.pf.tools.cda.base.model.processing.IClassInformationProcessor;
import org.pf.tools.cda.base.model.processing.IClassPackageProcessor;
import org.pf.tools.cda.base.model.processing.ISoftwareComponentProcessor;
import org.pf.tools.cda.base.model.util.StringFilter;
import org.pf.tools.cda.base.model.util.StringFilterCollection;
import org.pf.tools.cda.base.model.workset.ClasspathMetadata;
import org.pf.tools.cda.base.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.base.model.workset.ContainerInfo;
import org.pf.tools.cda.base.model.workset.IWorksetInitializationListener;
import org.pf.tools.cda.base.model.workset.StructuredCache;
import org.pf.tools.cda.base.model.workset.VariablePool;
import org.pf.tools.cda.base.model.workset.Variables;
import org.pf.util.CollectionUtil;
import org.pf.util.StopWatch;
import org.pfsw.odem.IContainer;
import org.pfsw.odem.IExplorableElementVisitor;
import org.pfsw.odem.IExplorationContext;
import org.pfsw.odem.ITypesVisitor;

/**
 * Events are handled only when their workset argument is this instance, so a workset ignores
 * events that belong to other worksets.
 */
public class Workset extends AAnalyzableElement implements IExplorationContext, IReleasable, IClassContainingElement, IWorksetInitializationListener {

   /**
    * Property name fired by beDirty on the change from clean to dirty, with FALSE as the old value
    * and TRUE as the new value.
    */
   public static final String ATTR_DIRTY = "dirty";

   /**
    * Stages set by initializationEvent, in the order in which they are declared.
    * areAllClassesCollected also accepts DEPENDENCIES_RESOLVED, so a later stage implies the
    * earlier ones.
    */
   private enum InitState {
      /**
       * No initialized at all.
       */
      UNINTIALIZED,

      /**
       * All containers has been looked up.
       */
      CONTAINER_LOOKED_UP,

      /**
       * All packages and classes has been collected.
       */
      CLASSES_COLLECTED,

      /**
       * All dependencies are resolved.
       */
      DEPENDENCIES_RESOLVED

   }

   private String name = null;

   public String getName() {
      return name;
   }

   protected void setName(String newValue) {
      name = newValue;
   }

   private String description = null;

   public String getDescription() {
      return description;
   }

   public void setDescription(String newValue) {
      this.description = newValue;
   }

   /**
    * One object serves as both the class space (getClassSpace) and the class information factory
    * (getClassInformationFactory). The constructor replaces it through resetClassSpace, and
    * release nulls it.
    */
   private ClassSpace classSpaceAndFactory = null;

   protected ClassSpace getClassSpaceAndFactory() {
      return classSpaceAndFactory;
   }

   public void setClassSpaceAndFactory(ClassSpace newValue) {
      this.classSpaceAndFactory = newValue;
   }

   /**
    * Class names matching any of these filters are not followed: followClass is true only when
    * none of them match.
    */
   private StringFilterCollection followIgnorePatterns = null;

   public StringFilterCollection getFollowIgnorePatterns() {
      return followIgnorePatterns;
   }

   protected void setFollowIgnorePatterns(StringFilterCollection newValue) {
      this.followIgnorePatterns = newValue;
   }

   private StringFilterCollection viewFilters = null;

   public StringFilterCollection getViewFilters() {
      return viewFilters;
   }

   protected void setViewFilters(StringFilterCollection newValue) {
      this.viewFilters = newValue;
   }

   /**
    * Raw list that is expected to hold ClasspathPartDefinition elements; copyClasspathParts casts
    * each element to that type.
    */
   private List classpathParts = null;

   public List getClasspathParts() {
      return classpathParts;
   }

   protected void setClasspathParts(List newValue) {
      this.classpathParts = newValue;
   }

   /**
    * Per-container settings (third-party flag, alias) kept apart from the containers.
    * initPhysicalContainers copies them onto the physical containers after each container lookup.
    */
   private ClasspathMetadata classpathMetadata = new ClasspathMetadata();

   public ClasspathMetadata getClasspathMetadata() {
      return classpathMetadata;
   }

   protected void setClasspathMetadata(ClasspathMetadata newValue) {
      this.classpathMetadata = newValue;
   }

   /**
    * Created by the first resetCache call; later resets clear this same instance instead of
    * replacing it.
    */
   private StructuredCache cache = null;

   protected StructuredCache getCache() {
      return cache;
   }

   protected void setCache(StructuredCache newValue) {
      this.cache = newValue;
   }

   private VariablePool variablePool = null;

   public VariablePool getVariablePool() {
      return variablePool;
   }

   protected void setVariablePool(VariablePool newValue) {
      this.variablePool = newValue;
   }

   private String filename = null;

   public String getFilename() {
      return filename;
   }

   public void setFilename(String newValue) {
      this.filename = newValue;
   }

   /**
    * The protected setter isDirty(boolean) fires no event; only beDirty notifies listeners.
    */
   private boolean isDirty = false;

   public boolean isDirty() {
      return isDirty;
   }

   protected void isDirty(boolean newValue) {
      this.isDirty = newValue;
   }

   private Boolean autoReloadable = Boolean.FALSE;

   public Boolean getAutoReloadable() {
      return autoReloadable;
   }

   public void setAutoReloadable(Boolean newValue) {
      this.autoReloadable = newValue;
   }

   private Boolean shortContainerNames = Boolean.TRUE;

   public Boolean getShortContainerNames() {
      return shortContainerNames;
   }

   public void setShortContainerNames(Boolean newValue) {
      this.shortContainerNames = newValue;
   }

   /**
    * Built by a field initializer with this as its argument, so it is created after super() but
    * before the constructor body sets the name or the class space.
    */
   private ComponentModel componentModel = new ComponentModel(this);

   public ComponentModel getComponentModel() {
      return componentModel;
   }

   public void setComponentModel(ComponentModel newValue) {
      this.componentModel = newValue;
   }

   /**
    * Raised by incResolvedClassesCounter and set back to zero by resetResolvedClasses.
    */
   private int resolvedClassesCounter = 0;

   public synchronized int getResolvedClassesCounter() {
      return resolvedClassesCounter;
   }

   /**
    * Read and written through synchronized accessors, so a state set on one thread is seen by
    * readers on other threads.
    */
   private InitState initState = InitState.UNINTIALIZED;

   protected synchronized InitState getInitState() {
      return initState;
   }

   protected synchronized void setInitState(InitState newValue) {
      this.initState = newValue;
   }

   private ClassFileVersion highestClassFileVersion = null;

   protected ClassFileVersion getHighestClassFileVersion() {
      return highestClassFileVersion;
   }

   protected void setHighestClassFileVersion(ClassFileVersion newValue) {
      this.highestClassFileVersion = newValue;
   }

   private PropertyChangeSupport propertyChangeSupport = null;

   protected PropertyChangeSupport getPropertyChangeSupport() {
      return propertyChangeSupport;
   }

   protected void setPropertyChangeSupport(PropertyChangeSupport newValue) {
      this.propertyChangeSupport = newValue;
   }

   /**
    * Released first by release(), before the workset drops its own references. Null entries are
    * never added.
    */
   private List<IReleasable> releaseListeners = new ArrayList<IReleasable>();

   /**
    * Started on PRE_DEPENDENCY_RESOLVING and stopped on POST_DEPENDENCY_RESOLVING or ABORTED;
    * getTimeForClassResolving reports its duration.
    */
   private StopWatch resolveWatch = new StopWatch();

   // -1 = not yet counted, -2 = counting in progress
   private int numberOfContainedClasses = -1;

   /*-------------------------------------{ Constructors }--------------------------------------*/

   /**
    * constructor
    * 
    * @param worksetName
    */
   public Workset(String worksetName) {
      super();
      if (worksetName == null) {
         throw new IllegalArgumentException("worksetName must not be null!");
      }
      // Must exist before anything can call beDirty, because beDirty fires through it without a
      // null check.
      setPropertyChangeSupport(new PropertyChangeSupport(this));
      setName(worksetName);
      // Each reset installs a fresh, empty object, so a new workset starts with no variables,
      // filters or classpath parts.
      resetVariables();
      resetClassSpace();
      resetFollowIgnorePatterns();
      resetViewFilters();
      resetClasspathParts();
      // Runs last. The cache is still null here, so a new StructuredCache is created, and as a
      // side effect the state becomes UNINTIALIZED and the resolved counter becomes zero.
      resetCache();
   }

   /*--------------------------------------{ Public Methods }-----------------------------------*/

   public void addPropertyChangeListener(PropertyChangeListener listener) {
      getPropertyChangeSupport().addPropertyChangeListener(listener);
   }

   public void removePropertyChangeListener(PropertyChangeListener listener) {
      getPropertyChangeSupport().removePropertyChangeListener(listener);
   }

   public ClassInformation getClassInfo(String className) {
      return getClassSpace().getClassInfo(className);
   }

   public IClassSpace getClassSpace() {
      return getClassSpaceAndFactory();
   }

   public boolean followClass(String className) {
      // True only when no ignore pattern matches the class name.
      return getFollowIgnorePatterns().matchesNone(className);
   }

   public void addIgnoreFilter(StringFilter filter) {
      getFollowIgnorePatterns().add(filter);
   }

   public void addViewFilter(StringFilter filter) {
      getViewFilters().add(filter);
   }

   /**
    * Convenience method. Adds the given classpath part definition.
    * 
    * @param partDefinition
    *           the classpath part definition to add.
    */
   public void addClasspathPartDefinition(ClasspathPartDefinition partDefinition) {
      // Appends to the live list, which release() sets to null.
      getClasspathParts().add(partDefinition);
   }

   public GenericClassContainer[] getClassContainers() {
      return GenericClassContainer.collectionToArray(getClassSpace().getClassContainers());
   }

   /* (non-Javadoc)
    * @see org.pfsw.odem.IExplorationContext#getContainers() */
   @Override
   public Collection<IContainer> getContainers() {
      // Returns a new list, so callers can change it without altering the class space's
      // containers.
      return new ArrayList<IContainer>(getClassSpace().getClassContainers());
   }

   public ClassContainer[] getPhysicalClassContainers() {
      return ClassContainer.collectionToArray(getClassSpace().getClassContainers());
   }

   public GenericClassContainer getNotFoundClassesContainer() {
      return getClassSpace().getNotFoundClassesContainer();
   }

   public ClasspathPartDefinition[] classpathDefinitions() {
      return ClasspathPartDefinition.collectionToArray(getClasspathParts());
   }

   public ClassInformation[] getAllContainedClasses() {
      // matches and process both return true, so no class is rejected and the traversal is never
      // cut short; every class that the containers offer ends up in the list.
      IClassInformationProcessor processor = new AClassInformationProcessor() {

         @Override
         public boolean matches(ClassInformation element) {
            return true;
         }

         @Override
         public boolean process(ClassInformation element) {
            return true;
         }
      };
      // The class count is only used as the initial capacity. It is 0 while a count is already in
      // progress, which is still a valid capacity.
      Collection classes = new ArrayList(getNumberOfContainedClasses());
      processClassInformationObjects(classes, processor);
      return ClassInformation.collectionToArray(classes);
   }

   public void storeInCache(String section, Object key, Object value) {
      // If section, key or value is null, nothing is stored and no error is raised.
      if ((section != null) && (key != null) && (value != null)) {
         getCache().store(section, key, value);
      }
   }

   public Object findInCache(String section, Object key) {
      // A null section or key returns null without looking in the cache.
      if ((section != null) && (key != null)) {
         return getCache().find(section, key);
      }
      return null;
   }

   /* (non-Javadoc)
    * @see org.pf.bif.lifecycle.IReleasable#release() */
   @Override
   public void release() {
      // Listeners are released first, while the workset is still complete.
      releaseReleasables();
      IClassContainerProcessor releaseProcessor = new AClassContainerProcessor() {

         // matches is false, so nothing is collected. process always returns true, so every
         // container is released.
         @Override
         public boolean matches(GenericClassContainer element) {
            return false;
         }

         @Override
         public boolean process(GenericClassContainer element) {
            element.release();
            return true;
         }
      };
      // 1st remove all references 
      resetCache();
      processClassContainersObjects(releaseProcessor);
      setComponentModel(null);
      setClassSpaceAndFactory(null);
      setClasspathParts(null);
      // These two calls go through getVariablePool, so they must run before setVariablePool(null);
      // in the opposite order they would throw a NullPointerException.
      setGlobalVariables(null);
      setLocalVariables(null);
      setVariablePool(null);
   }

   public boolean areAllContainersInitialized() {
      // Returns true when there are no containers; otherwise it returns false as soon as one
      // container has not collected its packages.
      GenericClassContainer[] containers = getClassContainers();
      for (int i = 0; i < containers.length; i++) {
         if (!containers[i].packagesCollected()) {
            return false;
         }
      }
      return true;
   }

   public synchronized void incResolvedClassesCounter() {
      this.resolvedClassesCounter++;
   }

   public boolean areAllDependenciesResolved() {
      return (getInitState() == InitState.DEPENDENCIES_RESOLVED);
   }

   public boolean areAllClassesCollected() {
      // True in either of the last two stages. For example, CONTAINER_LOOKED_UP gives false and
      // DEPENDENCIES_RESOLVED gives true.
      return areAllDependenciesResolved() || (getInitState() == InitState.CLASSES_COLLECTED);
   }

   public boolean isAutoReloadable() {
      // Unboxes the stored Boolean, so a value set to null through setAutoReloadable makes this
      // throw a NullPointerException.
      return getAutoReloadable().booleanValue();
   }

   public boolean isShortContainerNamesOn() {
      return getShortContainerNames().booleanValue();
   }

   /**
    * {@inheritDoc}
    * 
    * @see org.pf.tools.cda.base.model.AModelObject#canBeAnalyzedForDependencies()
    **/
   @Override
   public boolean canBeAnalyzedForDependencies() {
      return false;
   }

   public void beClean() {
      isDirty(false);
   }

   public void beDirty() {
      // The event fires only on the change from clean to dirty; further calls while dirty are
      // silent, and beClean fires nothing.
      if (!isDirty()) {
         isDirty(true);
         getPropertyChangeSupport().firePropertyChange(ATTR_DIRTY, Boolean.FALSE, Boolean.TRUE);
      }
   }

   /**
    * Each modify method sets the value and then calls beDirty, so listeners hear about the first
    * change only.
    */
   public void modifyName(String newName) {
      setName(newName);
      beDirty();
   }

   public void modifyDescription(String newDescription) {
      setDescription(newDescription);
      beDirty();
   }

   public void modifyAutoReloadable(Boolean bool) {
      setAutoReloadable(bool);
      beDirty();
   }

   public void modifyShortContainerNames(Boolean bool) {
      setShortContainerNames(bool);
      beDirty();
   }

   public void modifyViewFilters(StringFilterCollection newFilters) {
      setViewFilters(newFilters);
      beDirty();
   }

   public void modifyIgnorePatterns(StringFilterCollection newPatterns) {
      setFollowIgnorePatterns(newPatterns);
      beDirty();
   }

   public Workset copy() {
      // The constructor gives the copy its own class space, cache and UNINTIALIZED state. Only
      // configuration is carried over; the filename, component model and classpath metadata are
      // not, so the copy reports isNew.
      Workset copy = new Workset(getName());
      copy.setDescription(getDescription());
      copy.setAutoReloadable(getAutoReloadable());
      copy.setShortContainerNames(getShortContainerNames());
      // Classpath parts, filters and the variable pool are duplicated through their own copy
      // methods rather than shared.
      copy.setClasspathParts(copyClasspathParts());
      copy.setViewFilters(getViewFilters().copy());
      copy.setFollowIgnorePatterns(getFollowIgnorePatterns().copy());
      copy.setVariablePool(getVariablePool().copy());
      copy.beClean();
      return copy;
   }

   public boolean updateFrom(Workset anotherWorkset) {
      boolean needsReInit = false;
      // These settings are always taken over and mark the workset dirty, even when the values are
      // equal.
      modifyName(anotherWorkset.getName());
      modifyDescription(anotherWorkset.getDescription());
      modifyAutoReloadable(anotherWorkset.getAutoReloadable());
      modifyShortContainerNames(anotherWorkset.getShortContainerNames());
      modifyViewFilters(anotherWorkset.getViewFilters());
      // The variable pool and classpath parts are replaced only when they differ. The other
      // workset's objects are assigned directly, so both worksets then share them.
      if (!getVariablePool().isEqual(anotherWorkset.getVariablePool())) {
         needsReInit = true;
         setVariablePool(anotherWorkset.getVariablePool());
      }
      // The comparison ignores order: parts [a, b] and [b, a] count as equal and trigger no
      // re-initialization.
      if (!isEqual(getClasspathParts(), anotherWorkset.getClasspathParts())) {
         needsReInit = true;
         setClasspathParts(anotherWorkset.getClasspathParts());
      }
      if (!getFollowIgnorePatterns().isEqual(anotherWorkset.getFollowIgnorePatterns())) {
         needsReInit = true;
         modifyIgnorePatterns(anotherWorkset.getFollowIgnorePatterns());
      }
      if (needsReInit) {
         // resetCache also puts the state back to UNINTIALIZED. A true result tells the caller
         // that the workset must be initialized again.
         resetCache();
      }
      return needsReInit;
   }

   public boolean isNew() {
      // A workset with no filename is treated as new.
      return getFilename() == null;
   }

   public long getTimeForClassResolving() {
      return resolveWatch.getDuration();
   }

   public void setGlobalVariables(Variables vars) {
      // Replaces the pool's global context; needs a non-null variable pool.
      getVariablePool().newGlobalContext(vars);
   }

   public Variables getLocalVariables() {
      return getVariablePool().getLocalVariables();
   }

   public void setLocalVariables(Variables vars) {
      getVariablePool().newLocalContext(vars);
   }

   /* (non-Javadoc)
    * @see org.pf.tools.cda.base.model.IClassContainingElement#getNumberOfContainedClasses() */
   @Override
   public int getNumberOfContainedClasses() {
      // The cached count uses -1 for "not counted", -2 for "counting" and any other value for the
      // total. Setting -2 before summing makes a re-entrant call during the loop return 0 instead
      // of recursing. For example, containers holding 10, 0 and 5 classes cache 15 until
      // PRE_CONTAINER_LOOKUP resets the value to -1.
      int sum = 0;
      if (numberOfContainedClasses == -2) {
         return 0;
      } else if (numberOfContainedClasses < 0) {
         numberOfContainedClasses = -2;
         GenericClassContainer[] containers = getClassContainers();
         for (int i = 0; i < containers.length; i++) {
            sum += containers[i].getNumberOfContainedClasses();
         }
         numberOfContainedClasses = sum;
      }
      return numberOfContainedClasses;
   }

   public int getNumberOfContainedPackages() {
      int sum = 0;
      // When the class count is 0, the containers are not asked and 0 packages are reported.
      if (getNumberOfContainedClasses() > 0) {
         GenericClassContainer[] containers = getClassContainers();
         for (int i = 0; i < containers.length; i++) {
            sum += containers[i].getNumberOfContainedPackages();
         }
      }
      return sum;
   }

   public int getNumberOfClassContainers() {
      return getClassSpace().getClassContainers().size();
   }

   public ClassFileVersion getRequiredClassFileVersion() {
      // Computed on first use and then kept. If the result is null (for example with no
      // containers), it is computed again on every call.
      if (getHighestClassFileVersion() == null) {
         initHighestClassFileVersion();
      }
      return getHighestClassFileVersion();
   }

   public boolean processClassInformationObjects(Collection<ClassInformation> collection, IClassInformationProcessor processor) {
      boolean goOn = true;
      GenericClassContainer[] containers = getClassContainers();
      // Stops after the first container whose processing returns false. A false result therefore
      // means the traversal ended early.
      for (int i = 0; goOn && (i < containers.length); i++) {
         GenericClassContainer container = containers[i];
         goOn = container.processClassInformationObjects(collection, processor);
      }
      return goOn;
   }

   public boolean processClassInformationObjects(IClassInformationProcessor processor) {
      // With a null collection, the processor is only applied and nothing is gathered.
      return processClassInformationObjects(null, processor);
   }

   public boolean processClassPackageObjects(Collection<ClassPackage> collection, IClassPackageProcessor processor) {
      boolean goOn = true;
      GenericClassContainer[] containers = getClassContainers();
      for (int i = 0; goOn && (i < containers.length); i++) {
         GenericClassContainer container = containers[i];
         goOn = container.processClassPackageObjects(collection, processor);
      }
      return goOn;
   }

   public boolean processClassPackageObjects(IClassPackageProcessor processor) {
      return processClassPackageObjects(null, processor);
   }

   public boolean processClassContainersObjects(Collection<GenericClassContainer> collection, IClassContainerProcessor processor) {
      boolean goOn = true;
      GenericClassContainer[] containers = getClassContainers();
      for (int i = 0; goOn && (i < containers.length); i++) {
         GenericClassContainer container = containers[i];
         // process runs before matches. A container whose process returns false is still added
         // when it matches, and then the loop ends.
         goOn = processor.process(container);
         if ((collection != null) && processor.matches(container)) {
            collection.add(container);
         }
      }
      return goOn;
   }

   public boolean processClassContainersObjects(IClassContainerProcessor processor) {
      return processClassContainersObjects(null, processor);
   }

   public boolean processSoftwareComponents(Collection collection, ISoftwareComponentProcessor processor) {
      // Delegates entirely to the component model, which must be non-null, so this is not usable
      // after release.
      return getComponentModel().processSoftwareComponents(collection, processor);
   }

   public void addReleaseListener(IReleasable releasable) {
      if (releasable != null) {
         // Duplicates are kept: a listener added twice is released twice, and remove takes out one
         // occurrence only.
         releaseListeners.add(releasable);
      }
   }

   public void removeReleaseListener(IReleasable releasable) {
      if (releasable != null) {
         releaseListeners.remove(releasable);
      }
   }

   /**
    * {@inheritDoc}
    * 
    * @see org.pf.tools.cda.base.model.IAnalyzableElement#getAnalyzableElementType()
    **/
   @Override
   public AnalyzableElementType getAnalyzableElementType() {
      return AnalyzableElementType.WORKSET;
   }

   /**
    * {@inheritDoc}
    * 
    * @see org.pf.tools.cda.base.model.workset.IWorksetInitializationListener#initializationEvent(org.pf.tools.cda.base.model.workset.IWorksetInitializationListener.EventType, org.pf.tools.cda.base.model.Workset)
    **/
   @Override
   public void initializationEvent(IWorksetInitializationListener.EventType type, Workset workset) {
      if (workset == this) {
         switch (type) {

            case PRE_CONTAINER_LOOKUP:
               // Drops the cached class count, so the next getNumberOfContainedClasses call counts
               // the newly looked-up containers.
               numberOfContainedClasses = -1;
               break;

            case POST_CONTAINER_LOOKUP:
               // Applies the stored third-party flags and aliases to the new physical containers
               // before the state advances.
               initPhysicalContainers();
               setInitState(InitState.CONTAINER_LOOKED_UP);
               break;

            case POST_CONTAINER_SCANNING:
               setInitState(InitState.CLASSES_COLLECTED);
               break;

            case PRE_DEPENDENCY_RESOLVING:
               resolveWatch.start();
               break;

            case DEPENDENCY_RESOLVING_STARTED:
               // Packages in the component model are set up once resolving has actually started.
               getComponentModel().initializePackages();
               break;

            case POST_DEPENDENCY_RESOLVING:
               resolveWatch.stop();
               setInitState(InitState.DEPENDENCIES_RESOLVED);
               break;

            case ABORTED:
               resolveWatch.stop();
               // An abort returns to UNINTIALIZED from any stage and stops the resolve timer.
               setInitState(InitState.UNINTIALIZED);
               break;

            default:
         }
      }
   }

   @Override
   public boolean refersTo(IAnalyzableElement element) {
      return false;
   }

   /* (non-Javadoc)
    * @see org.pfsw.odem.IExplorableElement#getContext() */
   @Override
   public IExplorationContext getContext() {
      return this;
   }

   /* (non-Javadoc)
    * @see org.pfsw.odem.IExplorableElement#accept(org.pfsw.odem.IExplorableElementVisitor) */
   @Override
   public boolean accept(IExplorableElementVisitor visitor) {
      // Each container receives the visitor. matches returns false, so nothing is collected, and
      // the walk stops when a container's accept returns false.
      IClassContainerProcessor processor = new AClassContainerProcessor() {

         @Override
         public boolean matches(GenericClassContainer container) {
            return false;
         }

         @Override
         public boolean process(GenericClassContainer container) {
            return container.accept(visitor);
         }
      };
      return processClassContainersObjects(processor);
   }

   /* (non-Javadoc)
    * @see org.pfsw.odem.IExplorationContext#acceptTypes(org.pfsw.odem.ITypesVisitor) */
   @Override
   public boolean acceptTypes(ITypesVisitor visitor) {
      // Each class is offered to visitor.visitType, and a false answer from the visitor stops the
      // traversal.
      IClassInformationProcessor processor = new AClassInformationProcessor() {

         @Override
         public boolean matches(ClassInformation classInfo) {
            return false;
         }

         @Override
         public boolean process(ClassInformation classInfo) {
            return visitor.visitType(classInfo);
         }
      };
      return processClassInformationObjects(processor);
   }

   /* (non-Javadoc)
    * @see org.pfsw.odem.IExplorableElement#getChildCount() */
   @Override
   public int getChildCount() {
      // Counts every container in the class space, which gives the same value as
      // getNumberOfClassContainers.
      return getClassSpace().getClassContainers().size();
   }

   /* (non-Javadoc)
    * @see org.pfsw.odem.IExplorableElement#getChildren() */
   @Override
   public AModelObject[] getChildren() {
      return getClassContainers();
   }

   /**
    * {@inheritDoc}
    * 
    * @see org.pf.tools.cda.base.model.IClassContainingElement#getWorkset()
    **/
   @Override
   public Workset getWorkset() {
      return this;
   }

   public SoftwareComponent[] getComponents() {
      return SoftwareComponent.collectionToArray(getSwComponents());
   }

   List<SoftwareComponent> getSwComponents() {
      return getComponentModel().getIncludedComponents();
   }

   ContainerInfo findOrCreate(ClassContainer container) {
      return getClasspathMetadata().findOrCreate(container);
   }

   void setThirdPartyFlag(ClassContainer container, boolean isThirdPartyLibrary) {
      ContainerInfo containerInfo = findOrCreate(container);
      // The workset is marked dirty only when metadata for the container was found or created.
      if (containerInfo != null) {
         containerInfo.setThirdPartyFlag(isThirdPartyLibrary);
         beDirty();
      }
   }

   void setAlias(ClassContainer container, String alias) {
      ContainerInfo containerInfo = findOrCreate(container);
      if (containerInfo != null) {
         // A null or blank alias clears the alias. Any other value is stored trimmed, so "  core "
         // becomes "core".
         if (str().isNullOrBlank(alias)) {
            containerInfo.setAlias(null);
         } else {
            containerInfo.setAlias(alias.trim());
         }
         beDirty();
      }
   }

   /**************************************{ Protected Methods }***********************************/

   /* (non-Javadoc)
    * @see org.pf.tools.cda.base.model.AModelObject#hasParent() */
   @Override
   protected boolean hasParent() {
      return false;
   }

   /* (non-Javadoc)
    * @see org.pf.tools.cda.base.model.AModelObject#getParent() */
   @Override
   protected AModelObject getParent() {
      return null;
   }

   protected void resetClassSpace() {
      setClassSpaceAndFactory(new ClassSpace(this));
   }

   protected void resetFollowIgnorePatterns() {
      setFollowIgnorePatterns(new StringFilterCollection());
   }

   protected void resetViewFilters() {
      setViewFilters(new StringFilterCollection());
   }

   protected void resetVariables() {
      setVariablePool(new VariablePool());
   }

   protected void resetClasspathParts() {
      setClasspathParts(new ArrayList());
   }

   protected void resetResolvedClasses() {
      setInitState(InitState.UNINTIALIZED);
      resolvedClassesCounter = 0;
   }

   protected void resetCache() {
      // Every cache reset also sets the state back to UNINTIALIZED and the resolved counter to
      // zero.
      resetResolvedClasses();
      if (getCache() != null) {
         getCache().clear();
      } else {
         setCache(new StructuredCache());
      }
   }

   protected IClassInformationFactory getClassInformationFactory() {
      return getClassSpaceAndFactory();
   }

   protected List copyClasspathParts() {
      // Each definition is copied on its own, so changes to the copy leave the original entries
      // untouched.
      List copy = new ArrayList(getClasspathParts().size());
      Iterator iter = getClasspathParts().iterator();
      while (iter.hasNext()) {
         ClasspathPartDefinition def = (ClasspathPartDefinition) iter.next();
         copy.add(def.copy());
      }
      return copy;
   }

   protected void initHighestClassFileVersion() {
      ClassFileVersion version = null;
      GenericClassContainer[] containers = getClassContainers();
      for (int i = 0; i < containers.length; i++) {
         // A null result is replaced by the next container's version, and later versions win only
         // when they are greater. For example, the versions null, 50, 52 and 49 give null, then
         // 50, then 52, then 52, so the result is 52.
         if (version == null) {
            version = containers[i].getRequiredClassFileVersion();
         } else {
            ClassFileVersion otherVersion = containers[i].getRequiredClassFileVersion();
            if ((otherVersion != null) && otherVersion.isGreaterThan(version)) {
               version = containers[i].getRequiredClassFileVersion();
            }
         }
      }
      setHighestClassFileVersion(version);
   }

   protected void initPhysicalContainers() {
      ClassContainer[] classContainers = getPhysicalClassContainers();
      for (int i = 0; i < classContainers.length; i++) {
         ContainerInfo containerInfo = getClasspathMetadata().find(classContainers[i]);
         // Containers with no stored metadata keep their current flag and alias.
         if (containerInfo != null) {
            classContainers[i].setThirdPartyFlag(containerInfo.getThirdPartyFlag());
            classContainers[i].setAlias(containerInfo.getAlias());
         }
      }
   }

   protected boolean isEqual(List<ClasspathPartDefinition> listA, List<ClasspathPartDefinition> listB) {
      // Lists of the same size count as equal when every element of listA is found in listB
      // through equals, whatever the order.
      if (listA.size() != listB.size()) {
         return false;
      }
      for (ClasspathPartDefinition classpathPartDefinition : listA) {
         if (!listB.contains(classpathPartDefinition)) {
            return false;
         }
      }
      return true;
   }

   protected void releaseReleasables() {
      // The registered listeners are released one after another.
      if (!coll().isNullOrEmpty(releaseListeners)) {
         IReleasable[] releasables = (IReleasable[]) coll().toArray(releaseListeners);
         for (int i = 0; i < releasables.length; i++) {
            releasables[i].release();
         }
      }
   }

   protected String inspectString() {
      // For a workset named "demo" this gives "Workset(demo)".
      StringBuffer buffer = new StringBuffer(80);
      buffer.append("Workset(");
      buffer.append(getName());
      buffer.append(")");
      return buffer.toString();
   }

   /* (non-Javadoc)
    * @see org.pf.tools.cda.base.model.AModelObject#coll() */
   @Override
   protected CollectionUtil coll() {
      return CollectionUtil.current();
   }
}
