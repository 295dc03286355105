// Stand-in for the library class org.pf.textx.UnknownVariableException, written from this project's calls.
package org.pf.textx;

/**
 * Raised for a placeholder whose variable no context knows.
 */
public class UnknownVariableException extends TextReplacementException
{
	private static final long serialVersionUID = 1L;

	public UnknownVariableException( String varName )
	{
		super( "Unknown variable: " + varName );
	}
}
