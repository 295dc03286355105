package org.pf.tools.cda.base.model;

/**
 * Interface for an object, which can return a String representation of it.
 *
 */
public interface IStringRepresentation
{
   /**
    * Gets the String representation of this object.
    * @return The String representation of this object
    */
   public String getStringRepresentation();
}
