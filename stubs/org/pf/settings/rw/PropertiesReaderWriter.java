// Stand-in for the library class org.pf.settings.rw.PropertiesReaderWriter, written from this project's calls.
package org.pf.settings.rw;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

import org.pf.settings.Settings;

/**
 * Reads and writes the default category of settings as a Java properties file.
 */
public class PropertiesReaderWriter
{
	private final String filename;

	public PropertiesReaderWriter( String aFilename )
	{
		filename = aFilename;
	}

	/**
	 * Writes the settings' default category to the file.
	 */
	public void storeSettings( Settings settings )
	{
		Properties properties = new Properties();
		String[] keys = settings.getKeyNamesOf( "" );
		for ( int i = 0; i < keys.length; i++ )
		{
			properties.setProperty( keys[ i ] , settings.getValueOf( keys[ i ] ) );
		}
		try ( OutputStream stream = new FileOutputStream( filename ) )
		{
			properties.store( stream , null );
		}
		catch ( IOException ex )
		{
			throw new UncheckedIOException( ex );
		}
	}

	/**
	 * Returns a new instance of the settings class filled from the file, null if the file cannot
	 * be read.
	 */
	public static Settings loadSettings( String filename , Class settingsClass )
	{
		Properties properties = new Properties();
		try ( InputStream stream = new FileInputStream( filename ) )
		{
			properties.load( stream );
			Settings settings = (Settings)settingsClass.getDeclaredConstructor().newInstance();
			for ( String key : properties.stringPropertyNames() )
			{
				settings.setValueOf( key , properties.getProperty( key ) );
			}
			return settings;
		}
		catch ( IOException | ReflectiveOperationException ex )
		{
			return null;
		}
	}
}
