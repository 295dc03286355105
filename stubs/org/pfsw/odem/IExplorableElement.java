// Stand-in for the library type org.pfsw.odem.IExplorableElement, written from this project's calls.
package org.pfsw.odem;

/**
 * A model object that belongs to a context and takes visitors.
 */
public interface IExplorableElement extends IExplorationModelObject
{
	public IExplorationContext getContext();

	/**
	 * Returns false if the visitor stopped the walk.
	 */
	public boolean accept( IExplorableElementVisitor visitor );
}
