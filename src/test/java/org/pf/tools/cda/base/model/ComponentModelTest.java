/*
 * Checks how a component model shares the workset's packages among software components, and how
 * components are walked and detached. Each test gets a fresh standard model: app.jar holds
 * packages a and a.util, core.jar holds core, and an extra class b.Other is added in package b.
 * The constructor places ui and lib directly in the model, with util and coreApi nested under lib.
 * The first test fires DEPENDENCY_RESOLVING_STARTED and then calls initializePackages again. The
 * second test walks the tree with a processor and then removes components.
 */
package org.pf.tools.cda.base.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.pf.tools.cda.base.model.processing.ASoftwareComponentProcessor;
import org.pf.tools.cda.base.model.workset.ContainerInfo;
import org.pf.tools.cda.base.model.workset.IWorksetInitializationListener.EventType;

public class ComponentModelTest
{
	private final ModelFixture fixture = new ModelFixture().standardModel();
	private final ComponentModel model = fixture.workset.getComponentModel();
	private final SoftwareComponent ui = new SoftwareComponent( "ui" , fixture.workset );
	private final SoftwareComponent lib = new SoftwareComponent( "lib" , fixture.workset );
	private final SoftwareComponent util = new SoftwareComponent( "util" , fixture.workset );
	private final SoftwareComponent coreApi = new SoftwareComponent( "coreApi" , fixture.workset );

	public ComponentModelTest()
	{
		ui.addPackagePattern( "a" );
		// A blank pattern is added on purpose; the test later expects ui's namespace patterns to
		// hold only "a", so the blank one must not be kept.
		ui.addPackagePattern( "  " );
		// lib claims packages by container path suffix rather than by package pattern; "/core.jar"
		// matches the fixture's "lib/core.jar", which holds package core.
		lib.addContainerInfo( new ContainerInfo( "/core.jar" ) );
		util.addPackagePattern( "a.u*" );
		coreApi.addPackagePattern( "core" );
		lib.addComponent( util );
		lib.addComponent( coreApi );
		model.addComponent( ui );
		model.addComponent( lib );
		// Package b matches no pattern and no container, so it is the one package expected back as
		// the unassigned rest.
		fixture.addClass( fixture.app , "b.Other" );
	}

	/**
	 * Collects the package names in the order getPackages returns them, so the list comparisons
	 * below also check order.
	 */
	private List<String> packageNames( GenericClassContainer container )
	{
		List<String> names = new ArrayList<String>();
		for ( ClassPackage classPackage : container.getPackages() )
		{
			names.add( classPackage.getName() );
		}
		return names;
	}

	@Test
	public void resolvingStartGivesPackagesToTheFirstComponentTakingThem()
	{
		fixture.workset.initializationEvent( EventType.DEPENDENCY_RESOLVING_STARTED , fixture.workset );
		assertEquals( Arrays.asList( "a" ) , packageNames( ui ) );
		assertEquals( Arrays.asList( "a.util" ) , packageNames( util ) );
		// The container suffix of lib wins over the pattern of its sub-component.
		assertEquals( Arrays.asList( "core" ) , packageNames( lib ) );
		// coreApi's pattern "core" would match, but lib has already taken that package, so a
		// package goes to only one component.
		assertEquals( 0 , coreApi.getPackages().length );

		// A second assignment pass returns only the packages no component claims, here just "b",
		// and must not add "a" to ui twice.
		List<ClassPackage> rest = model.initializePackages();
		assertEquals( 1 , rest.size() );
		assertEquals( "b" , rest.get( 0 ).getName() );
		assertEquals( Arrays.asList( "a" ) , packageNames( ui ) );
		assertEquals( Arrays.asList( "a" ) , new ArrayList<String>( ui.getNamespacePatterns() ) );
	}

	@Test
	public void componentsAreWalkedAndDetached()
	{
		List<SoftwareComponent> all = new ArrayList<SoftwareComponent>();
		List<String> processed = new ArrayList<String>();
		// The test expects matches to decide only what goes into the result list, while process
		// runs on every visited component, lib included. The walk is depth first, parent before
		// children. process returning false for util stops the walk before coreApi and makes the
		// call return false.
		boolean completed = fixture.workset.processSoftwareComponents( all , new ASoftwareComponentProcessor()
		{
			public boolean matches( SoftwareComponent component )
			{
				return component != lib;
			}

			public boolean process( SoftwareComponent component )
			{
				processed.add( component.getName() );
				return component != util;
			}
		} );
		assertEquals( false , completed );
		assertEquals( Arrays.asList( "ui" , "lib" , "util" ) , processed );
		assertEquals( Arrays.asList( ui , util ) , all );
		// A nested component's parent container is the component that holds it.
		assertSame( lib , util.getParentContainer() );

		// Removing clears the back reference on the removed component and leaves only the
		// remaining children.
		lib.removeComponent( util );
		assertNull( util.getParentContainer() );
		assertArrayEquals( new SoftwareComponent[] { coreApi } , lib.getComponents() );
		// Top-level components hang off the model, so removal clears getParentComponentHolder
		// rather than getParentContainer.
		model.removeComponent( ui );
		assertNull( ui.getParentComponentHolder() );
		assertArrayEquals( new SoftwareComponent[] { lib } , fixture.workset.getComponents() );
	}
}
