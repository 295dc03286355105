// Stand-in for the library type org.pfsw.odem.IType, written from this project's calls.
package org.pfsw.odem;

/**
 * A type (class, interface, enum or annotation).
 */
public interface IType extends IExplorableElement
{
}
