package org.pf.tools.cda.base.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.pf.text.StringPatternCollection;
import org.pf.tools.cda.base.model.processing.ISoftwareComponentProcessor;
import org.pf.tools.cda.base.model.workset.ContainerInfo;

/**
 * This container class represents a collection of class packages that belongs
 * together regarding a specific purpose.
 *
 */
public class SoftwareComponent extends GenericClassContainer implements IComponentHolder
{
   /**
    * Empty array of software containers.
    */
   public static final SoftwareComponent[] EMPTY_ARRAY = {};
   /**
    * Gets the name of the software container: unique identifier!
    *
    * @return The name of the container
    */
   public String getName()
   {
      return name;
   }
   /**
    * Sets the name of the software container: unique identifier!
    *
    * @param newValue The name of the container
    */
   public void setName( String newValue )
   {
      name = newValue;
   }
   /**
    * The name is the identity: equals, hashCode and compareTo all use it. It must be non-null
    * before any of them are called.
    */
   private String name = null;
   /**
    * Gets the description of this container.
    *
    * @return The description or null if no one is set
    */
   public String getDescription()
   {
      return description;
   }
   /**
    * Sets the description of this container.
    *
    * @param newValue The description or null
    */
   public void setDescription( String newValue )
   {
      description = newValue;
   }
   private String description = null;
   /**
    * Gets the list of {@link ContainerInfo} objects for this software container.
    *
    * @return The list of {@link ContainerInfo} objects
    */
   public List<ContainerInfo> getContainerInfoList()
   {
      return containerInfoList;
   }
   /**
    * Sets the list of {@link ContainerInfo} objects for this software container.
    *
    * @param newValue The list of {@link ContainerInfo} objects
    */
   public void setContainerInfoList( List<ContainerInfo> newValue )
   {
      containerInfoList = newValue;
   }
   private List<ContainerInfo> containerInfoList = new ArrayList<ContainerInfo>();
   /**
    * Gets the package pattern collection of this container.
    *
    * @return The package patterns collected
    */
   public StringPatternCollection getPackagePatterns()
   {
      return packagePatterns;
   }
   /**
    * Sets the package pattern collection.
    *
    * @param newValue The new {@link StringPatternCollection}
    */
   public void setPackagePatterns( StringPatternCollection newValue )
   {
      packagePatterns = newValue;
   }
   private StringPatternCollection packagePatterns = new StringPatternCollection();
   /**
    * Sets the component holder that owns this software component.
    *
    * @param newValue The owning component holder or null
    */
   public void setParentComponentHolder( IComponentHolder newValue )
   {
      parentComponentHolder = newValue;
   }
   private IComponentHolder parentComponentHolder = null;
   /**
    * Creates array of software components with all elements of provided collection
    * If collection is null return <code>SoftwareComponent.EMPTY_ARRAY</code>
    */
   public static SoftwareComponent[] collectionToArray( Collection coll )
   {
      if( coll == null )
      {
         return SoftwareComponent.EMPTY_ARRAY;
      }
      SoftwareComponent[] array = new SoftwareComponent[coll.size()];
      coll.toArray( array );
      return array;
   }
   /**
    * Creates a new software container with the given name.
    *
    * @param aName   The name of the software container
    * @param aWorkset The workset, which contains the software container
    */
   public SoftwareComponent( String aName, Workset aWorkset )
   {
      super( aWorkset );
      setName( aName );
      // Starts with an empty package list flagged as collected. Packages get here by matching, not
      // by collection from a source.
      reset();
   }
   /**
    * Resets the internal package pattern information.
    */
   public void resetPackagePatterns()
   {
      setPackagePatterns( new StringPatternCollection() );
   }
   /**
    * Adds a package pattern to this software container.
    *
    * @param pattern The package pattern to add (null or blank patterns are ignored)
    */
   public void addPackagePattern( String pattern )
   {
      // Null or blank patterns are dropped, so they can never match every package.
      if( !str().isNullOrBlank( pattern ) )
      {
         getPackagePatterns().add( pattern );
      }
   }
   /**
    * Adds a collection of package pattern to this software container.
    *
    * @param patterns The collection of package patterns to add
    */
   public void addPackagePatterns( Collection<String> patterns )
   {
      getPackagePatterns().addPatterns( patterns );
   }
   /*
    * (non-Javadoc)
    */
   public String toString()
   {
      return "SoftwareContainer(\"" + getName() + "\")";
   }
   /**
    * Indicates if this software container can be treated equal to another object.
    */
   public boolean equals( Object obj )
   {
      // Uses instanceof rather than the runtime-class test of the superclass, so any
      // SoftwareComponent with the same name is equal.
      if( obj instanceof SoftwareComponent )
      {
         return getName().equals( ((SoftwareComponent)obj).getName() );
      }
      else
      {
         return false;
      }
   }
   /**
    * Gets the hashcode of this object.
    */
   public int hashCode()
   {
      return getName().hashCode();
   }
   /**
    * Provides ability to sort software containers by name.
    */
   public int compareTo( Object obj )
   {
      return getName().compareTo( ((SoftwareComponent)obj).getName() );
   }
   /*
    * (non-Javadoc)
    */
   public boolean isValid()
   {
      return true;
   }
   /*
    * (non-Javadoc)
    */
   public boolean isSoftwareComponent()
   {
      return true;
   }
   /**
    * Answers a collection of the namespace patterns of this container
    *
    * @return A collection of namespace patterns
    */
   public Collection<String> getNamespacePatterns()
   {
      // A fresh copy; changing it does not change the patterns of this component.
      Collection<String> result = new ArrayList<String>( getPackagePatterns().size() );
      coll().addAll( result, getPackagePatterns().getPatternStrings() );
      return result;
   }
   /**
    * Adds the given class package if pattern or class container names are matching.<br/>
    * If not, checks sub components of this container. If sub component can accept package,
    * then it is added to the sub component (provides pattern match here also) and
    * method answers true (message consumed). If none of the sub components accepts the
    * package, the method answers false.
    *
    * @param pack The class package to check
    * @return true if the package was accepted by this or a sub component
    */
   public boolean addPackageToThisOrSubComponentIfPatternMatches( ClassPackage pack )
   {
      // Order matters: a container name match is tried first, then this component's patterns, then
      // sub components depth first in list order. The first acceptor wins, so a package is added
      // at most once.
      if( addPackageIfContainerMatches( pack ) )
      {
         return true;
      }
      if( addPackageIfPatternMatches( pack ) )
      {
         return true;
      }
      else
      {
         SoftwareComponent[] subComponents = getComponents();
         for( int i = 0; i < subComponents.length; i++ )
         {
            if( subComponents[i].addPackageToThisOrSubComponentIfPatternMatches( pack ) )
            {
               return true;
            }
         }
         return false;
      }
   }
   /**
    * Adds the given class package if pattern matches.<br/>
    *
    * @param pack The class package to check
    * @return true if the package was accepted by this component
    */
   public boolean addPackageIfPatternMatches( ClassPackage pack )
   {
      if( getPackagePatterns().matchesAny( pack.getName() ) )
      {
         addPackage( pack );
         return true;
      }
      return false;
   }
   /**
    * Adds the given class package if container names matches.<br/>
    *
    * @param pack The class package to check
    * @return true if the package was accepted by this component
    */
   public boolean addPackageIfContainerMatches( ClassPackage pack )
   {
      for( ContainerInfo containerInfo : getContainerInfoList() )
      {
         // Matches any container name ending with the suffix. For example, a package from
         // container "lib/core.jar" matches the suffix "core.jar".
         if( pack.getContainerName().endsWith( containerInfo.getNameSuffix() ) )
         {
            addPackage( pack );
            return true;
         }
      }
      return false;
   }
   /**
    * Adds a {@link ContainerInfo} object to this {@link SoftwareComponent}.
    *
    * @param info The {@link ContainerInfo} object to be added
    */
   public void addContainerInfo( ContainerInfo info )
   {
      if( info != null )
      {
         // Duplicates by ContainerInfo.equals are ignored.
         if( !getContainerInfoList().contains( info ) )
         {
            getContainerInfoList().add( info );
         }
      }
   }
   /**
    * Processes this {@link SoftwareComponent} and all its sub {@link SoftwareComponent} objects.
    *
    * @param collection Collection to collect matching {@link SoftwareComponent} objects in
    * @param processor  The processor to apply
    * @return false if processing has been interrupted
    */
   public boolean processSoftwareComponents( Collection collection, ISoftwareComponentProcessor processor )
   {
      // This component is processed before it is tested for matching and before its children. A
      // false result skips the children, but this component is still collected if it matches.
      boolean goOn = processor.process( this );
      if( collection != null && processor.matches( this ) )
      {
         collection.add( this );
      }
      if( goOn )
      {
         SoftwareComponent[] components = getComponents();
         for( int i = 0; goOn && i < components.length; i++ )
         {
            goOn = components[i].processSoftwareComponents( collection, processor );
         }
      }
      return goOn;
   }

