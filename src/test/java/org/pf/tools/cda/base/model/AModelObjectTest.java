/*
 * Checks the three ways to walk the standard fixture model. The model is the workset test, holding
 * lib/app.jar with packages a and a.util, and lib/core.jar with package core and classes Base, Api
 * and SubApi. Recorder drives apply with start and finish calls, ElementRecorder drives the accept
 * methods, and anonymous processors drive the process methods. Both visitors append prefixed names
 * to the shared calls list, which is cleared between walks.
 */
package org.pf.tools.cda.base.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.pf.tools.cda.base.model.processing.AClassContainerProcessor;
import org.pf.tools.cda.base.model.processing.AClassInformationProcessor;
import org.pf.tools.cda.base.model.processing.AClassPackageProcessor;
import org.pf.tools.cda.xpi.AModelObjectVisitor;
import org.pfsw.odem.IContainer;
import org.pfsw.odem.IExplorableElementVisitor;
import org.pfsw.odem.INamespace;
import org.pfsw.odem.IType;

public class AModelObjectTest
{
	private final ModelFixture fixture = new ModelFixture().standardModel();
	private final List<String> calls = new ArrayList<String>();

	private class Recorder extends AModelObjectVisitor
	{
		/**
		 * The name whose start call returns false and stops the walk; null matches no name, so the
		 * walk runs to the end.
		 */
		private final String stopAt;

		Recorder( String stopAtName )
		{
			stopAt = stopAtName;
		}

		@Override
		public boolean startModelObject( AModelObject modelObject )
		{
			calls.add( "+" + modelObject.getName() );
			return !modelObject.getName().equals( stopAt );
		}

		@Override
		public boolean finishModelObject( AModelObject modelObject )
		{
			calls.add( "-" + modelObject.getName() );
			return true;
		}
	}

	private class ElementRecorder implements IExplorableElementVisitor
	{
		@Override
		public boolean visitContainer( IContainer container )
		{
			calls.add( "C" + container.getName() );
			return true;
		}

		@Override
		public boolean visitNamespace( INamespace namespace )
		{
			calls.add( "N" + namespace.getName() );
			// Returning false at core ends the whole exploration, not just that namespace.
			return !namespace.getName().equals( "core" );
		}

		@Override
		public boolean visitType( IType type )
		{
			calls.add( "T" + type.getName() );
			return true;
		}
	}

	@Test
	public void applyWalksFromTheRootToTheObjectAndItsSubtree()
	{
		// Applied to a class, the walk starts at the root and enters only the ancestors on the
		// path down, then the class, and finishes them in reverse.
		assertTrue( fixture.main.apply( new Recorder( null ) ) );
		assertEquals( Arrays.asList( "+test" , "+lib/app.jar" , "+a" , "+a.Main" , "-a.Main" , "-a" , "-lib/app.jar" , "-test" ) , calls );

		calls.clear();
		// The stopping start call is recorded but gets no finish, none of its ancestors are
		// finished, and apply returns false.
		assertFalse( fixture.workset.apply( new Recorder( "a.util" ) ) );
		assertEquals( Arrays.asList( "+test" , "+lib/app.jar" , "+a" , "+a.Main" , "-a.Main" , "-a" , "+a.util" ) , calls );

		calls.clear();
		assertTrue( fixture.core.apply( new Recorder( null ) ) );
		assertEquals( Arrays.asList( "+test" , "+lib/core.jar" , "+core" , "+core.Base" , "-core.Base" , "+core.Api" , "-core.Api" ,
			"+core.SubApi" , "-core.SubApi" , "-core" , "-lib/core.jar" , "-test" ) , calls );

		// One workset, two containers, three packages and five classes make 11; core's package
		// plus its three classes make 4.
		assertEquals( 11 , fixture.workset.countAllElementsRecursivly() );
		assertEquals( 4 , fixture.core.getPackages()[ 0 ].countAllElementsRecursivly() );
		// a.Main sits under package a, lib/app.jar and the workset.
		assertEquals( 3 , fixture.main.getNumberOfAncestors() );
		assertEquals( 0 , fixture.workset.getNumberOfAncestors() );
	}

