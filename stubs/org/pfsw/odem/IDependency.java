// Stand-in for the library type org.pfsw.odem.IDependency, written from this project's calls.
package org.pfsw.odem;

/**
 * A directed dependency from a source element to a target element.
 */
public interface IDependency<S,T> extends IObjectProperties
{
	public S getSourceElement();

	public T getTargetElement();

	public DependencyClassification getDependencyClassification();
}
