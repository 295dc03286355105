// Stand-in for the library class org.pf.textx.TextReplacementException, written from this project's calls.
package org.pf.textx;

/**
 * Raised when a text's placeholders cannot be replaced.
 */
public class TextReplacementException extends Exception
{
	private static final long serialVersionUID = 1L;

	public TextReplacementException( String message )
	{
		super( message );
	}
}
