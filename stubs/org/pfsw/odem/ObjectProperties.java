// Stand-in for the library type org.pfsw.odem.ObjectProperties, written from this project's calls.
package org.pfsw.odem;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Properties kept by name in the order they were first set.
 */
public class ObjectProperties implements IObjectProperties
{
	private final Map<String,Object> properties = new LinkedHashMap<String,Object>();

	@Override
	public Object getProperty( String propertyName )
	{
		return properties.get( propertyName );
	}

	@Override
	public void setProperty( String propertyName , Object value )
	{
		properties.put( propertyName , value );
	}

	@Override
	public String[] getPropertyNames()
	{
		return properties.keySet().toArray( new String[ properties.size() ] );
	}
}
