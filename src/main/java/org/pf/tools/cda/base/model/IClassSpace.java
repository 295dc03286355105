package org.pf.tools.cda.base.model;

import java.util.List;

/**
 * This interface is used to abstract from class space.
 */
public interface IClassSpace
{
   /**
    * Gets the {@link ClassInformation} object for the given class name.
    * Creates a new class info object if the type is unknown in the workset.
    *
    * @param className The full name of the class
    * @return The class info object
    */
   ClassInformation getClassInfo( String className );
   /**
    * Returns a list of all {@link GenericClassContainer}s contained in this class space.
    * @return List of class containers or an empty one (never null)
    */
   List<GenericClassContainer> getClassContainers();
   /**
    * Finds the class container with the given name in this class space.
    * @param containerName The name of the class container to look for.
    * @return The {@link GenericClassContainer} or null if not found.
    */
   GenericClassContainer findContainerNamed( String containerName );
   /**
    * Gets pseudo container for classes not found during initialization.
    * This pseudo container is used to have a valid place for the classes not found in the containers of the workset.
    * @return The {@link NotFoundClassContainer} for this class space.
    */
   public GenericClassContainer getNotFoundClassesContainer();
}
