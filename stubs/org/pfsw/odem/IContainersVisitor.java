// Stand-in for the library type org.pfsw.odem.IContainersVisitor, written from this project's calls.
package org.pfsw.odem;

/**
 * Visits containers. Returning false stops the walk.
 */
public interface IContainersVisitor
{
	public boolean visitContainer( IContainer container );
}
