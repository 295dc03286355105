package org.pf.tools.cda.base.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
/**
 * Container for class objects containing all objects of type ClassContainer
 * that have been loaded by the receiving class space. This class allows to find
 * loaded class objects by name. If a class is not part of the class space a
 * special container for not found classes is searched for the class. If the
 * class is not yet existing there, a new class information object is created
 * in that container. This ensures that the class can be reused later.
 */
public class ClassSpace implements IClassSpace, IClassInformationFactory
{
   // -------------------------------------------------------------
   // Public API
   // -------------------------------------------------------------

   /**
    * The container objects of loaded class objects of the space. Note that in
    * this list no instances of class <code>NotFoundClassContainer</code> are
    * included.
    */
   private List classContainers = null;

   /**
    * Returns all class containers part of the space.
    * 
    * @return all class containers part of the space
    * @see org.pf.tools.cda.base.model.IClassSpace#getClassContainers()
    */
   public List getClassContainers()
   {
      return classContainers;
   }

   /**
    * Sets the class container objects of the receiving space.
    * 
    * @param newValue list containing the container objects to be become part
    *           of the space.
    */
   protected void setClassContainers(List newValue)
   {
      classContainers = newValue;
   }

   /**
    * The special container for not found classes. This field is filled with an
    * instance of <code>NotFoundClassContainer</code>.
    */
   private GenericClassContainer notFoundClassesContainer = null;

   /**
    * Returns the special container for not found classes.
    * 
    * @return the special container for not found classes
    * @see org.pf.tools.cda.base.model.IClassSpace#getNotFoundClassesContainer()
    */
   public GenericClassContainer getNotFoundClassesContainer()
   {
      return notFoundClassesContainer;
   }

   /**
    * Sets the special container for not found classes.
    * 
    * @param newValue the special container to be used
    */
   protected void setNotFoundClassesContainer(GenericClassContainer newValue)
   {
      notFoundClassesContainer = newValue;
   }
   
   /**
    * Maps FQN to class information. Filled only by createClassInfo() of this space.
    */
   private Map<String, ClassInformation> classInfoRegistry = null;

   /**
    * The workset to which the receiving class space belongs
    */
   private Workset workset = null;

   protected Workset getWorkset()
   {
      return workset;
   }

   protected void setWorkset(Workset newValue)
   {
      workset = newValue;
   }

   // -------------------------------------------------------------
   // Public API
   // -------------------------------------------------------------

   /**
    * The standard constructor. This type of object needs a workset. This
    * information is needed in order to store correct context information in
    * contained objects.
    * 
    * @param workset
    */
   public ClassSpace(Workset workset)
   {
      super();
      setWorkset(workset);
      // The initial capacity is only a sizing hint.
      setClassContainers(new ArrayList(200));
      // The not-found container is kept apart and never added to classContainers.
      initNotFoundClassesContainer(workset);
      // Set here and never reassigned in this class, so getClassInfo() takes the registry lookup,
      // not the container scan. The capacity is only a sizing hint.
      classInfoRegistry = new HashMap<String, ClassInformation>(5000);
   }

   /**
    * Returns the class container known by the receiving space with the passed
    * name. If such an object is found this object is returned otherwise
    * <code>null</code> is returned.
    * 
    * @param containerName name of the requested container
    * @return the found container or <code>null</code>
    * @see org.pf.tools.cda.base.model.IClassSpace#findContainerNamed(String)
    */
   public ClassContainer findContainerNamed(String containerName)
   {
      // Linear scan where the first container with the given name wins. Each entry is cast to
      // ClassContainer, so any other GenericClassContainer in the list causes a ClassCastException
      // here.
      Iterator iter = getClassContainers().iterator();
      while (iter.hasNext())
      {
         ClassContainer container = (ClassContainer) iter.next();
         if (container.getName().equals(containerName))
         {
            return container;
         }
      }
      return null;
   }

   /**
    * Returns <code>true</code> if the passed container is part of the
    * receiving space and <code>false</code> otherwise.
    * 
    * @param container the container for which the test shall be performed
    * @return <code>true</code> if the passed container is part of the
    *         receiving space
    */
   public boolean contains(GenericClassContainer container)
   {
      // Relies on the containers' equals().
      return getClassContainers().contains(container);
   }

   /**
    * Adds the passed container object to the receiving space.
    * 
    * @param container the container to be added
    */
   public void addClassContainer(GenericClassContainer container)
   {
      // Null is ignored. Duplicates are not checked, so the same container can be added twice.
      if (container != null)
      {
         getClassContainers().add(container);
      }
   }

   /**
    * Searches for information about a class specified by its FQN. If no
    * matching class information object is found among the known classes
    * (jars, directories etc.) and the class is to be followed, information
    * about a not found class is returned. Otherwise null is returned.
    * 
    * @param className the FQN of the class about which information is
    *            requested
    * @return an object containing information about the searched class or
    *         <code>null</code>
    */
   public ClassInformation getClassInfo(String className)
   {
      if (classInfoRegistry == null)
      {
         Iterator iter = getClassContainers().iterator();
         while (iter.hasNext())
         {
            ClassContainer container = (ClassContainer) iter.next();
            // force container to be initialized
            ClassInformation classInfo = container.findClassInfo(className);
            if (classInfo != null)
            {
               return classInfo;
            }
         }
      }
      else
      {
         // Only class information created through createClassInfo() of this space can be found on
         // this path.
         ClassInformation classInfo = classInfoRegistry.get(className);
         if (classInfo != null)
         {
            return classInfo;
         }
      }

      // Classes that are not followed yield null. Followed ones get an entry in the not-found
      // container, which is reused on later calls.
      if (getWorkset().followClass(className))
      {
         return getNotFoundClassesContainer().findOrCreateClassInfo(className);
      }
      return null;
   }

   /**
    * Create a {@link ClassInformation} object for the given FQN and package and
    * register it in this class space. Attention! This method will not check if
    * a {@link ClassInformation} for that FQN already exists, so you should use
    * {@link #getClassInfo(String)} first.
    * 
    * @param className the FQN of the class
    * @param pack the class package
    * 
    * @return the created class information object
    */
   public ClassInformation createClassInfo(String className, ClassPackage pack)
   {
      // An existing registry entry for the same name is replaced.
      ClassInformation classInfo = new ClassInformation(className, pack);
      if (classInfoRegistry != null)
      {
         classInfoRegistry.put(className, classInfo);
      }
      return classInfo;
   }

   // -------------------------------------------------------------
   // Methods not intended to be called from outside of package
   // -------------------------------------------------------------

   protected void initNotFoundClassesContainer(Workset aWorkset)
   {
      GenericClassContainer container = new NotFoundClassContainer(aWorkset);
      setNotFoundClassesContainer(container);
   }
}
