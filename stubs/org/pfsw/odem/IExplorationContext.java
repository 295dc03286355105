// Stand-in for the library type org.pfsw.odem.IExplorationContext, written from this project's calls.
package org.pfsw.odem;

import java.util.Collection;

/**
 * The root of an exploration model, holding its containers.
 */
public interface IExplorationContext
{
	public Collection<IContainer> getContainers();

	/**
	 * Returns false if the visitor stopped the walk.
	 */
	public boolean acceptTypes( ITypesVisitor visitor );
}
