/*
 * Checks that the Preferences singleton starts empty, normalizes its values, stores them in
 * cda.prefs and reads them back. user.home points at a fresh temp folder before any test touches
 * Preferences and is restored after all tests.
 */
package org.pf.tools.cda.base.global;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.pf.settings.Settings;
import org.pf.settings.impl.SettingsImpl;
import org.pf.settings.rw.PropertiesReaderWriter;

public class PreferencesTest
{
	private static String oldHome;
	private static File home;

	@BeforeClass
	public static void pointUserHomeAtEmptyFolder() throws Exception
	{
		// Preferences reads cda.prefs from user.home once, when its class loads.
		oldHome = System.getProperty( "user.home" );
		home = Files.createTempDirectory( "prefs" ).toFile();
		System.setProperty( "user.home" , home.getAbsolutePath() );
	}

	@AfterClass
	public static void restoreUserHome()
	{
		System.setProperty( "user.home" , oldHome );
	}

	@Test
	public void storedPreferencesAreReadBack()
	{
		Preferences prefs = Preferences.instance();
		// A fresh folder has no prefs file, which gives no directory and an empty array rather
		// than null.
		assertNull( prefs.getLastWorksetDirectory() );
		assertArrayEquals( new String[0] , prefs.getAutoLoadWorksets() );

		// Stored with forward slashes, as the assertion after store expects.
		prefs.setLastWorksetDirectory( "C:\\work\\sets" );
		String[] worksets = { "/ws/one.cdaws", "/ws/two.cdaws" };
		prefs.setAutoLoadWorksets( worksets );
		prefs.setSetting( "colour" , "blue" );
		// A blank key is dropped, and a null value leaves the earlier blue in place instead of
		// removing it.
		prefs.setSetting( "  " , "ignored" );
		prefs.setSetting( "colour" , null );
		assertTrue( prefs.getAutoInsertVariablesIntoClasspath() );
		prefs.store();

		assertEquals( "C:/work/sets" , prefs.getLastWorksetDirectory() );
		assertArrayEquals( worksets , prefs.getAutoLoadWorksets() );
		assertEquals( "blue" , prefs.getSetting( "colour" ) );
		assertNull( prefs.getSetting( " " ) );

		// Reloading the file from disk shows that store wrote each value rather than only keeping
		// it in memory.
		Settings stored = PropertiesReaderWriter.loadSettings( new File( home , "cda.prefs" ).getPath() , SettingsImpl.class );
		assertEquals( "C:/work/sets" , stored.getValueOf( "last.workset.directory" ) );
		// Several worksets are joined with the platform path separator.
		assertEquals( "/ws/one.cdaws" + File.pathSeparator + "/ws/two.cdaws" , stored.getValueOf( "autoload.worksets" ) );
		// The flag was missing, so reading it wrote the default.
		assertEquals( "true" , stored.getValueOf( "auto.insert.variables" ) );
		assertEquals( "blue" , stored.getValueOf( "colour" ) );
		assertNull( stored.getValueOf( "  " ) );

		prefs.setAutoInsertVariablesIntoClasspath( false );
		assertFalse( prefs.getAutoInsertVariablesIntoClasspath() );
	}
}
