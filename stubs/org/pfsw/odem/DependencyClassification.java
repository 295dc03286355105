// Stand-in for the library type org.pfsw.odem.DependencyClassification, written from this project's calls.
package org.pfsw.odem;

/**
 * How the source of a dependency relates to its target.
 */
public enum DependencyClassification
{
	NEEDS, EXTENSION, IMPLEMENTATION
}
