// Stand-in for the library class org.pf.settings.impl.SettingsImpl, written from this project's calls.
package org.pf.settings.impl;

import java.util.LinkedHashMap;
import java.util.Map;

import org.pf.settings.Settings;

/**
 * Settings held in memory. Categories and keys keep the order they were first set in; the
 * default category "" always comes first.
 */
public class SettingsImpl implements Settings
{
	private static final String DEFAULT_CATEGORY = "";

	private final Map<String,Map<String,String>> categories = new LinkedHashMap<String,Map<String,String>>();

	public SettingsImpl()
	{
		categories.put( DEFAULT_CATEGORY , new LinkedHashMap<String,String>() );
	}

	@Override
	public String getValueOf( String key )
	{
		return getValueOf( DEFAULT_CATEGORY , key );
	}

	@Override
	public String getValueOf( String category , String key )
	{
		Map<String,String> values = categories.get( category );
		return ( values == null ) ? null : values.get( key );
	}

	@Override
	public String[] getCategoryNames()
	{
		return categories.keySet().toArray( new String[ categories.size() ] );
	}

	@Override
	public String[] getKeyNamesOf( String category )
	{
		Map<String,String> values = categories.getOrDefault( category , new LinkedHashMap<String,String>() );
		return values.keySet().toArray( new String[ values.size() ] );
	}

	@Override
	public void setValueOf( String key , String value )
	{
		setValueOf( DEFAULT_CATEGORY , key , value );
	}

	@Override
	public void setValueOf( String category , String key , String value )
	{
		categories.computeIfAbsent( category , name -> new LinkedHashMap<String,String>() ).put( key , value );
	}
}
