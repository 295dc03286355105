// Stand-in for the library type org.pfsw.odem.TypeClassification, written from this project's calls.
package org.pfsw.odem;

/**
 * What kind of type it is.
 */
public enum TypeClassification
{
	UNKNOWN, CLASS, INTERFACE, ENUM, ANNOTATION
}
