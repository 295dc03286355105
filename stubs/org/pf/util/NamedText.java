// Stand-in for the library class org.pf.util.NamedText, written from this project's calls.
package org.pf.util;

/**
 * A text with a name.
 */
public class NamedText
{
	private final String name;
	private String text;

	public NamedText( String aName , String aText )
	{
		name = aName;
		text = aText;
	}

	public String name()
	{
		return name;
	}

	public String text()
	{
		return text;
	}

	public void text( String newText )
	{
		text = newText;
	}

	public NamedText copy()
	{
		return new NamedText( name() , text() );
	}
}
