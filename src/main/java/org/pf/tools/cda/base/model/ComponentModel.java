package org.pf.tools.cda.base.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.pf.tools.cda.base.model.processing.AClassPackageProcessor;
import org.pf.tools.cda.base.model.processing.ASoftwareComponentProcessor;
import org.pf.tools.cda.base.model.processing.ISoftwareComponentProcessor;

/**
 * Represents the model of a software architecture.
 * 
 */
public class ComponentModel implements IComponentHolder
{
   /**
    * Used when no model name is given.
    */
   private static final String DEFAULT_COMPONENT_MODEL_NAME = "Default";

   // -------------------------------------------------------------
   // Public API
   // -------------------------------------------------------------
   private String name = DEFAULT_COMPONENT_MODEL_NAME;

   /**
    * @return the model name
    */
   public String getName()
   {
      return name;
   }

   protected void setName(String newValue)
   {
      name = newValue;
   }

   private String description = null;

   /**
    * @return the component model description
    */
   public String getDescription()
   {
      return description;
   }

   public void setDescription(String newValue)
   {
      description = newValue;
   }

   /**
    * Created at declaration so addComponent() works right after construction.
    */
   private List<SoftwareComponent> includedComponents = new ArrayList<SoftwareComponent>();

   protected List<SoftwareComponent> getIncludedComponents()
   {
      return includedComponents;
   }

   protected void setIncludedComponents(List<SoftwareComponent> newValue)
   {
      includedComponents = newValue;
   }

   private Workset workset = null;

   /**
    * @return Returns the workset.
    */
   public Workset getWorkset()
   {
      return workset;
   }

   protected void setWorkset(Workset newValue)
   {
      workset = newValue;
   }

   /**
    * Standard constructor
    * 
    * @param aWorkset
    */
   public ComponentModel(Workset aWorkset)
   {
      this(DEFAULT_COMPONENT_MODEL_NAME, aWorkset);
   }

   /**
    * Constructor setting the component model name
    * 
    * @param modelName
    */
   public ComponentModel(String modelName, Workset aWorkset)
   {
      super();
      setWorkset(aWorkset);
      setName(modelName);
   }

   public SoftwareComponent[] getComponents()
   {
      return SoftwareComponent.collectionToArray(getIncludedComponents());
   }

   /* (non-Javadoc)
    * @see org.pf.tools.cda.base.model.IComponentHolder#getParentComponentHolder()
    */
   public IComponentHolder getParentComponentHolder()
   {
      // The model is the top of the component hierarchy, so it has no parent holder.
      return null;
   }

   /**
    * Method adds a software component to this model.
    * 
    * @param component the component to be registered
    */
   @Override
   public void addComponent(SoftwareComponent component)
   {
      // Duplicates are not checked. The component is made to point back to this model as its
      // holder.
      if (component != null)
      {
         getIncludedComponents().add(component);
         component.setParentComponentHolder(this);
      }
   }

   /**
    * Method removes a software component from this model.
    * 
    * @param component the component to be removed
    */
   public void removeComponent(SoftwareComponent component)
   {
      // The parent link is detached only if the component was actually in the list. Unknown
      // components change nothing.
      if (component != null && getIncludedComponents().remove(component))
      {
         component.detachParentComponentHolder();
      }
   }

   /**
    * Processes all software component objects of the component model using the
    * passed {@link ISoftwareComponentProcessor} instance. The collection passed
    * as first argument may be <code>null</code>; otherwise it is handed on to
    * each component for collecting the components matching the criteria
    * specified by the processor. In order to stop the iteration over all
    * components of the model the processors
    * {@link ISoftwareComponentProcessor#process(SoftwareComponent)} method has
    * to return <code>false</code>.
    * 
    * @param collection in this collection all objects fulfilling the criteria
    *           are stored
    * @param processor the component processor object which has implement the
    *           filter and hook method currently to be used
    * @return <code>true</code> if the whole component model has been
    *         processed indicating that all existing objects have been processed
    *         by the processor <code>false</code> if the iteration over all
    *         components has been ended by the processor
    */
   public boolean processSoftwareComponents(Collection collection, ISoftwareComponentProcessor processor)
   {
      boolean goOn = true;
      SoftwareComponent[] components = getComponents();
      // Stops at the first component whose processing returns false.
      for (int i = 0; goOn && i < components.length; i++)
      {
         goOn = components[i].processSoftwareComponents(collection, processor);
      }
      return goOn;
   }

   /**
    * Initializes the packages of all software components of the model according
    * to their include and exclude patterns.
    * 
    * @return the set of packages which are not assigned to any component.
    */
   public List<ClassPackage> initializePackages()
   {
      // Must come first, otherwise packages assigned in an earlier run would stay assigned.
      clearPackageAssignmentOfAllComponents();
      // The number of packages in the workset is the upper bound for unassigned packages, so the
      // list never has to grow.
      final List<ClassPackage> notYetAssignedPackages = new ArrayList<ClassPackage>(getWorkset().getNumberOfContainedPackages());
      final SoftwareComponent[] components = getComponents();
      AClassPackageProcessor packageProcessor = new AClassPackageProcessor()
      {
         public boolean process(ClassPackage aPackage)
         {
            return true; // continue processing
         }

         public boolean matches(ClassPackage aPackage)
         {
            for (int i = 0; i < components.length; i++)
            {
               // matches() both assigns and filters. The first component, in model order, that
               // takes the package wins, and later ones are not asked.
               if (components[i].addPackageToThisOrSubComponentIfPatternMatches(aPackage))
               {
                  // the package has been assigned to a component, so it is
                  // not collected as unassigned
                  return false;
               }
            }
            // no matching used components found! add the package to the not
            // assigned list
            return true;
         }
      };
      // process() always returns true, so every package of the workset is checked. Only packages
      // no component took end up in the list.
      getWorkset().processClassPackageObjects(notYetAssignedPackages, packageProcessor);
      return notYetAssignedPackages;
   }

   protected void clearPackageAssignmentOfAllComponents()
   {
      // Resets every component. matches() returns false, so nothing is collected and the
      // collection may be null.
      ISoftwareComponentProcessor processor = new ASoftwareComponentProcessor()
      {
         public boolean process(SoftwareComponent swComponent)
         {
            swComponent.reset();
            return true; // continue iteration over all components
         }

         public boolean matches(SoftwareComponent swComponent)
         {
            return false;
         }
      };
      processSoftwareComponents(null, processor);
   }
}
