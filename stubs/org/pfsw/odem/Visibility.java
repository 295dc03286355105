// Stand-in for the library type org.pfsw.odem.Visibility, written from this project's calls.
package org.pfsw.odem;

/**
 * The visibility of a type.
 */
public enum Visibility
{
	PUBLIC, DEFAULT
}
