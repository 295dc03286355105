// Stand-in for the library class org.pf.util.Bool, written from this project's calls.
package org.pf.util;

/**
 * Boolean helpers.
 */
public class Bool
{
	/**
	 * Returns true for "true" in any case, false for anything else.
	 */
	public static boolean isTrue( String text )
	{
		return "true".equalsIgnoreCase( text );
	}
}
