/*
 * Checks a workset's own state handling: the dirty flag and its single change event, copies that
 * share no lists, updateFrom reporting whether reinitialization is needed, class lookup with
 * placeholders for unknown names, the collected and resolved flags driven by initialization
 * events, and the cache and release sequence. Two IReleasable helpers append to the shared
 * released list, so tests can assert the order in which release runs.
 */
package org.pf.tools.cda.base.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.pf.tools.cda.base.model.workset.IWorksetInitializationListener.EventType.*;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.pf.bif.lifecycle.IReleasable;
import org.pf.tools.cda.base.model.util.StringFilter;
import org.pf.tools.cda.base.model.util.StringFilterCollection;
import org.pf.tools.cda.base.model.workset.ClasspathPartDefinition;

public class WorksetTest
{
	/**
	 * JUnit creates a new instance for each test, so this list starts empty every time and records
	 * only that test's releases.
	 */
	private final List<String> released = new ArrayList<String>();

	private class Releasable implements IReleasable
	{
		private final String name;

		Releasable( String aName )
		{
			name = aName;
		}

		@Override
		public void release()
		{
			released.add( name );
		}
	}

	/**
	 * Reads the workset name through the model at release time; the expected "other:test" requires
	 * listeners to run before classes are detached from the workset.
	 */
	private class OtherReleasable implements IReleasable
	{
		ModelFixture fixture;

		@Override
		public void release()
		{
			// Listeners run while the model is still whole.
			released.add( "other:" + fixture.main.getWorkset().getName() );
		}
	}

	@Test
	public void modifyingMarksDirtyWithOneEventUntilClean()
	{
		Workset workset = new Workset( "ws" );
		List<PropertyChangeEvent> events = new ArrayList<PropertyChangeEvent>();
		workset.addPropertyChangeListener( events::add );
		assertTrue( workset.isNew() );

		workset.modifyName( "renamed" );
		workset.modifyDescription( "about" );
		workset.modifyAutoReloadable( Boolean.TRUE );
		workset.modifyShortContainerNames( Boolean.FALSE );
		// Four modifications raise only one event, ATTR_DIRTY, so the event fires on the change
		// from clean to dirty and not on every modification.
		assertEquals( 1 , events.size() );
		assertEquals( Workset.ATTR_DIRTY , events.get( 0 ).getPropertyName() );
		assertTrue( workset.isDirty() );
		assertEquals( "renamed" , workset.getName() );
		assertFalse( workset.isShortContainerNamesOn() );

		// Once beClean resets the flag, the next modification fires a second dirty event.
		workset.beClean();
		workset.modifyIgnorePatterns( new StringFilterCollection() );
		assertEquals( 2 , events.size() );
		// A workset counts as new only until it has a file name.
		workset.setFilename( "renamed.ws" );
		assertFalse( workset.isNew() );
	}

	@Test
	public void copyIsCleanAndSharesNoLists()
	{
		Workset workset = new Workset( "ws" );
		workset.addIgnoreFilter( new StringFilter( "java.*" ) );
		workset.addViewFilter( new StringFilter( "*Test" ) );
		// The backslash path is normalised, which is why the original is later compared against
		// "lib/a.jar".
		workset.addClasspathPartDefinition( new ClasspathPartDefinition( "lib\\a.jar" ) );
		workset.getLocalVariables().setValue( "lib" , "/opt/lib" );
		workset.beDirty();

		// The copy is clean even though the original is dirty, and its filter and classpath lists
		// are separate objects.
		Workset copy = workset.copy();
		assertFalse( copy.isDirty() );
		assertNotSame( workset.getFollowIgnorePatterns() , copy.getFollowIgnorePatterns() );
		assertNotSame( workset.getViewFilters() , copy.getViewFilters() );
		assertNotSame( workset.getClasspathParts() , copy.getClasspathParts() );
		copy.addIgnoreFilter( new StringFilter( "javax.*" ) );
		copy.addClasspathPartDefinition( new ClasspathPartDefinition( "lib/b.jar" ) );
		assertEquals( 1 , workset.getFollowIgnorePatterns().size() );
		assertArrayEquals( new ClasspathPartDefinition[] { new ClasspathPartDefinition( "lib/a.jar" ) } , workset.classpathDefinitions() );
		// Local variable values carry over into the copy.
		assertEquals( "/opt/lib" , copy.getLocalVariables().textAt( "lib" ) );
	}

