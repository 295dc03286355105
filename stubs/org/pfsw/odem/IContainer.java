// Stand-in for the library type org.pfsw.odem.IContainer, written from this project's calls.
package org.pfsw.odem;

import java.util.Collection;

/**
 * A container of namespaces, such as an archive or a folder.
 */
public interface IContainer extends IExplorableElement
{
	public Collection<INamespace> getNamespaces();

	public IContainer getParentContainer();

	public Collection<IContainer> getSubContainers();
}
