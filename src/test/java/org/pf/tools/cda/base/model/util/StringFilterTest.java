/*
 * Checks how string filters match and exclude. Patterns must match the whole string: '*' matches
 * any run of characters, including none, '?' matches exactly one, and '#' matches a digit when the
 * pattern is built with a character argument. Matching is case sensitive unless asked otherwise,
 * and inactive filters never match. A filter collection turns plain strings into filters, copies
 * its filters, and compares them position by position. The tests also show that active filters
 * remove classes from a class list and from followClass.
 */
package org.pf.tools.cda.base.model.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.pf.tools.cda.base.global.Functions;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.ModelFixture;

public class StringFilterTest
{
	@Test
	public void filtersExcludeMatchingClasses()
	{
		ModelFixture fixture = new ModelFixture().standardModel();
		StringFilterCollection filters = new StringFilterCollection();
		filters.add( "core.*" );
		// The third argument false makes this filter inactive, so it excludes nothing yet.
		filters.add( new StringFilter( "*.util.*" , true , false ) );
		// Every class matching an active filter is dropped. "core.*" removes the three core
		// classes, while the inactive util filter keeps a.util.Helper; the result keeps the input
		// order.
		ClassInformation[] kept = Functions.instance().applyFilterOnClasses( fixture.workset.getAllContainedClasses() , filters );
		assertArrayEquals( new ClassInformation[] { fixture.main, fixture.helper } , kept );

		// Activating the filter in place makes it drop a.util.Helper on the next run.
		filters.getFilterAt( 1 ).isActive( true );
		kept = Functions.instance().applyFilterOnClasses( fixture.workset.getAllContainedClasses() , filters );
		assertArrayEquals( new ClassInformation[] { fixture.main } , kept );

		fixture.workset.addIgnoreFilter( new StringFilter( "core.*" ) );
		assertFalse( fixture.workset.followClass( "core.Base" ) );
		assertTrue( fixture.workset.followClass( "a.Main" ) );
	}

	@Test
	public void wildcardsMatchTheWholeString()
	{
		StringFilter filter = new StringFilter( "org.*.Test?" );
		assertTrue( filter.matches( "org.a.b.TestX" ) );
		// '*' may match an empty run, so "org." followed directly by ".TestX" still matches.
		assertTrue( filter.matches( "org..TestX" ) );
		// '?' stands for exactly one character and the whole string must match, so "TestXY" fails
		// here and "Test" fails below.
		assertFalse( filter.matches( "org.a.TestXY" ) );
		assertFalse( filter.matches( "org.a.Test" ) );
		assertFalse( filter.matches( "ORG.a.TestX" ) );
		assertFalse( filter.matches( null ) );
		// With true as second argument, case is ignored.
		assertTrue( new StringFilter( "ORG.*" , true ).matches( "org.a" ) );

		// Per the asserts, '#' in this pattern accepts only a digit, not a letter or the given
		// character.
		StringFilter digits = new StringFilter( "v#.#" , 'x' );
		assertTrue( digits.matches( "v1.2" ) );
		assertFalse( digits.matches( "v1.a" ) );
		assertFalse( digits.matches( "vx.x" ) );

		StringFilter inactive = new StringFilter( "a*" , false , false );
		assertFalse( inactive.matches( "abc" ) );
		// toString writes '+' for an active filter and '-' for an inactive one, followed by the
		// quoted pattern.
		assertEquals( "-\"a*\"" , inactive.toString() );
		assertEquals( "+\"a*\"" , new StringFilter( "a*" ).toString() );

		assertTrue( new StringFilter( "a*" ).matches( "a" ) );
	}

	@Test
	public void filterCollectionsCopyAndCompareInOrder()
	{
		StringFilterCollection filters = new StringFilterCollection();
		filters.add( "a.*" );
		filters.add( new StringFilter( "b.*" , false , false ) );
		// Adding a plain string wraps it in a StringFilter.
		assertTrue( filters.getFilterAt( 0 ) instanceof StringFilter );
		assertEquals( "StringFilterCollection[+\"a.*\",-\"b.*\"]" , filters.toString() );

		// The copy holds new filter objects, so changing a filter's active flag in the copy leaves
		// the original unchanged and makes the collections unequal.
		StringFilterCollection copy = filters.copy();
		assertTrue( filters.isEqual( copy ) );
		assertNotSame( filters.getFilterAt( 1 ) , copy.getFilterAt( 1 ) );
		copy.getFilterAt( 1 ).isActive( true );
		assertFalse( filters.getFilterAt( 1 ).isActive() );
		assertFalse( filters.isEqual( copy ) );
		assertNotEquals( filters.getFilterAt( 1 ) , copy.getFilterAt( 1 ) );

		StringFilterCollection reversed = new StringFilterCollection();
		reversed.add( filters.getFilterAt( 1 ) );
		reversed.add( filters.getFilterAt( 0 ) );
		// The same filters in another order are not equal, since isEqual compares position by
		// position.
		assertFalse( filters.isEqual( reversed ) );
		StringFilter replacement = new StringFilter( "c.*" );
		reversed.setFilterAt( 0 , replacement );
		assertSame( replacement , reversed.getFilterAt( 0 ) );
		assertTrue( reversed.remove( replacement ) );
		assertEquals( 1 , reversed.size() );
		reversed.reset();
		assertEquals( 0 , reversed.getFilters().length );
	}
}
