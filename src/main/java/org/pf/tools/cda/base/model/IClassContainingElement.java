package org.pf.tools.cda.base.model;

/**
 * This interface is implemented from all analyzable elements that can contain classes.
 *
 */
public interface IClassContainingElement
{
   /**
    * Returns the class file version required by this element.
    * @return The required class file version or null (unknown).
    */
   public ClassFileVersion getRequiredClassFileVersion();
   /**
    * Returns the number of classes contained in this element.
    * @return The number of classes (recursively) or -1 ( unknown)
    */
   public int getNumberOfContainedClasses();
}
