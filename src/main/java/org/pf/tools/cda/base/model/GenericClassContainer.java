package org.pf.tools.cda.base.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.pf.text.StringFilter;
import org.pf.text.Version;
import org.pf.tools.cda.base.model.processing.AClassPackageProcessor;
import org.pf.tools.cda.base.model.processing.IClassInformationProcessor;
import org.pf.tools.cda.base.model.processing.IClassPackageProcessor;
import org.pfsw.odem.ContainerClassification;
import org.pfsw.odem.IContainer;
import org.pfsw.odem.IContainersVisitor;
import org.pfsw.odem.IExplorableElementVisitor;
import org.pfsw.odem.IExplorationContext;
import org.pfsw.odem.INamespace;
import org.pfsw.odem.INamespacesVisitor;
import org.pfsw.odem.ITypesVisitor;

/**
 * Abstract base class for all analyzable elements that are classes containers,
 * like folders, jar files or software components.
 *
 */
public abstract class GenericClassContainer extends AAnalyzableElement implements IContainer, IClassContainingElement
{
   /**
    * Empty array of {@link GenericClassContainer}s.
    */
   public final static GenericClassContainer[] EMPTY_GENERIC_CONTAINER_ARRAY = {};
   
   /**
    * Returns the alias name of the class container.
    * @return The alias
    */
   public String getAlias()
   {
      return alias;
   }
   /**
    * Sets the alias name of the class container.
    * @param newValue The new alias
    */
   public void setAlias( String newValue )
   {
      alias = newValue;
   }
   private String alias = null;
   /**
    * Returns the classification of this class container.
    * @return The classification
    */
   public ContainerClassification getClassification()
   {
      return classification;
   }
   /**
    * Sets the classification of the class container.
    * @param newValue The classification to be set
    */
   protected void setClassification( ContainerClassification newValue )
   {
      classification = newValue;
   }
   
