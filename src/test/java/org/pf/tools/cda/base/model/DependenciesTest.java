/*
 * Checks how dependencies between model elements are classified and derived. For classes, the type
 * comes from how source and target relate: superclass gives extends, an interface on a class gives
 * implements, an interface on an interface gives extends, and any other reference gives uses.
 * Package dependencies are typed "needs". A package's referred packages come from its classes'
 * references, and a container's come from its packages, leaving out references inside the same
 * package or container. The tests also check properties on model elements and the ends of a
 * component dependency.
 */
package org.pf.tools.cda.base.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.pfsw.odem.DependencyClassification;
import org.pfsw.odem.DependencySet;

public class DependenciesTest
{
	private final ModelFixture fixture = new ModelFixture().standardModel();

	/**
	 * Renders each dependency as "source --> target type", so whole ordered results can be
	 * compared as string lists.
	 */
	private List<String> describe( ClassInformationDependency[] dependencies )
	{
		List<String> result = new ArrayList<String>();
		for ( ClassInformationDependency dependency : dependencies )
		{
			result.add( dependency.toString() + " " + dependency.getDependencyType() );
		}
		return result;
	}

	@Test
	public void classDependenciesAreClassified()
	{
		ClassInformationDependency extension = new ClassInformationDependency( fixture.main , fixture.base );
		assertEquals( DependencyClassification.EXTENSION , extension.getDependencyClassification() );
		assertEquals( "dependency.type.extends" , extension.getDependencyType() );
		assertTrue( extension.isInheritanceDependency() );
		ClassInformationDependency implementation = new ClassInformationDependency( fixture.main , fixture.subApi );
		assertEquals( "dependency.type.implements" , implementation.getDependencyType() );
		ClassInformationDependency use = new ClassInformationDependency( fixture.main , fixture.helper );
		assertTrue( use.isUsesDependency() );
		assertEquals( "dependency.type.uses" , use.getDependencyType() );
		// subApi is an interface extending the interface api, so this pair is classified
		// "extends", not "implements".
		assertEquals( "dependency.type.extends" , new ClassInformationDependency( fixture.subApi , fixture.api ).getDependencyType() );
		assertEquals( "dependency.type.needs" , new ClassPackageDependency( fixture.main.getClassPackage() , fixture.base.getClassPackage() ).getDependencyType() );

		fixture.main.addDependency( use );
		DependencySet dependencies = fixture.main.getDependencies();
		assertEquals( Arrays.asList( use ) , new ArrayList<Object>( dependencies ) );
		// Adding to the set that getDependencies returned must not change main's own dependencies;
		// the size stays 1.
		dependencies.add( extension );
		assertEquals( 1 , fixture.main.getDependencies().size() );

		use.setProperty( "weight" , 3 );
		fixture.main.setProperty( "layer" , "ui" );
		fixture.main.setProperty( "owner" , "me" );
		assertEquals( 3 , use.getProperty( "weight" ) );
		assertArrayEquals( new String[] { "layer", "owner" } , fixture.main.getPropertyNames() );
		// Properties belong to a single element; setting "layer" on main leaves helper without it.
		assertNull( fixture.helper.getProperty( "layer" ) );
		assertSame( fixture.workset , use.getWorkset() );
	}

	@Test
	public void packageDependenciesComeFromClassReferences()
	{
		ClassPackage a = fixture.main.getClassPackage();
		ClassPackage util = fixture.helper.getClassPackage();
		ClassPackage core = fixture.base.getClassPackage();
		// a.Other refers to a.Main in the same package, which must add nothing; that is why
		// a.refersTo(a) is false below.
		fixture.addClass( fixture.app , "a.Other" ).addReferredClass( fixture.main );
		// a.Main refers to a.util.Helper and to core.Base and core.SubApi, giving the set {a.util,
		// core}.
		assertEquals( new HashSet<ClassPackage>( Arrays.asList( util , core ) ) , new HashSet<ClassPackage>( Arrays.asList( a.getDirectReferredPackages() ) ) );
		assertTrue( a.refersTo( core ) );
		assertFalse( a.refersTo( a ) );
		assertFalse( core.refersTo( a ) );
		// refersTo takes only packages; a container passed in is not matched, even one holding a
		// referred package.
		assertFalse( a.refersTo( fixture.core ) );

		// Only a.Main's references into package core count here, each with its classified type.
		// Helper sits in a.util, so its use of core.Base is left out.
		assertEquals( Arrays.asList( "a.Main --> core.Base dependency.type.extends" , "a.Main --> core.SubApi dependency.type.implements" ) ,
			describe( new ClassPackageDependency( a , core ).getClassDependencies() ) );
		assertEquals( 0 , new ClassPackageDependency( core , a ).getClassDependencies().length );

		// The package's required class file version comes from its classes. After reset the
		// referred packages are empty, and the required version follows the newly added a.Fresh at
		// 49.0, not a.Main's 52.0.
		fixture.main.setClassFileVersion( new ClassFileVersion( 52 , 0 ) );
		assertEquals( new ClassFileVersion( 52 , 0 ) , a.getRequiredClassFileVersion() );
		a.reset();
		fixture.addClass( fixture.app , "a.Fresh" ).setClassFileVersion( new ClassFileVersion( 49 , 0 ) );
		assertEquals( 0 , a.getDirectReferredPackages().length );
		assertEquals( new ClassFileVersion( 49 , 0 ) , a.getRequiredClassFileVersion() );
	}

	@Test
	public void containerDependenciesComeFromPackageReferences()
	{
		// app refers only to core because both a and a.util refer into core, and each referred
		// container appears once.
		assertArrayEquals( new GenericClassContainer[] { fixture.core } , fixture.app.getDirectReferredContainers() );
		assertEquals( 0 , fixture.core.getDirectReferredContainers().length );
		assertTrue( fixture.app.refersTo( fixture.core ) );
		assertFalse( fixture.core.refersTo( fixture.app ) );
		assertFalse( fixture.app.refersTo( fixture.base.getClassPackage() ) );

		// Class dependencies across every package of the two containers: a.Main's two references
		// plus a.util.Helper's use of core.Base. a.Main's reference to Helper stays inside app and
		// is left out.
		assertEquals( Arrays.asList( "a.Main --> core.Base dependency.type.extends" , "a.Main --> core.SubApi dependency.type.implements" ,
			"a.util.Helper --> core.Base dependency.type.uses" ) , describe( new ClassContainerDependency( fixture.app , fixture.core ).getClassDependencies() ) );

		SoftwareComponent ui = new SoftwareComponent( "ui" , fixture.workset );
		SoftwareComponent base = new SoftwareComponent( "base" , fixture.workset );
		// A component dependency just holds its two ends, and toString joins their names with "
		// --> ".
		SoftwareComponentDependency requires = new SoftwareComponentDependency( ui , base );
		assertSame( ui , requires.getSourceElement() );
		assertSame( base , requires.getTargetElement() );
		assertEquals( "ui --> base" , requires.toString() );
	}
}
