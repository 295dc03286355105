// Stand-in for the library type org.pfsw.odem.ContainerClassification, written from this project's calls.
package org.pfsw.odem;

/**
 * What kind of container it is.
 */
public enum ContainerClassification
{
	UNKNOWN, NOT_FOUND, JAVA_ARCHIVE, FILESYSTEM_FOLDER
}
