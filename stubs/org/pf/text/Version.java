// Stand-in for the library class org.pf.text.Version, written from this project's calls.
package org.pf.text;

/**
 * A version text such as "1.4.2" or "2.0-beta". It is valid when its dot-separated parts are none
 * empty and the first is a whole number.
 */
public class Version
{
	private final String text;

	public Version( String versionText )
	{
		text = versionText;
	}

	public boolean isValid()
	{
		if ( StringUtil.current().isNullOrEmpty( text ) ) return false;
		String[] parts = text.split( "\\." , -1 );
		for ( int i = 0; i < parts.length; i++ )
		{
			if ( parts[ i ].isEmpty() ) return false;
		}
		return parts[ 0 ].chars().allMatch( Character::isDigit );
	}

	@Override
	public String toString()
	{
		return text;
	}
}