   /**
    * Cuts both links to the parent: the component holder and the containing container.
    */
   public void detachParentComponentHolder()
   {
      setParentComponentHolder( null );
      setContainedIn( null );
   }
   /**
    * Gets the parent component holder of this software component.
    *
    * @return The parent component holder
    */
   public IComponentHolder getParentComponentHolder()
   {
      return parentComponentHolder;
   }

   public SoftwareComponent[] getComponents()
   {
      // Every included container must be a SoftwareComponent, otherwise the array copy throws
      // ArrayStoreException.
      return collectionToArray( getIncludedContainers() );
   }

   public void addComponent( SoftwareComponent component )
   {
      // Only the containment link is set here; parentComponentHolder is left untouched. A
      // component with an already present name is ignored.
      addSubContainer( component );
   }

   public void removeComponent( SoftwareComponent component )
   {
      if( component != null )
      {
         // The parent links are cut only when the component was actually removed.
         if( removeSubContainer( component ) )
         {
            component.detachParentComponentHolder();
         }
      }
   }

   /**
    * Replaces the package list, so all previously added packages are dropped from this component.
    */
   protected void reset()
   {
      packages( new ArrayList( 50 ) );
      packagesCollected( true );
   }
   /**
    * Returns the inspect string of this object.
    *
    * @return The inspect string of this object
    */
   protected String inspectString()
   {
      StringBuffer buffer = new StringBuffer( 80 );
      buffer.append( "SoftwareComponent(" );
      buffer.append( getName() );
      buffer.append( ")" );
      return buffer.toString();
   }
}