   private ContainerClassification classification = ContainerClassification.UNKNOWN;
   /**
    * Returns the workset owning this class container.
    * @return The workset
    */
   public Workset getWorkset()
   {
      return workset;
   }
   /**
    * Sets the workset owning this class container.
    * @param newValue The new workset
    */
   protected void setWorkset( Workset newValue )
   {
      workset = newValue;
   }
   private Workset workset = null;
   /**
    * Returns the class packages.
    */
   protected List<ClassPackage> packages()
   {
      return packages;
   }
   /**
    * Null until a list is set through packages(List). Reads should go through getClassPackages(),
    * which refuses access until packagesCollected is true.
    */
   private volatile List<ClassPackage> packages = null;
   /**
    * Answers the true if the packages belonging to this
    * container are collected.
    */
   public boolean packagesCollected()
   {
      return packagesCollected;
   }
   /**
    * Kept apart from the list itself. Setting a non-null list does not set this flag, so callers
    * must call packagesCollected(true) afterwards. Setting a null list clears the flag.
    */
   private volatile boolean packagesCollected = false;
   /**
    * Sets the packages collected flag.
    */
   public void packagesCollected( boolean collected )
   {
      packagesCollected = collected;
   }
   /**
    * Returns the container, this container is included in.
    * @return The container this class container is included in or null
    */
   protected GenericClassContainer getContainedIn()
   {
      return containedIn;
   }
   /**
    * Sets the container, this class container is included in.
    * @param newValue The container that holds this class container
    */
   protected void setContainedIn( GenericClassContainer newValue )
   {
      containedIn = newValue;
   }
   private GenericClassContainer containedIn = null;
   /**
    * Returns a list of all sub class container this class container holds.
    * @return The list of sub class containers (might be empty);
    */
   public List<GenericClassContainer> getIncludedContainers()
   {
      return includedContainers;
   }
   /**
    * Sets all included sub class containers.
    * @param newValue The new list of sub class containers
    */
   protected void setIncludedContainers( List<GenericClassContainer> newValue )
   {
      includedContainers = newValue;
   }
   /**
    * Starts as an empty list, but release() sets it to null. Anything reading it, such as
    * getChildCount or getSubContainers, must not run on a released container.
    */
   private List<GenericClassContainer> includedContainers = new ArrayList<GenericClassContainer>();
   /**
    * Gets the containers referred to from this container.
    * @return The referred containers
    */
   protected GenericClassContainer[] getReferredContainers()
   {
      return referredContainers;
   }
   /**
    * Sets the class containers referred to.
    * @param newValue The referred class containers set by this call
    */
   protected void setReferredContainers( GenericClassContainer[] newValue )
   {
      referredContainers = newValue;
   }
   /**
    * Null means "not computed yet". getDirectReferredContainers fills and caches it, and release()
    * clears it again.
    */
   private GenericClassContainer[] referredContainers = null;
   /**
    * Returns the class file version required by this class container.
    * @return The required class file version
    */
   protected ClassFileVersion getHighestClassFileVersion()
   {
      return highestClassFileVersion;
   }
   /**
    * Sets the class file version required by this class container.
    * @param newValue The required class file version
    */
   protected void setHighestClassFileVersion( ClassFileVersion newValue )
   {
      highestClassFileVersion = newValue;
   }
   /**
    * Null means "not computed yet". If no package reports a version it stays null, and
    * getRequiredClassFileVersion recomputes it on every call.
    */
   private ClassFileVersion highestClassFileVersion = null;
   /**
    * Creates array of class containers with all elements of provided collection
    * If collection is null returns EMPTY_GENERIC_CONTAINER_ARRAY.
    */
   public static GenericClassContainer[] collectionToArray( Collection coll )
   {
      // A null collection yields the shared empty array, so callers can loop without a null check.
      if( coll == null )
      {
         return GenericClassContainer.EMPTY_GENERIC_CONTAINER_ARRAY;
      }
      GenericClassContainer[] array = new GenericClassContainer[coll.size()];
      // The array is sized exactly, so toArray fills it in place. Every element must be a
      // GenericClassContainer, otherwise an ArrayStoreException is thrown.
      coll.toArray( array );
      return array;
   }
   /**
    * Creates a class container owned by the given workset.
    */
   protected GenericClassContainer( Workset aWorkset )
   {
      setWorkset( aWorkset );
   }
   /**
    * Returns true if this container is currently valid.
    *
    * @return true indicates that the container is valid
    */
   abstract public boolean isValid();
   /**
    * Returns array of all {@link ClassPackage}s contained in this container.
    * @return An array with all packages or an empty array - never null
    */
   public ClassPackage[] getPackages()
   {
      // Goes through getClassPackages, so this throws IllegalStateException while the packages are
      // not collected.
      return ClassPackage.collectionToArray( getClassPackages() );
   }
   /*
    * (non-Javadoc)
    * @see {@link IAnalyzableElement}
    */
   public boolean canHaveDependencies()
   {
      return true;
   }
   /**
    * Tells if the container is a {@link SoftwareComponent}.
    * @return true if it is a {@link SoftwareComponent} - else false (default)
    */
   public boolean isSoftwareComponent()
   {
      return false;
   }
   /**
    * Tells if the container is a third party library defined in a build process.
    * The default implementation always returns false.
    * @return true if it is a build library - else false (default)
    */
   public boolean isThirdPartyLibrary()
   {
      return false;
   }
   /**
    * Tells if short container names should be displayed (default is long names).
    * @return true if short names are on
    */
   public boolean isShortContainerNamesOn()
   {
      return getWorkset().isShortContainerNamesOn();
   }
   /**
    * Tells if the container is the NotFound container.
    * @return true if it is the NotFound container - else false (default)
    */
   public boolean isNotFoundContainer()
   {
      return false;
   }
   /**
    * Gets the display name of this class container.
    * The default implementation returns the name of the container.
    * @return The display name of this class container
    */
   public String displayString( StringFilter folderFilter )
   {
      return getName();
   }
   /**
    * Processes all occurrences of the specified {@link ClassInformation} objects accordingly
    * using the {@link IClassInformationProcessor} interface.
    * @param collection A collection to collect matching class info objects in - optional
    * @param processor The processor defining the matching algorithm and processing strategy
    * @return true if processing has gone thru (false if it was stopped by the processor)
    */
   public boolean processClassInformationObjects( Collection<ClassInformation> collection,
                                                  IClassInformationProcessor processor )
   {
      boolean goOn = true;
      Iterator<ClassPackage> iter = getClassPackages().iterator();
      // Stops at the first package whose processing answers false; the remaining packages are not
      // visited.
      while( goOn && iter.hasNext() )
      {
         ClassPackage classPackage = iter.next();
         goOn = classPackage.processClassInformationObjects( collection, processor );
      }
      return goOn;
   }
   /**
    * Processes all {@link ClassPackage} objects of this container accordingly
    * using the {@link IClassPackageProcessor} interface.
    * @param collection to collect matching packages in (if <code>null</code>, nothing is collected)
    * @param processor that provides the matching algorithm and processing strategy
    * @return true if processing has gone through (false if it was stopped by the processor)
    */
   public boolean processClassPackageObjects( Collection<ClassPackage> collection, IClassPackageProcessor processor )
   {
      boolean goOn = true;
      Iterator<ClassPackage> iter = getClassPackages().iterator();
      while( goOn && iter.hasNext() )
      {
         ClassPackage classPackage = iter.next();
         // process is called for every visited package whether or not it matches; matches only
         // decides collection. The package that stops the loop is still collected if it matches.
         goOn = processor.process( classPackage );
         if( collection != null && processor.matches( classPackage ) )
         {
            collection.add( classPackage );
         }
      }
      return goOn;
   }
   /*
    * (non-Javadoc)
    * @see {@link IExplorableElement}
    */
   public boolean accept( IExplorableElementVisitor visitor )
   {
      // The container is visited before its packages. If the visitor declines the container, none
      // of its packages are visited.
      boolean goOn = visitor.visitContainer( this );
      if( goOn )
      {
         Iterator<ClassPackage> iter = getClassPackages().iterator();
         while( goOn && iter.hasNext() )
         {
            ClassPackage classPackage = iter.next();
            goOn = classPackage.accept( visitor );
         }
      }
      return goOn;
   }
   /*
    * (non-Javadoc)
    * @see {@link IExplorableElement}
    */
   public boolean acceptContainers( IContainersVisitor visitor )
   {
      boolean goOn = visitor.visitContainer( this );
      if( goOn )
      {
         // Only the direct sub containers are visited, without recursing into their sub containers
         // or packages.
         IContainer[] subContainers = collectionToArray( getSubContainers() );
         for( int i = 0; goOn && i < subContainers.length; i++ )
         {
            goOn = visitor.visitContainer( subContainers[ i ] );
         }
      }
      return goOn;
   }
   /*
    * (non-Javadoc)
    * @see {@link IExplorableElement}
    */
   public boolean acceptNamespaces( INamespacesVisitor visitor )
   {
      boolean goOn = true;
      Iterator<ClassPackage> iter = getClassPackages().iterator();
      while( goOn && iter.hasNext() )
      {
         ClassPackage classPackage = iter.next();
         goOn = classPackage.acceptNamespaces( visitor );
      }
      return goOn;
   }
   /*
    * (non-Javadoc)
    * @see {@link IExplorableElement}
    */
   public boolean acceptTypes( ITypesVisitor visitor )
   {
      boolean goOn = true;
      Iterator<ClassPackage> iter = getClassPackages().iterator();
      while( goOn && iter.hasNext() )
      {
         ClassPackage classPackage = iter.next();
         goOn = classPackage.acceptTypes( visitor );
      }
      return goOn;
   }
   /**
    * Returns the number of {@link ClassPackage}s contained in this container.
    * @return The number of packages of this container
    */
   public int getNumberOfContainedPackages()
   {
      return getClassPackages().size();
   }
   /*
    * (non-Javadoc)
    * @see org.pf.tools.cda.base.model.IClassContainingElement#getNumberOfContainedClasses()
    */
   public int getNumberOfContainedClasses()
   {
      // Sums the per-package counts of this container only, not of sub containers. For example,
      // packages with 2, 5 and 0 classes give 7.
      int sum = 0;
      Iterator<ClassPackage> packageIterator = getClassPackages().iterator();
      while( packageIterator.hasNext() )
      {
         ClassPackage pack = packageIterator.next();
         sum = sum + pack.getNumberOfContainedClasses();
      }
      return sum;
   }
   /**
    * Returns the needed ClassFile version.
    * Uses {@link #initHighestClassFileVersion()} to initialize and return the
    * required class file version from the lower containment levels.
    * @return The required class file version or null if unknown.
    * @see org.pf.tools.cda.base.model.IClassContainingElement#getRequiredClassFileVersion()
    */
   public ClassFileVersion getRequiredClassFileVersion()
   {
      // Computed lazily. A null result is not cached, so it is recomputed on each call.
      if( getHighestClassFileVersion() == null )
      {
         initHighestClassFileVersion();
      }
      return getHighestClassFileVersion();
   }
   /**
    * Collects all {@link ClassInformation}s contained in this container.
    * @return All contained ClassInfo objects or an empty array (never null).
    */
   public ClassInformation[] getAllContainedClasses()
   {
      // The capacity of 100 is only a sizing hint; the list grows as needed.
      Collection all = new ArrayList( 100 );
      Iterator<ClassPackage> iterator = getClassPackages().iterator();
      while( iterator.hasNext() )
      {
         ClassPackage aPackage = iterator.next();
         all.addAll( aPackage.getClasses() );
      }
      return ClassInformation.collectionToArray( all );
   }
   /**
    * Finds or creates the class info object representing the class with given name.
    * If no one exists for the given name a new one will be created and returned.
    * @param className The full name of the class
    * @return The class info object for the given class name
    */
   public ClassInformation findOrCreateClassInfo( String className )
   {
      // The package is looked up through the normal path (duringInit false), so the packages must
      // already be collected.
      String packageName = str().getPackageName( className );
      ClassPackage aPackage = findOrCreatePackage( packageName, false );
      return aPackage.findOrCreateClassInfo( className );
   }
   /**
    * Finds or creates the package object for the specified package name.
    * @param packageName The full name of the package (including parent packages)
    * @param duringInit true if this method was invoked by init package call
    */
   public ClassPackage findOrCreatePackage( String packageName, boolean duringInit )
   {
      ClassPackage aPackage;
      // During initialisation the collected flag is not set yet, so the lookup reads the raw list
      // and skips the getClassPackages guard.
      if( duringInit )
      {
         aPackage = findPackageDuringInit( packageName );
      }
      else
      {
         aPackage = findPackage( packageName );
      }
      if( aPackage == null )
      {
         aPackage = createPackage( packageName );
      }
      return aPackage;
   }
   /**
    * Finds the package with the given name in the class container.
    *
    * @param packageName The name of the package to look for
    * @return the package with the given name or null if no one with this name is in the contained packages
    */
   public ClassPackage findPackage( String packageName )
   {
      return findPackage( packageName, getClassPackages() );
   }
   /**
    * Creates a package object for the given name and adds it to this container.
    * @param packageName The full package name.
    * @return The newly built package
    */
   public ClassPackage createPackage( String packageName )
   {
      // Appended without a duplicate check. Use findOrCreatePackage to avoid two packages with the
      // same name.
      ClassPackage aPackage = new ClassPackage( packageName, this );
      addPackage( aPackage );
      return aPackage;
   }
   /**
    * Returns all containers this container directly refers to (collected once and cached).
    * @return The referred containers
    */
   public GenericClassContainer[] getDirectReferredContainers()
   {
      // Computed once. Later changes to the packages are not reflected until referredContainers is
      // reset to null.
      if( getReferredContainers() == null )
      {
         // The set drops duplicates by equals/hashCode, which go by name. A container referred to
         // from several packages therefore appears once.
         Set result = new HashSet( 50 );
         collectReferredContainers( result );
         setReferredContainers( collectionToArray( result ) );
      }
      return getReferredContainers();
   }
   /*
    * (non-Javadoc)
    * @see {@link IAnalyzableElement}
    */
   public boolean refersTo( IAnalyzableElement analyzableElement )
   {
      // Only containers can be referred to at this level; any other element type answers false.
      if( !(analyzableElement instanceof GenericClassContainer) )
      {
         return false;
      }
      GenericClassContainer[] containers = getDirectReferredContainers();
      for( int i = 0; i < containers.length; i++ )
      {
         // Compared with equals, so a match goes by name, not identity.
         if( analyzableElement.equals( containers[i] ) )
         {
            return true;
         }
      }
      return false;
   }
   /**
    * Finds the class info object of the given class name in this class container.
    *
    * @param className The full name of the desired class
    * @return The class info object for the given class name or null if no one was found.
    */
   public ClassInformation findClassInfo( String className )
   {
      List<ClassPackage> packs = getClassPackages();
      int count = packs.size();
      for( int i = 0; i < count; i++ )
      {
         ClassPackage aPackage = packs.get( i );
         ClassInformation classInfo = aPackage.findClassInfo( className );
         if( classInfo != null )
         {
            return classInfo;
         }
      }
      return null;
   }
   /**
    * Gets the package with the specified name in this container.
    * @param packageName The name of the desired package
    * @return The package with given name in this container or null if no one was found
    */
   public ClassPackage getPackageNamed( String packageName )
   {
      ClassPackage[] packs = getPackages();
      if( packs != null )
      {
         for( int i = 0; i < packs.length; i++ )
         {
            if( packs[i].getName().equals( packageName ) )
            {
               return packs[i];
            }
         }
      }
      return null;
   }
   /**
    * Indicates if the given class is contained in this class container.
    * @param classInfo The class info object to look for
    * @return true if the class is held by this container
    */
   public boolean contains( ClassInformation classInfo )
   {
      // An invalid container contains nothing. Otherwise the class must be owned by this very
      // instance (identity check) and still be found by name.
      if( isValid() )
      {
         if( this != classInfo.getContainer() )
         {
            return false;
         }
         else
         {
            return findClassInfo( classInfo.getClassName() ) != null;
         }
      }
      else
      {
         return false;
      }
   }
   /*
    * (non-Javadoc)
    */
   public boolean equals( Object obj )
   {
      // Equal only when obj is an instance of this object's runtime class and the names match;
      // hashCode below uses the same name.
      if( getClass().isInstance( obj ) )
      {
         return getName().equals( ((GenericClassContainer)obj).getName() );
      }
      else
      {
         return false;
      }
   }
   /*
    * (non-Javadoc)
    */
   public int hashCode()
   {
      return getName().hashCode();
   }
   /*
    * (non-Javadoc)
    */
   public int compareTo( Object obj )
   {
      // Orders by name. A non-container argument throws ClassCastException.
      return getName().compareTo( ((GenericClassContainer)obj).getName() );
   }
   /*
    * (non-Javadoc)
    */
   public String toString()
   {
      return "GenericClassContainer(\"" + getName() + "\")";
   }
   /*
    * (non-Javadoc) @see {@link IExplorableElement}
    */
   public IExplorationContext getContext()
   {
      return getWorkset();
   }
   /*
    * (non-Javadoc)
    * @see {@link IContainer}
    */
   public Collection<INamespace> getNamespaces()
   {
      // Returns a fresh copy; changing it does not change the packages of this container.
      return new ArrayList<INamespace>( getClassPackages() );
   }
   /*
    * (non-Javadoc)
    * @see {@link IContainer}
    */
   public IContainer getParentContainer()
   {
      return getContainedIn();
   }
   /*
    * (non-Javadoc)
    * @see {@link IContainer}
    */
   public Collection<IContainer> getSubContainers()
   {
      return new ArrayList<IContainer>( getIncludedContainers() );
   }
   /**
    * Adds a new sub container to this container.
    * @param container The sub container to add
    */
   public boolean addSubContainer( GenericClassContainer container )
   {
      // A container already present by equals, that is by name, is rejected. On success the
      // child's back pointer is set to this container.
      if( container != null && !getIncludedContainers().contains( container ) )
      {
         getIncludedContainers().add( container );
         container.setContainedIn( this );
         return true;
      }
      else
      {
         return false;
      }
   }
   /**
    * Tells if this container has a version.
    * @return true if {@link #getVersion()} is not null
    */
   public boolean hasVersion()
   {
      return getVersion() != null;
   }
   /**
    * Returns the version of this container. The default implementation returns null.
    * @return The version or null
    */
   public Version getVersion()
   {
      return null;
   }

