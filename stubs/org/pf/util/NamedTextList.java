// Stand-in for the library class org.pf.util.NamedTextList, written from this project's calls.
package org.pf.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Named texts in the order they were added; lookups go by name and find the first.
 */
public class NamedTextList
{
	private final List list = new ArrayList();

	protected List getList()
	{
		return list;
	}

	public void add( NamedText namedText )
	{
		getList().add( namedText );
	}

	public void add( String name , String text )
	{
		add( new NamedText( name , text ) );
	}

	/**
	 * Removes the first named text of the given name.
	 */
	public void remove( String name )
	{
		NamedText namedText = findNamedText( name );
		if ( namedText != null ) getList().remove( namedText );
	}

	public NamedText findNamedText( String name )
	{
		Iterator iter = getList().iterator();
		while ( iter.hasNext() )
		{
			NamedText namedText = (NamedText)iter.next();
			if ( namedText.name().equals( name ) ) return namedText;
		}
		return null;
	}

	/**
	 * Returns the text of the given name, null if there is none.
	 */
	public String textAt( String name )
	{
		NamedText namedText = findNamedText( name );
		return ( namedText == null ) ? null : namedText.text();
	}

	public Object valueAt( String name )
	{
		return textAt( name );
	}

	public int size()
	{
		return getList().size();
	}

	public Map<String,String> asHashMap()
	{
		Map<String,String> map = new HashMap<String,String>();
		Iterator iter = getList().iterator();
		while ( iter.hasNext() )
		{
			NamedText namedText = (NamedText)iter.next();
			map.putIfAbsent( namedText.name() , namedText.text() );
		}
		return map;
	}
}
