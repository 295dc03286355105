// Stand-in for the library type org.pfsw.odem.INamespace, written from this project's calls.
package org.pfsw.odem;

import java.util.Collection;

/**
 * A namespace (package) holding types.
 */
public interface INamespace extends IExplorableElement
{
	public Collection<IType> getTypes();
}
