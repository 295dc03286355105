/*
 * Checks the static state that Module.initialize builds: system properties copied into the global
 * variables, CDA_HOME worked out from the class path, and text lookup by key. Because that state
 * is shared, the class-path test re-initializes after each change and restores both in finally, so
 * the other tests still see the real values.
 */
package org.pf.tools.cda.base;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.pf.tools.cda.base.model.ClassInformationDependency;
import org.pf.tools.cda.base.model.SoftwareComponentDependency;
import org.pf.tools.cda.base.model.workset.Variables;

public class ModuleTest
{
	@BeforeClass
	public static void initModule()
	{
		Module.initialize();
	}

	@Test
	public void initializeRegistersGlobalVariables() throws Exception
	{
		Variables vars = Module.getGlobalVariables();
		String[] names = { "java.home", "user.name", "user.home", "user.dir", "file.separator", "path.separator" };
		for ( int i = 0; i < names.length; i++ )
		{
			// Each property is copied with its exact value; the name doubles as the failure
			// message.
			assertEquals( names[ i ] , System.getProperty( names[ i ] ) , vars.getValue( names[ i ] ) );
		}
		// Module.class comes from target/classes here, so CDA_HOME is the folder above it.
		File classesFolder = new File( Module.class.getProtectionDomain().getCodeSource().getLocation().toURI() );
		// CDA_HOME is stored with forward slashes, so the expected path is converted before
		// comparing.
		assertEquals( classesFolder.getParentFile().getAbsolutePath().replace( '\\' , '/' ) , vars.getValue( Module.VARNAME_CDA_HOME ) );
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void installFolderIsTheFirstEntryHoldingModuleElseUserHome() throws Exception
	{
		File jar = new File( tmp.newFolder( "lib" ) , "cda.jar" );
		try ( ZipOutputStream out = new ZipOutputStream( new FileOutputStream( jar ) ) )
		{
			// Only the entry path matters to the assertions; the one byte of content plays no
			// part.
			out.putNextEntry( new ZipEntry( "org/pf/tools/cda/base/Module.class" ) );
			out.write( 1 );
		}
		String classpath = System.getProperty( "java.class.path" );
		try
		{
			// The temp root comes first but holds no Module.class, so it is skipped, and CDA_HOME
			// becomes lib, the folder of the jar that does hold it.
			System.setProperty( "java.class.path" , tmp.getRoot() + File.pathSeparator + jar + File.pathSeparator + classpath );
			Module.initialize();
			assertEquals( jar.getParent() , Module.getGlobalVariables().getValue( Module.VARNAME_CDA_HOME ) );
			// With no class-path entry holding the class, CDA_HOME falls back to user.home.
			System.setProperty( "java.class.path" , tmp.getRoot().getPath() );
			Module.initialize();
			assertEquals( System.getProperty( "user.home" ) , Module.getGlobalVariables().getValue( Module.VARNAME_CDA_HOME ) );
		}
		finally
		{
			System.setProperty( "java.class.path" , classpath );
			Module.initialize();
		}
	}

	@Test
	public void textsComeFromTheModuleIniFile()
	{
		assertEquals( "uses" , Module.getText( ClassInformationDependency.USES ) );
		assertEquals( "extends" , Module.getText( ClassInformationDependency.EXTENDS ) );
		assertEquals( "contains" , Module.getText( SoftwareComponentDependency.CONTAINS ) );
		assertEquals( "no.such.key" , Module.getText( "no.such.key" ) );
		// A key without a text comes back as itself, with its placeholders filled.
		assertEquals( "a needs b" , Module.getText( "{0} needs {1}" , new Object[] { "a", "b" } ) );
		// The text for REQUIRES has no placeholder, so the extra argument changes nothing.
		assertEquals( "requires" , Module.getText( SoftwareComponentDependency.REQUIRES , new Object[] { "a" } ) );
	}
}
