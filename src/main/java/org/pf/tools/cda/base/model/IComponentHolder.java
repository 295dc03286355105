package org.pf.tools.cda.base.model;

/**
 * Implemented by elements that hold SoftwareComponent children and can report the holder they are
 * attached to.
 */
public interface IComponentHolder
{
   /**
    * Gets the parent component holder of any implementing object.
    *
    * @return The parent component holder
    */
   public IComponentHolder getParentComponentHolder();

   /**
    * Gets the component or an empty array of class
    * {@link SoftwareComponent}.
    *
    * @return Component of this software component
    */
   public SoftwareComponent[] getComponents();

   /**
    * Adds a new component.
    *
    * @param component The component to add
    */
   public void addComponent( SoftwareComponent component );

   /**
    * Removes the given component.
    *
    * @param component The component to remove
    */
   public void removeComponent( SoftwareComponent component );
}
