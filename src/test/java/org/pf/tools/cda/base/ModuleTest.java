package org.pf.tools.cda.base;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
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
			assertEquals( names[ i ] , System.getProperty( names[ i ] ) , vars.getValue( names[ i ] ) );
		}
		// Module.class comes from target/classes here, so CDA_HOME is the folder above it.
		File classesFolder = new File( Module.class.getProtectionDomain().getCodeSource().getLocation().toURI() );
		assertEquals( classesFolder.getParentFile().getAbsolutePath().replace( '\\' , '/' ) , vars.getValue( Module.VARNAME_CDA_HOME ) );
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
		assertEquals( "requires" , Module.getText( SoftwareComponentDependency.REQUIRES , new Object[] { "a" } ) );
	}
}
