package org.pf.tools.cda.base.model;

/**
 * Interface that creates {@link ClassInformation} objects.
 */
public interface IClassInformationFactory
{
   /**
    * Creates a class information object for the given class name in the given package.
    *
    * @param className The full name of the class
    * @param parentPackage The package that will contain the create object
    * @return The newly created {@link ClassInformation} object
    */
   ClassInformation createClassInfo( String className, ClassPackage parentPackage );
}