	@Test
	public void updateFromTellsWhetherReinitializationIsNeeded()
	{
		Workset workset = new Workset( "ws" );
		workset.addClasspathPartDefinition( new ClasspathPartDefinition( "a.jar" ) );
		workset.addClasspathPartDefinition( new ClasspathPartDefinition( "b.jar" ) );
		Workset other = workset.copy();
		// Only the order of the classpath parts and the description differ, which must not require
		// reinitialization. The description is still taken over, and the collected flag stays set.
		Collections.reverse( other.getClasspathParts() );
		other.modifyDescription( "new text" );
		// Marks classes as collected so the later updates can show whether they reset the flag.
		workset.initializationEvent( POST_CONTAINER_SCANNING , workset );
		assertFalse( workset.updateFrom( other ) );
		assertEquals( "new text" , workset.getDescription() );
		assertTrue( workset.areAllClassesCollected() );

		Workset withVariable = workset.copy();
		withVariable.getLocalVariables().setValue( "v" , "1" );
		// A changed local variable makes updateFrom return true and clears the collected flag.
		assertTrue( workset.updateFrom( withVariable ) );
		assertFalse( workset.areAllClassesCollected() );

		Workset withPart = workset.copy();
		withPart.addClasspathPartDefinition( new ClasspathPartDefinition( "c.jar" ) );
		assertTrue( workset.updateFrom( withPart ) );

		Workset withIgnore = workset.copy();
		withIgnore.addIgnoreFilter( new StringFilter( "java.*" ) );
		// A new ignore filter requires reinitialization and is applied right away by followClass.
		assertTrue( workset.updateFrom( withIgnore ) );
		assertFalse( workset.followClass( "java.lang.String" ) );
	}

	@Test
	public void getClassInfoFindsRegisteredAndNotFoundClasses()
	{
		ModelFixture fixture = new ModelFixture().standardModel();
		Workset workset = fixture.workset;
		assertSame( fixture.main , workset.getClassInfo( "a.Main" ) );

		// An unknown name yields a placeholder in the not-found container, with its package
		// flagged as not found; the same placeholder is returned on the next lookup.
		ClassInformation unknown = workset.getClassInfo( "x.y.Unknown" );
		assertTrue( unknown.getContainer().isNotFoundContainer() );
		assertTrue( unknown.getClassPackage().notFound() );
		assertEquals( "x.y" , unknown.getPackageName() );
		assertSame( unknown , workset.getClassInfo( "x.y.Unknown" ) );
		assertSame( workset.getNotFoundClassesContainer() , unknown.getContainer() );

		workset.addIgnoreFilter( new StringFilter( "java.*" ) );
		// Ignored names give null instead of a placeholder, while classes that are not ignored are
		// still found.
		assertNull( workset.getClassInfo( "java.lang.String" ) );
		assertSame( fixture.main , workset.getClassInfo( "a.Main" ) );
	}

