/*
 * Checks how class-file versions roll up through packages, containers and the workset, which
 * minimum JVM each version maps to, and how versions compare.
 */
package org.pf.tools.cda.base.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ClassFileVersionTest
{
	@Test
	public void countsAndRequiredVersionsRollUp()
	{
		ModelFixture fixture = new ModelFixture().standardModel();
		Workset workset = fixture.workset;
		assertEquals( 5 , workset.getNumberOfContainedClasses() );
		assertEquals( 3 , workset.getNumberOfContainedPackages() );
		assertEquals( 2 , fixture.app.getNumberOfContainedClasses() );
		assertEquals( 2 , fixture.app.getNumberOfContainedPackages() );
		assertEquals( 3 , fixture.base.getClassPackage().getNumberOfContainedClasses() );

		// Each level reports the highest version among its classes, and Base has none set. Package
		// a gets 50.0, app gets 52.0 from Helper, core gets 49.3 because the minor beats 49.0, and
		// the workset gets 52.0.
		fixture.main.setClassFileVersion( new ClassFileVersion( 50 , 0 ) );
		fixture.helper.setClassFileVersion( new ClassFileVersion( 52 , 0 ) );
		fixture.api.setClassFileVersion( new ClassFileVersion( 49 , 0 ) );
		fixture.subApi.setClassFileVersion( new ClassFileVersion( 49 , 3 ) );
		assertEquals( new ClassFileVersion( 50 , 0 ) , fixture.main.getClassPackage().getRequiredClassFileVersion() );
		assertEquals( new ClassFileVersion( 52 , 0 ) , fixture.app.getRequiredClassFileVersion() );
		assertEquals( new ClassFileVersion( 49 , 3 ) , fixture.core.getRequiredClassFileVersion() );
		assertEquals( new ClassFileVersion( 52 , 0 ) , workset.getRequiredClassFileVersion() );
		assertEquals( "1.8" , workset.getRequiredClassFileVersion().getMinimumJVMVersion().toString() );
		// A fresh model in which no class has a version gives null.
		assertNull( new ModelFixture().standardModel().workset.getRequiredClassFileVersion() );
	}

	@Test
	public void minimumJvmVersionsAndOrder()
	{
		// Within major 45 the minor matters: 45.3 maps to 1.0.2 but 45.4 maps to 1.1.
		assertEquals( "1.0.2" , new ClassFileVersion( 45 , 3 ).getMinimumJVMVersion().toString() );
		assertEquals( "1.1" , new ClassFileVersion( 45 , 4 ).getMinimumJVMVersion().toString() );
		assertEquals( "1.6" , new ClassFileVersion( 50 , 0 ).getMinimumJVMVersion().toString() );
		// A major with no known JVM gives a version object that is not valid, rather than null.
		assertFalse( new ClassFileVersion( 61 , 0 ).getMinimumJVMVersion().isValid() );
		// Comparison is by major first and then minor; equal versions are not greater, and any
		// version is greater than null.
		assertTrue( new ClassFileVersion( 50 , 0 ).isGreaterThan( new ClassFileVersion( 49 , 5 ) ) );
		assertTrue( new ClassFileVersion( 49 , 5 ).isGreaterThan( new ClassFileVersion( 49 , 4 ) ) );
		assertFalse( new ClassFileVersion( 49 , 5 ).isGreaterThan( new ClassFileVersion( 49 , 5 ) ) );
		assertTrue( new ClassFileVersion( 45 , 0 ).isGreaterThan( null ) );
		assertEquals( "52.0" , new ClassFileVersion( 52 , 0 ).asString() );
	}
}
