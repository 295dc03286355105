// Stand-in for the library type org.pfsw.odem.DependencySet, written from this project's calls.
package org.pfsw.odem;

import java.util.LinkedHashSet;

/**
 * Dependencies in the order they were added, each once.
 */
public class DependencySet<S,T> extends LinkedHashSet<IDependency<S,T>>
{
	private static final long serialVersionUID = 1L;

	/**
	 * Returns a new set with the same dependencies; changing one set leaves the other as it is.
	 */
	public DependencySet<S,T> copy()
	{
		DependencySet<S,T> copy = new DependencySet<S,T>();
		copy.addAll( this );
		return copy;
	}
}
