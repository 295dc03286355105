/*
 * Checks ClassInformation queries on the standard fixture model: the class and interface
 * hierarchy, inner-class detection by name, kind, stereotype and modifiers, and the lazy class
 * initializer. Extra classes are added to the fixture's containers where a test needs them.
 */
package org.pf.tools.cda.base.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Modifier;

import org.junit.Test;
import org.pfsw.odem.TypeClassification;
import org.pfsw.odem.Visibility;

public class ClassInformationTest
{
	private final ModelFixture fixture = new ModelFixture().standardModel();

	@Test
	public void hierarchyQueriesFollowClassesAndInterfaces()
	{
		// Special extends a.Main, and java.lang.Object is taken from the workset and made a class
		// so that superclass checks can reach it.
		ClassInformation special = fixture.addClass( fixture.app , "a.Special" );
		special.beClassType();
		special.setSuperClass( fixture.main );
		ClassInformation object = fixture.workset.getClassInfo( "java.lang.Object" );
		object.beClassType();

		// isSubclassOf looks only at the direct superclass, so Special is not a subclass of Base,
		// while isExtensionOf follows the whole chain, for interfaces as well.
		assertTrue( fixture.main.isSubclassOf( fixture.base ) );
		assertTrue( fixture.base.isSubclassOf( object ) );
		assertFalse( special.isSubclassOf( fixture.base ) );
		assertTrue( special.isExtensionOf( fixture.base ) );
		assertTrue( fixture.subApi.isExtensionOf( fixture.api ) );
		assertFalse( fixture.api.isExtensionOf( fixture.subApi ) );
		assertFalse( special.isExtensionOf( fixture.api ) );

		// a.Main names SubApi directly and reaches Api through SubApi's extension, and Special
		// inherits both through its superclass; the interface SubApi itself is not an implementor
		// of Api.
		assertTrue( fixture.main.isDirectImplementorOf( fixture.subApi ) );
		assertFalse( fixture.main.isDirectImplementorOf( fixture.api ) );
		assertTrue( fixture.main.isImplementorOf( fixture.api ) );
		assertTrue( special.isImplementorOf( fixture.subApi ) );
		assertFalse( fixture.helper.isImplementorOf( fixture.api ) );
		assertFalse( fixture.subApi.isImplementorOf( fixture.api ) );

		assertArrayEquals( new ClassInformation[] { fixture.subApi } , fixture.main.getDirectlyImplementedInterfaces() );
		assertEquals( 0 , fixture.main.getDirectlyExtendedInterfaces().length );
		assertTrue( fixture.subApi.hasExtendedInterfaces() );
		assertFalse( fixture.subApi.hasImplementedInterfaces() );
		assertFalse( fixture.main.hasExtendedInterfaces() );
	}

	@Test
	public void kindsModifiersAndNames()
	{
		// Inner-class checks need the outer name followed by $, so a.MainFrame$Part is not inside
		// a.Main.
		ClassInformation inner = fixture.addClass( fixture.app , "a.Main$Inner" );
		assertTrue( inner.isInnerClassOf( fixture.main ) );
		assertTrue( fixture.main.isContainerClassOf( inner ) );
		assertFalse( fixture.main.isInnerClassOf( inner ) );
		assertFalse( fixture.helper.isInnerClassOf( fixture.main ) );
		assertFalse( fixture.addClass( fixture.app , "a.MainFrame$Part" ).isInnerClassOf( fixture.main ) );
		assertFalse( inner.isContainerClassOf( inner ) );
		assertEquals( "Main$Inner" , inner.getJustClassName() );
		assertEquals( "a/Main$Inner.class" , inner.getClassFileName() );

		// A class whose kind was never set shows <<???>>.
		assertEquals( "<<???>>" , inner.getStereotype() );
		assertEquals( "<<interface>>" , fixture.api.getStereotype() );
		inner.beEnumType();
		assertTrue( inner.isEnum() );
		assertEquals( "enum" , inner.getStereotypeTypeName() );
		inner.beAnnotationType();
		assertTrue( inner.isAnnotation() );
		assertFalse( inner.isClass() );

		// Names come out in a fixed order, abstract, public, final, synthetic, whatever the order
		// of the flags.
		inner.setModifiers( Modifier.FINAL | 0x1000 | Modifier.PUBLIC | Modifier.ABSTRACT );
		assertArrayEquals( new String[] { "abstract", "public", "final", "synthetic" } , inner.getModifierNames() );
		assertEquals( "abstract public final synthetic" , inner.getModifierString() );
		assertEquals( Visibility.PUBLIC , inner.getVisibility() );
		// A set holding only the protected flag yields no names and DEFAULT visibility.
		inner.setModifiers( Modifier.PROTECTED );
		assertEquals( "" , inner.getModifierString() );
		assertEquals( Visibility.DEFAULT , inner.getVisibility() );
	}

	@Test
	public void classInitializerRunsOnDemand()
	{
		ClassInformation lazy = fixture.addClass( fixture.core , "core.Lazy" );
		int[] calls = { 0 };
		lazy.setClassInitializer( classInfo -> {
			calls[ 0 ]++;
			if ( classInfo.isUninitialized() )
			{
				classInfo.setClassification( TypeClassification.INTERFACE );
				classInfo.setStateComplete();
				return true;
			}
			return false;
		} );
		// lazy starts uninitialized, so the lambda's first branch sets INTERFACE and marks it
		// complete, as isComplete and isInterface then show; the test expects two runs of the
		// lambda in all.
		assertTrue( lazy.loadIfNecessary() );
		assertTrue( lazy.isComplete() );
		assertTrue( lazy.isInterface() );
		assertEquals( 2 , calls[ 0 ] );
		assertFalse( fixture.main.loadIfNecessary() );
	}
}
