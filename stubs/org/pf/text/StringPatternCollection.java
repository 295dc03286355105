// Stand-in for the library class org.pf.text.StringPatternCollection, written from this project's calls.
package org.pf.text;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list of patterns; a string matches the collection if any pattern matches it.
 */
public class StringPatternCollection implements StringFilter
{
	private Collection<StringPattern> patterns = null;

	public StringPatternCollection()
	{
		reset();
	}

	public StringPatternCollection( String[] patternStrings )
	{
		this();
		for ( int i = 0; i < patternStrings.length; i++ )
		{
			add( patternStrings[ i ] );
		}
	}

	protected Collection<StringPattern> getPatterns()
	{
		return patterns;
	}

	protected void setPatterns( Collection<StringPattern> newValue )
	{
		patterns = newValue;
	}

	public void reset()
	{
		setPatterns( new ArrayList<StringPattern>() );
	}

	public void add( String patternString )
	{
		add( newPattern( patternString ) );
	}

	public void add( StringPattern pattern )
	{
		getPatterns().add( pattern );
	}

	public void addPatterns( Collection<String> patternStrings )
	{
		for ( String patternString : patternStrings )
		{
			add( patternString );
		}
	}

	public boolean remove( StringPattern pattern )
	{
		return getPatterns().remove( pattern );
	}

	/**
	 * Returns a new collection holding the same patterns.
	 */
	public StringPatternCollection copy()
	{
		StringPatternCollection copy = new StringPatternCollection();
		copy.getPatterns().addAll( getPatterns() );
		return copy;
	}

	public int size()
	{
		return getPatterns().size();
	}

	public boolean matchesAny( String aString )
	{
		for ( StringPattern pattern : getPatterns() )
		{
			if ( pattern.matches( aString ) ) return true;
		}
		return false;
	}

	public boolean matchesNone( String aString )
	{
		return !matchesAny( aString );
	}

	@Override
	public boolean matches( String aString )
	{
		return matchesAny( aString );
	}

	public String[] getPatternStrings()
	{
		String[] result = new String[ size() ];
		int i = 0;
		for ( StringPattern pattern : getPatterns() )
		{
			result[ i++ ] = pattern.getPattern();
		}
		return result;
	}

	/**
	 * Creates the pattern for a string added to this collection.
	 */
	protected StringPattern newPattern( String patternString )
	{
		return new StringPattern( patternString );
	}

	protected StringUtil str()
	{
		return StringUtil.current();
	}
}
