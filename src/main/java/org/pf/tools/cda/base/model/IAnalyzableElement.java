package org.pf.tools.cda.base.model;

import org.pfsw.odem.IExplorableElement;

/**
 * Interface of all elements that can be analyzed.
 */
public interface IAnalyzableElement extends IExplorableElement
{
   /**
    * Empty array of {@link IAnalyzableElement}.
    */
   IAnalyzableElement[] EMPTY_BASE_ARRAY = {};
   /**
    * Returns the workset the element is owned by.
    * @return The workset
    */
   public Workset getWorkset();
   /**
    * Indicates if this element is referring to the specified analyzable element -
    * means has dependencies to it.
    * @param analyzableElement The element to check
    * @return true if reference is directly
    */
   public boolean refersTo( IAnalyzableElement analyzableElement );
   /**
    * Gets all the classes contained in this element.
    * Empty if none or null if element cannot contain classes.
    * @return All contained classes or null
    */
   public ClassInformation[] getAllContainedClasses();
   /**
    * Returns true if the implementing object can be analyzed on its dependencies.
    * @return true for dependencies to be viewable
    */
   public boolean canBeAnalyzedForDependencies();
   /**
    * Returns the analyzable element type.
    */
   public AnalyzableElementType getAnalyzableElementType();
}
