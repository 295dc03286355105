// Stand-in for the library interface org.pf.textx.VariableContainer, written from this project's calls.
package org.pf.textx;

import java.util.Set;

/**
 * Named variables and their values.
 */
public interface VariableContainer
{
	public void removeVariable( String varName );

	public void setValue( String varName , String value );

	public void setValueFor( String varName , Object value );

	public Object getValue( String varName ) throws UnknownVariableException;

	public boolean isKnownVariable( String varName );

	public Set knownVariableNames();
}