	@Test
	public void explorationVisitorsSeeContainersNamespacesAndTypes()
	{
		// The workset itself is not reported; containers, namespaces and types come depth first,
		// and core's types are never reached.
		assertFalse( fixture.workset.accept( new ElementRecorder() ) );
		assertEquals( Arrays.asList( "Clib/app.jar" , "Na" , "Ta.Main" , "Na.util" , "Ta.util.Helper" , "Clib/core.jar" , "Ncore" ) , calls );

		calls.clear();
		assertTrue( fixture.workset.acceptTypes( new ElementRecorder() ) );
		assertEquals( Arrays.asList( "Ta.Main" , "Ta.util.Helper" , "Tcore.Base" , "Tcore.Api" , "Tcore.SubApi" ) , calls );

		calls.clear();
		assertTrue( fixture.app.acceptNamespaces( new ElementRecorder() ) );
		assertEquals( Arrays.asList( "Na" , "Na.util" ) , calls );

		calls.clear();
		SoftwareComponent component = new SoftwareComponent( "all" , fixture.workset );
		SoftwareComponent sub = new SoftwareComponent( "sub" , fixture.workset );
		sub.addComponent( new SoftwareComponent( "subsub" , fixture.workset ) );
		component.addComponent( sub );
		// Only the component and its direct subcomponents are visited; subsub, one level deeper,
		// is not.
		assertTrue( component.acceptContainers( new ElementRecorder() ) );
		assertEquals( Arrays.asList( "Call" , "Csub" ) , calls );

		assertEquals( Arrays.asList( fixture.app , fixture.core ) , new ArrayList<IContainer>( fixture.workset.getContainers() ) );
		assertEquals( Arrays.asList( fixture.core.getPackages() ) , new ArrayList<INamespace>( fixture.core.getNamespaces() ) );
		assertEquals( Arrays.asList( fixture.main ) , new ArrayList<IType>( fixture.main.getClassPackage().getTypes() ) );
		assertEquals( Arrays.asList( sub ) , new ArrayList<IContainer>( component.getSubContainers() ) );
	}

	@Test
	public void processorsCollectWhatMatchesAndStopAtFalse()
	{
		List<ClassInformation> interfaces = new ArrayList<ClassInformation>();
		// Of the two interfaces, Api comes first and is collected even though process returns
		// false for it, and that false ends the walk before SubApi.
		assertFalse( fixture.workset.processClassInformationObjects( interfaces , new AClassInformationProcessor<Object>()
		{
			public boolean matches( ClassInformation classInfo )
			{
				return classInfo.isInterface();
			}

			public boolean process( ClassInformation classInfo )
			{
				return classInfo != fixture.api;
			}
		} ) );
		assertEquals( Arrays.asList( fixture.api ) , interfaces );

		List<ClassPackage> packages = new ArrayList<ClassPackage>();
		// Only a and a.util match, core is neither processed nor collected, and every process call
		// returns true.
		assertTrue( fixture.workset.processClassPackageObjects( packages , new AClassPackageProcessor()
		{
			public boolean matches( ClassPackage classPackage )
			{
				return classPackage.getName().startsWith( "a" );
			}

			public boolean process( ClassPackage classPackage )
			{
				return true;
			}
		} ) );
		assertEquals( Arrays.asList( fixture.main.getClassPackage() , fixture.helper.getClassPackage() ) , packages );

		List<GenericClassContainer> containers = new ArrayList<GenericClassContainer>();
		// The first container is collected, and its false result stops the walk, so core never
		// appears.
		assertFalse( fixture.workset.processClassContainersObjects( containers , new AClassContainerProcessor()
		{
			public boolean matches( GenericClassContainer container )
			{
				return true;
			}

			public boolean process( GenericClassContainer container )
			{
				return false;
			}
		} ) );
		assertEquals( Arrays.asList( fixture.app ) , containers );

		assertArrayEquals( new ClassInformation[] { fixture.main, fixture.helper, fixture.base, fixture.api, fixture.subApi } , fixture.workset.getAllContainedClasses() );
		assertArrayEquals( new ClassInformation[] { fixture.main, fixture.helper } , fixture.app.getAllContainedClasses() );

		GenericClassContainer[] mixed = { fixture.app, fixture.workset.getNotFoundClassesContainer(), new SoftwareComponent( "c" , fixture.workset ), fixture.core };
		// Only ClassContainer instances remain; the not-found container and the software component
		// are dropped.
		assertArrayEquals( new ClassContainer[] { fixture.app, fixture.core } , ClassContainer.filterCorrectType( mixed ) );
	}
}
