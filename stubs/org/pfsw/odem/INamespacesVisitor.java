// Stand-in for the library type org.pfsw.odem.INamespacesVisitor, written from this project's calls.
package org.pfsw.odem;

/**
 * Visits namespaces. Returning false stops the walk.
 */
public interface INamespacesVisitor
{
	public boolean visitNamespace( INamespace namespace );
}
