// Stand-in for the library class org.pf.text.StringPattern, written from this project's calls.
package org.pf.text;

import java.io.Serializable;

/**
 * A pattern matched against whole strings: '*' stands for any run of characters (at least one,
 * or none as well after multiCharWildcardMatchesEmptyString(true)), '?' for exactly one
 * character and the digit wildcard, once one is set, for exactly one digit.
 */
public class StringPattern implements StringFilter, Serializable
{
	private static final long serialVersionUID = 1L;

	private static final char MULTI_CHAR_WILDCARD = '*';
	private static final char SINGLE_CHAR_WILDCARD = '?';

	private String pattern = null;
	private boolean ignoreCase = false;
	private boolean multiCharWildcardMatchesEmptyString = false;
	private boolean hasDigitWildcard = false;
	private char digitWildcard = 0;

	public StringPattern( String aPattern )
	{
		this( aPattern , false );
	}

	public StringPattern( String aPattern , boolean anIgnoreCase )
	{
		pattern = aPattern;
		ignoreCase = anIgnoreCase;
	}

	public StringPattern( String aPattern , char aDigitWildcard )
	{
		this( aPattern , false , aDigitWildcard );
	}

	public StringPattern( String aPattern , boolean anIgnoreCase , char aDigitWildcard )
	{
		this( aPattern , anIgnoreCase );
		setDigitWildcardChar( aDigitWildcard );
	}

	public String getPattern()
	{
		return pattern;
	}

	public boolean getIgnoreCase()
	{
		return ignoreCase;
	}

	public void multiCharWildcardMatchesEmptyString( boolean newValue )
	{
		multiCharWildcardMatchesEmptyString = newValue;
	}

	public void setDigitWildcardChar( char aDigitWildcard )
	{
		digitWildcard = aDigitWildcard;
		hasDigitWildcard = true;
	}

	/**
	 * Returns true if the whole string matches the pattern. Null never matches.
	 */
	@Override
	public boolean matches( String aString )
	{
		if ( ( aString == null ) || ( getPattern() == null ) ) return false;
		return matchesFrom( 0 , aString , 0 );
	}

	@Override
	public boolean equals( Object object )
	{
		if ( object instanceof StringPattern )
		{
			StringPattern other = (StringPattern)object;
			return ( getIgnoreCase() == other.getIgnoreCase() )
				&& String.valueOf( getPattern() ).equals( String.valueOf( other.getPattern() ) );
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		return String.valueOf( getPattern() ).hashCode() ^ ( getIgnoreCase() ? 1 : 0 );
	}

	/**
	 * Matches the pattern from patternIndex on against the text from textIndex on.
	 */
	private boolean matchesFrom( int patternIndex , String text , int textIndex )
	{
		if ( patternIndex == pattern.length() ) return textIndex == text.length();
		char patternChar = pattern.charAt( patternIndex );
		if ( patternChar == MULTI_CHAR_WILDCARD )
		{
			int shortest = multiCharWildcardMatchesEmptyString ? 0 : 1;
			for ( int end = textIndex + shortest; end <= text.length(); end++ )
			{
				if ( matchesFrom( patternIndex + 1 , text , end ) ) return true;
			}
			return false;
		}
		if ( textIndex == text.length() ) return false;
		if ( charMatches( patternChar , text.charAt( textIndex ) ) )
		{
			return matchesFrom( patternIndex + 1 , text , textIndex + 1 );
		}
		return false;
	}

	private boolean charMatches( char patternChar , char textChar )
	{
		if ( hasDigitWildcard && ( patternChar == digitWildcard ) ) return Character.isDigit( textChar );
		if ( patternChar == SINGLE_CHAR_WILDCARD ) return true;
		if ( patternChar == textChar ) return true;
		return ignoreCase && ( Character.toLowerCase( patternChar ) == Character.toLowerCase( textChar ) );
	}
}
