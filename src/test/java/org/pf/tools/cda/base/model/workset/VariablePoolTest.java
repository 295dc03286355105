/*
 * Checks how a variable pool expands "{name}" placeholders. Local variables win over global ones
 * and system properties, and values may refer to other variables regardless of the order they were
 * defined in. Nested expansion stops after five passes, and an unknown name throws.
 * fillInVariables turns values back into placeholders, while copying and equality concern only
 * local variables.
 */
package org.pf.tools.cda.base.model.workset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.pf.textx.UnknownVariableException;
import org.pf.tools.cda.base.Module;
import org.pf.tools.cda.base.model.Workset;

public class VariablePoolTest
{
	@Test
	public void replaceExpandsLocalBeforeGlobalVariables() throws Exception
	{
		// Global variables are read from Module, so it is initialised first.
		Module.initialize();
		Workset workset = new Workset( "ws" );
		workset.setGlobalVariables( Module.getGlobalVariables() );
		Variables local = workset.getLocalVariables();
		// lib refers to app.home, which is defined only afterwards; the pool resolves it at
		// replace time, so definition order does not matter.
		local.setValue( "lib" , "{app.home}/lib" );
		local.setValue( "app.home" , "/opt/app" );
		local.setValue( "a" , "{b}" );
		local.setValue( "b" , "{c}" );
		local.setValue( "c" , "x" );
		VariablePool pool = workset.getVariablePool();

		assertEquals( "/opt/app/lib/x.jar" , pool.replace( "{lib}/x.jar" ) );
		assertEquals( "x" , pool.replace( "{a}" ) );
		// user.dir is filled from the system property, while the braced text containing spaces is
		// left as it is.
		assertEquals( System.getProperty( "user.dir" ) + "/{ not a name }" , pool.replace( "{user.dir}/{ not a name }" ) );
		// A local variable of the same name takes precedence over the system property.
		local.setValue( "user.dir" , "/mine" );
		assertEquals( "/mine" , pool.replace( "{user.dir}" ) );
		try
		{
			// An unknown name throws UnknownVariableException, whose message names the variable,
			// even when other placeholders in the text resolve.
			pool.replace( "{lib}/{missing}" );
			fail( "unknown variable replaced" );
		}
		catch ( UnknownVariableException expected )
		{
			assertTrue( expected.getMessage().contains( "missing" ) );
		}
	}

	@Test
	public void nestingStopsAfterFivePasses() throws Exception
	{
		VariablePool pool = new VariablePool();
		String[] names = { "v1", "v2", "v3", "v4", "v5", "v6" };
		// Builds the chain v1 -> {v2} -> ... -> {v6}, with v6 = "end". From v1, five passes reach
		// "{v6}" and stop, while from v2 the fifth pass reaches "end".
		for ( int i = 0; i < names.length - 1; i++ )
		{
			pool.getLocalVariables().setValue( names[ i ] , "{" + names[ i + 1 ] + "}" );
		}
		pool.getLocalVariables().setValue( "v6" , "end" );
		assertEquals( "{v6}" , pool.replace( "{v1}" ) );
		assertEquals( "end" , pool.replace( "{v2}" ) );
	}

	@Test
	public void fillInVariablesPutsPlaceholdersBack()
	{
		VariablePool pool = new VariablePool();
		pool.getLocalVariables().setValue( "lib" , "/opt/lib" );
		// Each occurrence of the value "/opt/lib" becomes "{lib}", so "/usr//opt/lib" turns into
		// "/usr/{lib}".
		assertEquals( "{lib}/a.jar:/usr/{lib}" , pool.fillInVariables( "/opt/lib/a.jar:/usr//opt/lib" ) );
	}

	@Test
	public void equalityAndCopyConcernLocalVariablesOnly()
	{
		VariablePool pool = new VariablePool();
		pool.getLocalVariables().setValue( "a" , "1" );
		pool.getGlobalVariables().setValue( "g" , "global" );

		VariablePool copy = pool.copy();
		assertTrue( pool.isEqual( copy ) );
		// The copy shares the global variables object but gets its own locals, so changing "a" in
		// the copy leaves the original at "1".
		assertSame( pool.getGlobalVariables() , copy.getGlobalVariables() );
		copy.getLocalVariables().setValue( "a" , "2" );
		assertEquals( "1" , pool.getLocalVariables().textAt( "a" ) );
		assertFalse( pool.isEqual( copy ) );

		VariablePool other = new VariablePool();
		other.getLocalVariables().setValue( "b" , "1" );
		assertFalse( pool.isEqual( other ) );
		other.getLocalVariables().removeVariable( "b" );
		other.getLocalVariables().setValue( "a" , "1" );
		// Equality compares local names and values, not the objects, so the pools are equal again
		// once other holds just a = "1".
		assertTrue( pool.isEqual( other ) );
	}
}
