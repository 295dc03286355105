package org.pf.tools.cda.base.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.pf.tools.cda.base.model.processing.AClassInformationProcessor;
import org.pf.tools.cda.base.model.processing.IClassInformationProcessor;
import org.pfsw.odem.IExplorableElementVisitor;
import org.pfsw.odem.IExplorationContext;
import org.pfsw.odem.INamespace;
import org.pfsw.odem.INamespacesVisitor;
import org.pfsw.odem.IType;
import org.pfsw.odem.ITypesVisitor;

/**
 * Represents a package found during class file analysis.
 * 
 */
@SuppressWarnings("unchecked")
public class ClassPackage extends AAnalyzableElement implements INamespace, IClassContainingElement, IStringRepresentation
{
   /**
    * Shared by every caller that gets an empty result, so nothing may be stored into it.
    */
   public static final ClassPackage[] EMPTY_ARRAY = new ClassPackage[0];

   // -------------------------------------------------------------
   // Public API
   // -------------------------------------------------------------

   private String name = null;

   /**
    * Returns the name of the package.
    * 
    * @return the name of the package
    */
   @Override
   public String getName()
   {
      return name;
   }

   protected void setName(String newValue)
   {
      name = newValue;
   }

   /**
    * Never null after construction, because the constructor rejects null; only release() sets it
    * to null.
    */
   private GenericClassContainer container = null;

   /**
    * Returns the container holding the package.
    * 
    * @return the container of this package
    */
   public GenericClassContainer getContainer()
   {
      return container;
   }

   protected void setContainer(GenericClassContainer newValue)
   {
      container = newValue;
   }

   /**
    * Created empty by reset() in the constructor and set to null by release(); every method using
    * it requires that release() has not been called.
    */
   private List<ClassInformation> classes = null;

   protected List<ClassInformation> getClasses()
   {
      return classes;
   }

   protected void setClasses(List<ClassInformation> newValue)
   {
      classes = newValue;
   }

   /**
    * Cache for getDirectReferredPackages(); null means not yet computed. release() clears it.
    */
   private ClassPackage[] referredPackages = null;

   protected ClassPackage[] getReferredPackages()
   {
      return referredPackages;
   }

   protected void setReferredPackages(ClassPackage[] newValue)
   {
      referredPackages = newValue;
   }

   /**
    * Cache for getRequiredClassFileVersion(); null means not yet computed. It also stays null when
    * no class has a version, so each call then computes it again.
    */
   private ClassFileVersion highestClassFileVersion = null;

   protected ClassFileVersion getHighestClassFileVersion()
   {
      return highestClassFileVersion;
   }

   protected void setHighestClassFileVersion(ClassFileVersion newValue)
   {
      highestClassFileVersion = newValue;
   }

   /**
    * An empty collection yields the shared EMPTY_ARRAY, not a new array. Every element must be a
    * ClassPackage, otherwise toArray throws ArrayStoreException.
    */
   public static ClassPackage[] collectionToArray(Collection coll)
   {
      if (coll.isEmpty())
      {
         return EMPTY_ARRAY;
      }
      ClassPackage[] array = new ClassPackage[coll.size()];
      coll.toArray(array);
      return array;
   }

   /**
    * @param packageName
    * @param packageContainer
    */
   public ClassPackage(String packageName, GenericClassContainer packageContainer)
   {
      super();
      if (packageName == null)
      {
         throw new IllegalArgumentException("packageName must not be null");
      }
      if (packageContainer == null)
      {
         throw new IllegalArgumentException("packageContainer must not be null");
      }
      setName(packageName);
      setContainer(packageContainer);
      // Creates the empty class list, so addClass() and the lookups work right after construction.
      reset();
   }

   /* (non-Javadoc)
    * @see org.pf.tools.cda.base.model.IStringRepresentation#getStringRepresentation()
    */
   public String getStringRepresentation()
   {
      return getName();
   }

   /**
    * Returns true always. Packages always can have dependencies to other
    * elements.
    * 
    * @return true always
    */
   public boolean canHaveDependencies()
   {
      return true;
   }

   /**
    * Adds a class information object to the receiving package.
    * 
    * @param classInfo the class information to add
    */
   public void addClass(ClassInformation classInfo)
   {
      // Null and classes of another package are ignored without notice. The name must match
      // exactly, so package "a.b" does not take a class of "a.b.c".
      if (classInfo != null && getName().equals(classInfo.getPackageName()))
      {
         getClasses().add(classInfo);
      }
   }

