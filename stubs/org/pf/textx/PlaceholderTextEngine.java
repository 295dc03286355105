// Stand-in for the text engine of the library class org.pf.textx.GlobalLocalPlaceholderReplacement,
// written from this project's calls.
package org.pf.textx;

/**
 * Finds placeholders - a start delimiter, a name, an end delimiter - and replaces each by its
 * value. A name holds letters, digits, '_' and the special name characters.
 */
public class PlaceholderTextEngine
{
	private String specialNameCharacters = "";
	private char varStartDelimiter = '{';
	private char varEndDelimiter = '}';

	public void setSpecialNameCharacters( String characters )
	{
		specialNameCharacters = characters;
	}

	public void setVarStartDelimiter( char delimiter )
	{
		varStartDelimiter = delimiter;
	}

	public void setVarEndDelimiter( char delimiter )
	{
		varEndDelimiter = delimiter;
	}

	/**
	 * One pass over the text: inserted values are not scanned again, other text stays as it is.
	 */
	String replace( String text , GlobalLocalPlaceholderReplacement variables ) throws UnknownVariableException
	{
		StringBuilder result = new StringBuilder( text.length() );
		int index = 0;
		int start = text.indexOf( varStartDelimiter );
		while ( start >= 0 )
		{
			int end = start + 1;
			while ( ( end < text.length() ) && isNameCharacter( text.charAt( end ) ) ) end++;
			result.append( text , index , start );
			if ( ( end > start + 1 ) && ( end < text.length() ) && ( text.charAt( end ) == varEndDelimiter ) )
			{
				result.append( variables.valueOf( text.substring( start + 1 , end ) ) );
				index = end + 1;
			}
			else
			{
				result.append( varStartDelimiter );
				index = start + 1;
			}
			start = text.indexOf( varStartDelimiter , index );
		}
		return result.append( text.substring( index ) ).toString();
	}

	private boolean isNameCharacter( char ch )
	{
		return Character.isLetterOrDigit( ch ) || ( ch == '_' ) || ( specialNameCharacters.indexOf( ch ) >= 0 );
	}
}
