// Stand-in for the library class org.pf.settings.rw.ManifestReaderWriter, written from this project's calls.
package org.pf.settings.rw;

import org.pf.settings.Settings;
import org.pf.settings.impl.SettingsImpl;

/**
 * Reads a manifest text into settings: the main attributes go into the default category "", each
 * section headed "Name: X" into category X.
 */
public class ManifestReaderWriter
{
	private static final String NAME_ATTRIBUTE = "Name";

	/**
	 * Returns the settings of the manifest text, null for null. Lines are "Key: value"; a line
	 * starting with one space continues the value before it, and a blank line ends a section.
	 */
	public Settings loadSettingsFrom( String manifestText )
	{
		if ( manifestText == null ) return null;
		Settings settings = new SettingsImpl();
		String category = "";
		String key = null;
		boolean sectionStart = false;
		boolean inName = false;
		String[] lines = manifestText.split( "\r\n|\r|\n" );
		for ( int i = 0; i < lines.length; i++ )
		{
			String line = lines[ i ];
			if ( line.isEmpty() )
			{
				sectionStart = true;
				key = null;
				inName = false;
			}
			else if ( line.startsWith( " " ) )
			{
				if ( inName ) category = category + line.substring( 1 );
				else if ( key != null ) settings.setValueOf( category , key , settings.getValueOf( category , key ) + line.substring( 1 ) );
			}
			else
			{
				int colon = line.indexOf( ':' );
				if ( colon < 0 ) continue;
				key = line.substring( 0 , colon ).trim();
				String value = line.substring( colon + 1 ).stripLeading();
				inName = sectionStart && NAME_ATTRIBUTE.equalsIgnoreCase( key );
				if ( inName )
				{
					category = value;
				}
				else
				{
					settings.setValueOf( category , key , value );
				}
				sectionStart = false;
			}
		}
		return settings;
	}
}