   /**
    * Gets an array containing all classes information objects contained by the
    * receiving package.
    * 
    * @return an array containing all classes information objects
    */
   public ClassInformation[] getClassInfos()
   {
      return ClassInformation.collectionToArray(getClasses());
   }

   /* (non-Javadoc)
    * @see org.pfsw.odem.INamespace#getTypes()
    */
   @Override
   public Collection<IType> getTypes()
   {
      // Returns a copy, so callers can change the returned collection without touching the
      // package's class list.
      return new ArrayList<IType>(getClasses());
   }

   /**
    * Returns the name of the container holding the package. If the package
    * itself does not know its container null is returned.
    * 
    * @return the name of the class container holding the package
    */
   public String getContainerName()
   {
      if (knowsContainer())
      {
         return getContainer().getName();
      }
      else
      {
         return null;
      }
   }

   /**
    * Gets an array containing the packages directly referred by the receiving
    * package. Such dependencies exist if a class of the receiving package has
    * references to a class located within another package.
    * 
    * @return an array containing the packages directly referred by the
    *         receiving one
    */
   public ClassPackage[] getDirectReferredPackages()
   {
      // Computed on the first call and cached. Classes added afterwards are not taken into account
      // until the cache is cleared.
      if (getReferredPackages() == null)
      {
         ClassInformation[] classInfos = getClassInfos();
         // The capacity is only a sizing hint, e.g. 10 classes give 5. The set keeps each package
         // once, even when several classes refer to it.
         Set result = new HashSet(classInfos.length / 2);
         for (int i = 0; i < classInfos.length; i++)
         {
            classInfos[i].collectReferredPackages(result);
         }
         setReferredPackages(collectionToArray(result));
      }
      return getReferredPackages();
   }

   /**
    * Returns the number of packages directly referred by the receiving package.
    * 
    * @return the number of directly referred packages
    */
   public int getNumberOfDirectReferredPackages()
   {
      return getDirectReferredPackages().length;
   }

   /* (non-Javadoc)
    * @see org.pf.tools.cda.base.model.IAnalyzableElement#refersTo(org.pf.tools.cda.base.model.IAnalyzableElement)
    */
   @Override
   public boolean refersTo(IAnalyzableElement analyzableElement)
   {
      // Only packages can be referred to here, so any other element, including null, gives false.
      if (!(analyzableElement instanceof ClassPackage))
      {
         return false;
      }
      ClassPackage[] refPackages = getDirectReferredPackages();
      for (int i = 0; i < refPackages.length; i++)
      {
         if (analyzableElement.equals(refPackages[i]))
         {
            return true;
         }
      }
      return false;
   }

   /* (non-Javadoc)
    * @see java.lang.Object#equals(java.lang.Object)
    */
   @Override
   public boolean equals(Object obj)
   {
      // A package without container (after release()) equals any package of the same name.
      if (obj instanceof ClassPackage)
      {
         ClassPackage aPackage = (ClassPackage) obj;
         // equality is based on name and container
         if (getName().equals(aPackage.getName()))
         {
            if (knowsContainer())
            {
               return getContainer().equals(aPackage.getContainer());
            }
            else
            {
               return true;
            }
         }
      }
      return false;
   }

   /* (non-Javadoc)
    * @see java.lang.Object#hashCode()
    */
   @Override
   public int hashCode()
   {
      // Must stay consistent with equals(): the name hash is combined with the container hash only
      // when a container is known.
      int hash = getName().hashCode();
      if (knowsContainer())
      {
         return hash ^ getContainer().hashCode();
      }
      else
      {
         return hash;
      }
   }

   /**
    * Returns true if the receiver is the default package.
    * 
    * @return true if the receiver is the default package
    */
   public boolean isDefaultPackage()
   {
      // The default package is represented by the empty name.
      return getName().length() == 0;
   }

   /**
    * Returns true if the receiver knows its container.
    * 
    * @return true if the receiver knows its container.
    */
   public boolean knowsContainer()
   {
      return getContainer() != null;
   }

   /**
    * Returns if the package is a not found package.
    * 
    * @return true if the package is a not found package
    */
   public boolean notFound()
   {
      // Needs the container, so it must not be called after release().
      return getContainer().isNotFoundContainer();
   }

