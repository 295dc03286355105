// Stand-in for the library type org.pfsw.odem.IObjectProperties, written from this project's calls.
package org.pfsw.odem;

/**
 * A set of named properties attached to an object.
 */
public interface IObjectProperties
{
	public Object getProperty( String propertyName );

	public void setProperty( String propertyName , Object value );

	public String[] getPropertyNames();
}
