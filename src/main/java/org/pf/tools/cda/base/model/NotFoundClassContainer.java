package org.pf.tools.cda.base.model;

import java.util.ArrayList;

import org.pfsw.odem.ContainerClassification;

/**
 * The empty class container used to hold all classes that were not found
 * during analysis.
 *
 */
public class NotFoundClassContainer extends GenericClassContainer
{
   /**
    * Every instance shares this name. Since equals and hashCode go by name, any two NotFound
    * containers compare equal.
    */
   private final static String NOT_FOUND_CONTAINER_NAME = "N/A";
   /**
    * Creates a new NotFound container for the given workset.
    */
   public NotFoundClassContainer( Workset aWorkset )
   {
      super( aWorkset );
      // An empty list is set and flagged as collected at construction, so packages can be added
      // and read right away.
      packages( new ArrayList( 50 ) );
      packagesCollected( true );
      setClassification( ContainerClassification.NOT_FOUND );
   }
   /*
    * (non-Javadoc)
    */
   public boolean isNotFoundContainer()
   {
      return true;
   }
   /*
    * (non-Javadoc)
    */
   public String getName()
   {
      return NOT_FOUND_CONTAINER_NAME;
   }
   /**
    * The NotFoundClassContainer is always valid!
    */
   public boolean isValid()
   {
      return true;
   }
   /*
    * Analysis on this container is not useful.
    * @see IAnalyzableElement
    */
   public boolean canBeAnalyzedForDependencies()
   {
      return false;
   }
}
