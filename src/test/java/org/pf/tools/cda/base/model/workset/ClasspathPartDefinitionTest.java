/*
 * Checks how a classpath part definition normalises backslashes to '/', treats definitions
 * containing '*' or '?' as patterns, and recognises an Eclipse ".classpath" file, with a
 * case-sensitive check. Equality and hash codes cover both the path and the definition type, and a
 * copy keeps the type.
 */
package org.pf.tools.cda.base.model.workset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ClasspathPartDefinitionTest
{
	@Test
	public void definitionsAreNormalisedAndClassified()
	{
		ClasspathPartDefinition jar = new ClasspathPartDefinition( "lib\\sub\\a.jar" );
		assertEquals( "lib/sub/a.jar" , jar.getDefinition() );
		assertFalse( jar.isPattern() );
		assertTrue( new ClasspathPartDefinition( "lib/*.jar" ).isPattern() );
		assertTrue( new ClasspathPartDefinition( "lib/a?.jar" ).isPattern() );
		assertTrue( new ClasspathPartDefinition( "proj\\.classpath" ).isEclipseProjectClasspath() );
		// An upper-case ".CLASSPATH" is not recognised, so the file name check is case sensitive.
		assertFalse( new ClasspathPartDefinition( "proj/.CLASSPATH" ).isEclipseProjectClasspath() );

		assertEquals( new ClasspathPartDefinition( "lib/sub/a.jar" ) , jar );
		assertEquals( jar.hashCode() , jar.copy().hashCode() );
		// The same path with a different type is a different definition.
		assertNotEquals( new ClasspathPartDefinition( "lib/sub/a.jar" , ClasspathPartDefinitionType.ODEM_XML ) , jar );
		ClasspathPartDefinition odem = new ClasspathPartDefinition( "x.xml" , ClasspathPartDefinitionType.ODEM_XML );
		assertEquals( ClasspathPartDefinitionType.ODEM_XML , odem.copy().getType() );
	}
}
