// Stand-in for the library class org.pf.textx.GlobalLocalPlaceholderReplacement, written from this project's calls.
package org.pf.textx;

/**
 * Replaces placeholders by variable values, looked up in the local context first and in the
 * global one after it.
 */
public class GlobalLocalPlaceholderReplacement
{
	private final PlaceholderTextEngine textEngine = new PlaceholderTextEngine();
	private VariableContainer globalVars = null;
	private VariableContainer localVars = null;

	public GlobalLocalPlaceholderReplacement()
	{
		super();
	}

	public PlaceholderTextEngine getTextEngine()
	{
		return textEngine;
	}

	public void newGlobalContext( VariableContainer variables )
	{
		globalVars = variables;
	}

	public void newLocalContext( VariableContainer variables )
	{
		localVars = variables;
	}

	public VariableContainer getGlobalVars()
	{
		return globalVars;
	}

	public VariableContainer getLocalVars()
	{
		return localVars;
	}

	/**
	 * Replaces each placeholder of the text once.
	 */
	public String replace( String text ) throws TextReplacementException
	{
		return getTextEngine().replace( text , this );
	}

	/**
	 * Returns the text of the named variable, local before global.
	 */
	String valueOf( String varName ) throws UnknownVariableException
	{
		if ( ( localVars != null ) && localVars.isKnownVariable( varName ) )
		{
			return String.valueOf( localVars.getValue( varName ) );
		}
		if ( ( globalVars != null ) && globalVars.isKnownVariable( varName ) )
		{
			return String.valueOf( globalVars.getValue( varName ) );
		}
		throw new UnknownVariableException( varName );
	}
}