	@Test
	public void initializationEventsMoveTheState() throws Exception
	{
		ModelFixture fixture = new ModelFixture().standardModel();
		Workset workset = fixture.workset;
		Workset other = new Workset( "other" );
		workset.initializationEvent( PRE_CONTAINER_LOOKUP , workset );
		workset.initializationEvent( POST_CONTAINER_LOOKUP , workset );
		assertFalse( workset.areAllClassesCollected() );
		// Events whose source is another workset are ignored, so only the second
		// POST_CONTAINER_SCANNING sets the flag.
		workset.initializationEvent( POST_CONTAINER_SCANNING , other );
		assertFalse( workset.areAllClassesCollected() );
		workset.initializationEvent( POST_CONTAINER_SCANNING , workset );
		assertTrue( workset.areAllClassesCollected() );
		assertFalse( workset.areAllDependenciesResolved() );

		// The 30 ms sleep after PRE_DEPENDENCY_RESOLVING must count in the resolving time, which
		// is fixed once POST_DEPENDENCY_RESOLVING arrives; the later sleep leaves it unchanged.
		workset.initializationEvent( PRE_DEPENDENCY_RESOLVING , workset );
		Thread.sleep( 30 );
		workset.initializationEvent( DEPENDENCY_RESOLVING_STARTED , workset );
		workset.initializationEvent( POST_DEPENDENCY_RESOLVING , workset );
		assertTrue( workset.areAllDependenciesResolved() );
		assertTrue( workset.areAllClassesCollected() );
		long time = workset.getTimeForClassResolving();
		assertTrue( "took " + time , time >= 30 && time < 5000 );
		Thread.sleep( 10 );
		assertEquals( time , workset.getTimeForClassResolving() );

		// An abort from another workset is ignored; the workset's own abort clears both the
		// collected and the resolved flag.
		workset.initializationEvent( ABORTED , other );
		assertTrue( workset.areAllDependenciesResolved() );
		workset.initializationEvent( ABORTED , workset );
		assertFalse( workset.areAllClassesCollected() );
		assertFalse( workset.areAllDependenciesResolved() );

		// This depends on every container's packagesCollected flag, and standardModel set both to
		// true.
		assertTrue( workset.areAllContainersInitialized() );
		fixture.core.packagesCollected( false );
		assertFalse( workset.areAllContainersInitialized() );
	}

	@Test
	public void cacheReleasesItsValuesWhenCleared()
	{
		Workset workset = new Workset( "ws" );
		Releasable value = new Releasable( "cached" );
		// Entries with a null section, null key or null value are accepted without error; the
		// lookups below show that the null section and the null value cannot be found.
		workset.storeInCache( "section" , "key" , value );
		workset.storeInCache( null , "key" , "x" );
		workset.storeInCache( "section" , null , "x" );
		workset.storeInCache( "section" , "nothing" , null );
		assertSame( value , workset.findInCache( "section" , "key" ) );
		assertNull( workset.findInCache( "section" , "nothing" ) );
		assertNull( workset.findInCache( null , "key" ) );
		assertNull( workset.findInCache( "other" , "key" ) );

		// Clearing calls release on cached IReleasable values, here only "cached", not on the
		// String, and then drops every entry.
		workset.resetCache();
		assertEquals( Collections.singletonList( "cached" ) , released );
		assertNull( workset.findInCache( "section" , "key" ) );
	}

	@Test
	public void releaseRunsListenersThenReleasesTheModel()
	{
		ModelFixture fixture = new ModelFixture().standardModel();
		Workset workset = fixture.workset;
		OtherReleasable other = new OtherReleasable();
		other.fixture = fixture;
		workset.addReleaseListener( new Releasable( "first" ) );
		workset.addReleaseListener( other );
		workset.storeInCache( "section" , "key" , new Releasable( "cached" ) );
		ClassPackage corePackage = fixture.base.getClassPackage();

		workset.release();
		// Release listeners run in registration order and cached values come next. After that the
		// model is taken apart: classes lose their package and workset, the package loses its
		// container, the container loses its workset, and the variable pool is gone.
		assertEquals( List.of( "first" , "other:test" , "cached" ) , released );
		assertNull( fixture.main.getClassPackage() );
		assertNull( fixture.base.getWorkset() );
		assertFalse( corePackage.knowsContainer() );
		assertNull( fixture.app.getWorkset() );
		assertNull( workset.getVariablePool() );
	}
}
