/*
 * Keeps the user's preferences in one in-memory `Settings` object, loaded from `cda.prefs` in the
 * user's home directory when the singleton is created. Getters and setters only read and change
 * that object. Nothing is written to disk until `store` is called. Worksets to auto-load are kept
 * as a single string, joined with the platform path separator.
 */
package org.pf.tools.cda.base.global;

import java.io.File;

import org.pf.file.FileUtil;
import org.pf.settings.Settings;
import org.pf.settings.impl.SettingsImpl;
import org.pf.settings.rw.PropertiesReaderWriter;
import org.pf.text.StringUtil;
import org.pf.util.Bool;

public class Preferences
{
	/**
	 * Name of the file where the preferences are stored
	 */
	protected static final String PREFERENCES_FILENAME = "cda.prefs";

	protected static final String PS_WORKSET_DIR          = "last.workset.directory";
	protected static final String PS_AUTO_LOAD_WORKSETS   = "autoload.worksets";
	protected static final String PS_AUTO_INSERT_VARS     = "auto.insert.variables";
	
	/**
	 * Created when the class loads, so the preferences file is read right then, before any caller
	 * can reach `instance`.
	 */
	private static Preferences soleInstance = new Preferences();

	private Settings settings = null;

	protected Settings getSettings()
	{
		return this.settings;
	}

	protected void setSettings( Settings newValue )
	{
		this.settings = newValue;
	}

	/**
	 * Access to the global singleton 
	 */
	public static Preferences instance()
	{
		return soleInstance;
	}

	/**
	 * Private constructor (singleton)
	 */
	private Preferences()
	{
		initPreferences();
	}

	public String getLastWorksetDirectory()
	{
		return getSettings().getValueOf( PS_WORKSET_DIR );
	}
	
	public void setLastWorksetDirectory( String dir )
	{
		getSettings().setValueOf( PS_WORKSET_DIR , futil().javaFilename( dir ) );
	}
	
	public String[] getAutoLoadWorksets()
	{
		String value = getSettings().getValueOf( PS_AUTO_LOAD_WORKSETS );
		// A missing or blank value gives an empty array rather than null, so callers can loop over
		// it directly.
		if ( str().isNullOrBlank( value ) ) return StringUtil.EMPTY_STRING_ARRAY;
		else return str().parts( value , File.pathSeparator );
	}
	
	public void setAutoLoadWorksets( String[] worksetFilenames )
	{
		// The capacity of 50 characters per entry is only a sizing estimate; the buffer grows as
		// needed.
		StringBuffer buffer = new StringBuffer( worksetFilenames.length * 50 );
		for ( int i = 0; i < worksetFilenames.length; i++ )
		{
			// A separator is placed only between entries, e.g. `["a","b"]` on Unix gives `a:b`. An
			// empty array stores `""`, which `getAutoLoadWorksets` reads back as an empty array.
			if ( i > 0 ) 
			{
				buffer.append( File.pathSeparatorChar );
			}
			buffer.append( futil().javaFilename( worksetFilenames[ i ] ) );
		}
		getSettings().setValueOf( PS_AUTO_LOAD_WORKSETS , buffer.toString() );
	}
	
	/**
	 * Returns the flag and stores true as default if no setting exists yet
	 */
	public Boolean getAutoInsertVariablesIntoClasspath()
	{
		String setting = getSettings().getValueOf( PS_AUTO_INSERT_VARS );
		if ( setting == null )
		{
			// The default is written into the settings at once, so it is saved on the next `store`
			// even if the caller never sets the flag.
			setAutoInsertVariablesIntoClasspath( true );
			return Boolean.TRUE;
		}
		else
		{
			return Bool.isTrue( setting );
		}
	}
	
	public void setAutoInsertVariablesIntoClasspath( Boolean flag )
	{
		// `flag` must not be null, since `booleanValue` is called on it.
		getSettings().setValueOf( PS_AUTO_INSERT_VARS , flag.booleanValue() ? "true" : "false" );
	}

	public String getSetting( String key )
	{
		// A null or blank key returns null without touching the settings.
		if ( str().isNullOrBlank( key ) ) return null;
		
		return getSettings().getValueOf( key );
	}
	
	public void setSetting( String key , String value )
	{
		if ( str().isNullOrBlank( key ) ) return;
		// Null values are ignored rather than stored, so a key cannot be cleared through this
		// method.
		if ( value == null ) return;

		getSettings().setValueOf( key , value );
	}

	public void store()
	{
		PropertiesReaderWriter writer = new PropertiesReaderWriter( getFilename() );
		writer.storeSettings( getSettings() );
	}
	
	protected void initPreferences()
	{
		Settings prefs = PropertiesReaderWriter.loadSettings( getFilename() , SettingsImpl.class ); 
		// If loading gives no settings, an empty set is used, so `getSettings` is never null after
		// construction.
		if ( prefs == null )
		{
			prefs = new SettingsImpl();
		}
		setSettings( prefs );
	}
	
	protected String getFilename()
	{
		File file = new File( System.getProperty( "user.home" ) , PREFERENCES_FILENAME );
		return file.getAbsolutePath();
	}
	
	protected FileUtil futil()
	{
		return FileUtil.current();
	}

	protected StringUtil str()
	{
		return StringUtil.current();
	}
}
