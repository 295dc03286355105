// Stand-in for the library type org.pfsw.odem.ITypesVisitor, written from this project's calls.
package org.pfsw.odem;

/**
 * Visits types. Returning false stops the walk.
 */
public interface ITypesVisitor
{
	public boolean visitType( IType type );
}
