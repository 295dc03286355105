// Stand-in for the library class org.pf.text.StringUtil, written from this project's calls.
package org.pf.text;

import java.util.Collection;
import java.util.StringTokenizer;

/**
 * String helpers, reached through the shared instance current().
 */
public class StringUtil
{
	public static final String[] EMPTY_STRING_ARRAY = new String[ 0 ];

	private static final StringUtil soleInstance = new StringUtil();

	public static StringUtil current()
	{
		return soleInstance;
	}

	/**
	 * Replaces every occurrence of oldSubStr in text by newSubStr, as plain text.
	 */
	public String replaceAll( String text , String oldSubStr , String newSubStr )
	{
		if ( ( text == null ) || isNullOrEmpty( oldSubStr ) ) return text;
		return text.replace( oldSubStr , String.valueOf( newSubStr ) );
	}

	public boolean isNullOrEmpty( String text )
	{
		return ( text == null ) || text.isEmpty();
	}

	public boolean isNullOrBlank( String text )
	{
		return ( text == null ) || text.trim().isEmpty();
	}

	public boolean isNullOrEmpty( String[] strings )
	{
		return ( strings == null ) || ( strings.length == 0 );
	}

	public boolean notNullOrEmpty( String[] strings )
	{
		return !isNullOrEmpty( strings );
	}

	/**
	 * Splits the text at the separator; empty parts are dropped.
	 */
	public String[] parts( String text , String separator )
	{
		if ( text == null ) return EMPTY_STRING_ARRAY;
		StringTokenizer tokenizer = new StringTokenizer( text , separator );
		String[] result = new String[ tokenizer.countTokens() ];
		for ( int i = 0; i < result.length; i++ )
		{
			result[ i ] = tokenizer.nextToken();
		}
		return result;
	}

	/**
	 * Returns what follows the last separator, or the whole text if it holds none.
	 */
	public String cutHead( String text , String separator )
	{
		int index = text.lastIndexOf( separator );
		return index < 0 ? text : text.substring( index + separator.length() );
	}

	/**
	 * Returns the part before the last dot, or "" for a name without a package.
	 */
	public String getPackageName( String className )
	{
		int index = className.lastIndexOf( '.' );
		return index < 0 ? "" : className.substring( 0 , index );
	}

	public String getUnqualifiedClassName( String className )
	{
		return cutHead( className , "." );
	}

	public String[] asStrings( Collection coll )
	{
		String[] result = new String[ coll.size() ];
		coll.toArray( result );
		return result;
	}

	public String asString( String[] strings , String separator )
	{
		return String.join( separator , strings );
	}
}
