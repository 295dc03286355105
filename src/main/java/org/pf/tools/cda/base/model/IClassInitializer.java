package org.pf.tools.cda.base.model;

/**
 * Interface to initialize {@link ClassInformation} objects.
 */
public interface IClassInitializer
{
   /**
    * Initializes the specified class info object.
    *
    * @param classInfo The class info object which should be initialized
    * @return true if class was initialized (false means class currently not in workset)
    */
   boolean initializeClass( ClassInformation classInfo );
}
