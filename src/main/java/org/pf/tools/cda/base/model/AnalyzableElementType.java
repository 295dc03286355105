/*
 * Lists the kinds of analyzable elements and maps an element to its kind.
 */
package org.pf.tools.cda.base.model;

public enum AnalyzableElementType
{
	WORKSET, CONTAINER, PACKAGE, CLASS;
		
	/**
	 * Identify the element type of a specific element
	 */
	public AnalyzableElementType valueOf( IAnalyzableElement element )
	{
		// Checks run in this order. An element that matches none of the types yields null.
		if ( element instanceof Workset ) return WORKSET;
		if ( element instanceof GenericClassContainer ) return CONTAINER;
		if ( element instanceof ClassPackage ) return PACKAGE;
		if ( element instanceof ClassInformation ) return CLASS;
		
		return null;
	}
}