   /**
    * Returns the class information for the passed FQN of a class if it is
    * contained by the package. If no such class information object exists in
    * the package <code>null</code> is returned. This method does not check if
    * all classes of the package are loaded and therefore only return existing
    * information.
    * 
    * @param className the FQN of the class for which a class information is
    *            searched
    * @return the class information for the searched class or <code>null</code>
    *         if no such class information exists in the package
    */
   public ClassInformation findClassInfo(String className)
   {
      // Cheap pre-filter on the name prefix. Names like "a.bc.X" still pass for package "a.b", so
      // the full name comparison below decides. In the default package every name passes.
      if (className.startsWith(getName()))
      {
         List<ClassInformation> classInfos = getClasses();
         int count = classInfos.size();
         // Compares the stored name hash first so most entries are rejected without a string
         // comparison. Equal hashes can still collide, so the names are compared as well.
         int hash = className.hashCode();
         for (int i = 0; i < count; i++)
         {
            ClassInformation classInfo = classInfos.get(i);
            if (hash == classInfo.getClassNameHash())
            {
               // equal hash fast exit
               if (className.equals(classInfo.getClassName()))
               {
                  // equal names fast exit
                  return classInfo;
               }
            }
         }
      }
      return null;
   }

   public ClassInformation findOrCreateClassInfo(String className)
   {
      ClassInformation classInfo = findClassInfo(className);
      if (classInfo == null)
      {
         classInfo = createClassInfo(className);
      }
      return classInfo;
   }

   public ClassInformation createClassInfo(String className)
   {
      // Needs a workset, which is only reachable while the container is set.
      ClassInformation classInfo = getClassInformationFactory().createClassInfo(className, this);
      addClass(classInfo);
      return classInfo;
   }

   /* (non-Javadoc)
    * @see org.pf.tools.cda.base.model.IClassContainingElement#getNumberOfContainedClasses()
    */
   public int getNumberOfContainedClasses()
   {
      return getClasses().size();
   }

   /* (non-Javadoc)
    * @see org.pf.tools.cda.base.model.IClassContainingElement#getAllContainedClasses()
    */
   public ClassInformation[] getAllContainedClasses()
   {
      return getClassInfos();
   }

   /**
    * Stops once the processor returns false. The element on which it stopped is still checked by
    * matches() and may be collected. The collection may be null. Returns false only when
    * processing was stopped early.
    */
   public boolean processClassInformationObjects(Collection<ClassInformation> collection, IClassInformationProcessor processor)
   {
      boolean goOn = true;
      Iterator<ClassInformation> iter = getClasses().iterator();
      while (goOn && iter.hasNext())
      {
         ClassInformation classInfo = iter.next();
         goOn = processor.process(classInfo);
         if (collection != null && processor.matches(classInfo))
         {
            collection.add(classInfo);
         }
      }
      return goOn;
   }

   /* (non-Javadoc)
    * @see org.pf.tools.cda.base.model.IAnalyzableElement#getRequiredClassFileVersion()
    */
   public ClassFileVersion getRequiredClassFileVersion()
   {
      if (getHighestClassFileVersion() == null)
      {
         initHighestClassFileVersion();
      }
      return getHighestClassFileVersion();
   }

   @Override
   public boolean accept(IExplorableElementVisitor visitor)
   {
      // The package itself is visited first. Its classes are visited only if that visit returns
      // true, and iteration ends at the first class that returns false.
      boolean goOn = visitor.visitNamespace(this);
      if (goOn)
      {
         for (Iterator<ClassInformation> iter = getClasses().iterator(); goOn && iter.hasNext();)
         {
            ClassInformation classInfo = iter.next();
            goOn = classInfo.accept(visitor);
         }
      }
      return goOn;
   }
   
   /**
    * Visits only the package itself, not its classes.
    */
   public boolean acceptNamespaces(INamespacesVisitor visitor)
   {
      return visitor.visitNamespace(this);
   }

   /**
    * Visits only the classes, not the package itself.
    */
   public boolean acceptTypes(ITypesVisitor visitor)
   {
      boolean goOn = true;
      for (Iterator<ClassInformation> iter = getClasses().iterator(); goOn && iter.hasNext();)
      {
         ClassInformation classInfo = iter.next();
         goOn = classInfo.acceptTypes(visitor);
      }
      return goOn;
   }

   /* (non-Javadoc)
    * @see org.pf.tools.cda.base.model.IAnalyzableElement#getAnalyzableElementType()
    */
   public AnalyzableElementType getAnalyzableElementType()
   {
      return AnalyzableElementType.PACKAGE;
   }