   /**
    * @see IAnalyzableElement
    */
   public AnalyzableElementType getAnalyzableElementType()
   {
      return AnalyzableElementType.CONTAINER;
   }
// -----------------------------------------------------------------------------------------------
// model object related methods
// -----------------------------------------------------------------------------------------------
   /**
    * Will be called when clients release this object.<br/>
    * This implementation releases also all children and detaches from tree structure.
    * */
   public void release()
   {
      // matches always answers false, so nothing is collected. process always answers true, so
      // every package is released.
      IClassPackageProcessor releaseProcessor = new AClassPackageProcessor()
      {
         public boolean matches( ClassPackage element )
         {
            return false;
         }
         public boolean process( ClassPackage element )
         {
            element.release();
            return true;
         }
      };
      // Packages are released before the links are cut. This needs the packages to be collected,
      // otherwise IllegalStateException is thrown.
      processClassPackageObjects( null, releaseProcessor );
      setContainedIn( null );
      setIncludedContainers( null );
      setReferredContainers( null );
      setWorkset( null );
   }
   /**
    * Returns the children or an empty array.
    * @return Array of children
    */
   public AModelObject[] getChildren()
   {
      // Sub containers come first, then packages. getChildCount needs the packages collected,
      // while packages() below reads the raw list.
      List<AModelObject> coll = new ArrayList<AModelObject>( getChildCount() );
      coll.addAll( getIncludedContainers() );
      coll.addAll( packages() );
      return AModelObject.collectionToArray( coll );
   }
   /**
    * Returns the number of children.
    * @return The number of children
    */
   public int getChildCount()
   {
      return getClassPackages().size() + getIncludedContainers().size();
   }
   /**
    * Removes a sub container from this container.
    * @param container The sub container to remove
    */
   protected boolean removeSubContainer( GenericClassContainer container )
   {
      // remove works by equals, so a different instance with the same name is also removed. Only
      // on success is its back pointer cleared.
      if( container != null && getIncludedContainers().remove( container ) )
      {
         container.setContainedIn( null );
         return true;
      }
      else
      {
         return false;
      }
   }
   /*
    * (non-Javadoc)
    * @see {@link AModelObject}
    */
   protected boolean hasParent()
   {
      return getWorkset() != null;
   }
   /*
    * (non-Javadoc)
    * @see {@link AModelObject}
    */
   protected AModelObject getParent()
   {
      return getWorkset();
   }
   /**
    * Gets the list of the class package objects of this container.
    *
    * @return The list of packages of this container
    * @throws IllegalStateException if the packages have not been collected yet
    */
   protected List<ClassPackage> getClassPackages()
   {
      // Guards every normal read of the package list against use before collection.
      if( !packagesCollected() )
      {
         throw new IllegalStateException( "Packages of container " + getName() + " have not been initialized yet!" );
      }
      return packages();
   }
   /**
    * Adds the specified package to this container.
    * @param aPackage The package to be added to this container
    */
   protected void addPackage( ClassPackage aPackage )
   {
      packages().add( aPackage );
   }
   /**
    * Sets the packages of this container.
    * @param newValue The new packages of this container
    */
   protected void packages( List newValue )
   {
      // A null list also clears the collected flag, so getClassPackages throws until a new list is
      // set and flagged.
      if( newValue == null )
      {
         packagesCollected( false );
      }
      packages = newValue;
   }
   /**
    * Finds the package with the given name in a list.
    * @param packageName The name of the package to look for
    * @return the package with the given name or null if no one with this name is in the contained packages
    */
   protected ClassPackage findPackage( String packageName, Collection packageCollection )
   {
      // The temporary package serves only as an equality probe against ClassPackage.equals. The
      // first equal package in the collection is returned.
      ClassPackage tempPackage = new ClassPackage( packageName, this );
      Iterator iter = packageCollection.iterator();
      while( iter.hasNext() )
      {
         ClassPackage aPackage = (ClassPackage)iter.next();
         if( tempPackage.equals( aPackage ) )
         {
            return aPackage;
         }
      }
      return null;
   }
   /*
    * Finds the package with the given name in a list.
    * You should not use this method outside of initialization code !!!
    */
   private ClassPackage findPackageDuringInit( String packageName )
   {
      // Reads the raw list and bypasses the collected check that findPackage(String) applies.
      return findPackage( packageName, packages() );
   }
   /**
    * Collects all referred {@link GenericClassContainer}s of this container. Collects the
    * referred containers from package level.
    *
    * @param result The result collection.
    */
   protected void collectReferredContainers( Collection result )
   {
      ClassPackage[] ownPackages = getPackages();
      for( int i = 0; i < ownPackages.length; i++ )
      {
         ClassPackage[] referredPackages = ownPackages[i].getDirectReferredPackages();
         for( int j = 0; j < referredPackages.length; j++ )
         {
            GenericClassContainer container = referredPackages[j].getContainer();
            // References between packages of this same container are skipped, so a container never
            // refers to itself.
            if( container != this )
            {
               result.add( container );
            }
         }
      }
   }
   /**
    * Initializes the highest class file version required by any class inside
    * this container.<br/>
    * The version is saved in {@link #getHighestClassFileVersion()}.
    */
   protected void initHighestClassFileVersion()
   {
      // Null versions are skipped, and a strictly greater version replaces the current one, so
      // ties keep the earlier one. For example, packages reporting 49, null, 52 and 50 give 52.
      ClassFileVersion version = null;
      ClassPackage[] classPackage = getPackages();
      for( int i = 0; i < classPackage.length; i++ )
      {
         if( version == null )
         {
            version = classPackage[i].getRequiredClassFileVersion();
         }
         else
         {
            ClassFileVersion otherVersion = classPackage[i].getRequiredClassFileVersion();
            if( otherVersion != null )
            {
               if( otherVersion.isGreaterThan( version ) )
               {
                  version = classPackage[i].getRequiredClassFileVersion();

               }
            }
         }
      }
      setHighestClassFileVersion( version );
   }
   /*
    * (non-Javadoc) @see {@link AModelObject}
    */
   protected String inspectString()
   {
      StringBuffer buffer = new StringBuffer( 80 );
      buffer.append( "GenericClassContainer(" );
      buffer.append( getName() );
      buffer.append( ")" );
      return buffer.toString();
   }
}
