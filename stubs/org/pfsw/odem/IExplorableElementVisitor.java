// Stand-in for the library type org.pfsw.odem.IExplorableElementVisitor, written from this project's calls.
package org.pfsw.odem;

/**
 * Visits containers, namespaces and types alike.
 */
public interface IExplorableElementVisitor extends IContainersVisitor, INamespacesVisitor, ITypesVisitor
{
}
