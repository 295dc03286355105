// Stand-in for the library interface org.pf.text.StringFilter, written from this project's calls.
package org.pf.text;

/**
 * Decides whether a string passes. StringPattern and StringPatternCollection implement it.
 */
public interface StringFilter
{
	public boolean matches( String aString );
}
