package org.pf.tools.cda.base.model;

/**
 * Represents a software component dependency from source to target. The software component dependency has exclusive
 * dependency types which track the relationship of both dependency partner. This relationship can be used for instance
 * for text representation of the dependency.
 */
public class SoftwareComponentDependency extends AnalyzableElementDependency<SoftwareComponent, SoftwareComponent>
{
   /**
    * Indicates that source requires target.
    */
   public static final String REQUIRES = "dependency.type.requires";

   /**
    * Indicates that source contains target.
    */
   public static final String CONTAINS = "dependency.type.contains";

   /**
    * Gets the source of this dependency.
    *
    * @return The source component
    */
   public SoftwareComponent getSource()
   {
      return source;
   }

   /**
    * Sets the source of this dependency.
    *
    * @param newValue The new source component
    */
   protected void setSource( SoftwareComponent newValue )
   {
      source = newValue;
   }

   private SoftwareComponent source = null;

   /**
    * Gets the target of this dependency.
    *
    * @return The target component
    */
   public SoftwareComponent getTarget()
   {
      return target;
   }

   /**
    * Sets the target of this dependency.
    *
    * @param newValue The new target
    */
   protected void setTarget( SoftwareComponent newValue )
   {
      target = newValue;
   }

   private SoftwareComponent target = null;

   /**
    * Constructor.
    *
    * @param fromComponent The source component
    * @param toComponent   The target component
    */
   public SoftwareComponentDependency( SoftwareComponent fromComponent, SoftwareComponent toComponent )
   {
      // Both ends are stored as given, without checks. The same component may be both source and
      // target.
      setSource( fromComponent );
      setTarget( toComponent );
   }

   /*
    * (non-Javadoc)
    */
   public SoftwareComponent getSourceElement()
   {
      // Delegates so that the generic dependency base class sees exactly the values held by
      // getSource and getTarget.
      return getSource();
   }

   /*
    * (non-Javadoc)
    */
   public SoftwareComponent getTargetElement()
   {
      return getTarget();
   }
}
