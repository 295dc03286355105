// Stand-in for the library type org.pfsw.odem.IExplorationModelObject, written from this project's calls.
package org.pfsw.odem;

/**
 * A named object of the exploration model.
 */
public interface IExplorationModelObject extends IObjectProperties
{
	public String getName();
}