   // -------------------------------------------------------------
   // Other methods
   // -------------------------------------------------------------

   /**
    * Returns the String representation of the package.
    * 
    * @return the String representation of the package.
    */
   @Override
   public String toString()
   {
      return "ClassPackage(" + getName() + ")";
   }

   /**
    * Releases the package and all dependent data like class information objects
    * etc. After a call to this method package canot be used any more.
    */
   public void release()
   {
      // process() returns true so that every class gets released. matches() returns false because
      // nothing is to be collected.
      IClassInformationProcessor releaseProcessor = new AClassInformationProcessor<Object>()
      {
         /* (non-Javadoc)
          * @see org.pf.tools.cda.base.model.processing.IClassInformationProcessor#process(org.pf.tools.cda.base.model.ClassInformation)
          */
         @Override
         public boolean process(ClassInformation element)
         {
            element.release();
            return true;
         }

         /* (non-Javadoc)
          * @see org.pf.tools.cda.base.model.processing.IClassInformationProcessor#matches(org.pf.tools.cda.base.model.ClassInformation)
          */
         @Override
         public boolean matches(ClassInformation element)
         {
            return false;
         }
      };
      // Classes must be released before the list is dropped, since afterwards they cannot be
      // reached any more.
      processClassInformationObjects(null, releaseProcessor);
      setReferredPackages(null);
      setClasses(null);
      // Afterwards notFound() and createClassInfo() fail, and equals() and hashCode() fall back to
      // the name alone.
      setContainer(null);
   }

   // -------------------------------------------------------------
   // Overrides for AModelObject
   // -------------------------------------------------------------

   /* (non-Javadoc)
    * @see org.pf.tools.cda.base.model.AModelObject#hasParent()
    */
   @Override
   protected boolean hasParent()
   {
      return getContainer() != null; // How to create a ClassPackage without parent container?
   }

   /* (non-Javadoc)
    * @see org.pf.tools.cda.base.model.AModelObject#getParent()
    */
   @Override
   protected AModelObject getParent()
   {
      return getContainer();
   }

   /* (non-Javadoc)
    * @see org.pf.tools.cda.base.model.AModelObject#getWorkset()
    */
   @Override
   public Workset getWorkset()
   {
      if (getContainer() != null)
      {
         return getContainer().getWorkset();
      }
      else
      {
         return null; // !!! can that really happen ???
      }
   }

   public int getChildCount()
   {
      return getNumberOfContainedClasses();
   }

   public AModelObject[] getChildren()
   {
      return getClassInfos();
   }

   public IExplorationContext getContext()
   {
      return getWorkset();
   }

   // -------------------------------------------------------------
   // Methods not intended to be called from outside of package
   // -------------------------------------------------------------

   /**
    * Resets the package to a state as it is directly after creating it. This
    * method may be called e.g. when the cached dependencies are no longer valid
    * and the package shall be used in order to retrieve its dependencies again.
    */
   protected void reset()
   {
      // The class list is replaced and the cached referred packages and highest version are
      // cleared.
      setClasses(new ArrayList());
      setReferredPackages(null);
      setHighestClassFileVersion(null);
   }

   protected void initHighestClassFileVersion()
   {
      // Result is the greatest non-null version, or null if there are no classes or none has a
      // version. A null found first is overwritten by the next class's version. On equal versions
      // the earlier one is kept.
      ClassFileVersion version = null;
      ClassInformation[] classInfo = getClassInfos();
      for (int i = 0; i < classInfo.length; i++)
      {
         if (version == null)
         {
            version = classInfo[i].getClassFileVersion();
         }
         else
         {
            ClassFileVersion otherVersion = classInfo[i].getClassFileVersion();
            if (otherVersion != null && otherVersion.isGreaterThan(version))
            {
               version = classInfo[i].getClassFileVersion();
            }
         }
      }
      setHighestClassFileVersion(version);
   }

   protected IClassInformationFactory getClassInformationFactory()
   {
      return getWorkset().getClassInformationFactory();
   }

   // -------------------------------------------------------------
   // For debugging purposes
   // -------------------------------------------------------------

   protected String inspectString()
   {
      StringBuffer buffer = new StringBuffer(80);
      buffer.append("ClassPackage(");
      buffer.append(getName());
      buffer.append(")");
      return buffer.toString();
   }
}
