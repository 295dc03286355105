// Stand-in for the library class org.pf.util.CollectionUtil, written from this project's calls.
package org.pf.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Collection helpers, reached through the shared instance current().
 */
public class CollectionUtil
{
	private static final CollectionUtil soleInstance = new CollectionUtil();

	public static CollectionUtil current()
	{
		return soleInstance;
	}

	public boolean isNullOrEmpty( Object[] objects )
	{
		return ( objects == null ) || ( objects.length == 0 );
	}

	public boolean isNullOrEmpty( Collection coll )
	{
		return ( coll == null ) || coll.isEmpty();
	}

	/**
	 * Returns the elements in an array whose component type is the most specific class, or else
	 * interface, that all elements share.
	 */
	public Object[] toArray( Collection coll )
	{
		Object[] array = (Object[])Array.newInstance( commonType( coll ) , coll.size() );
		return coll.toArray( array );
	}

	public void addAll( Collection coll , Object[] objects )
	{
		Collections.addAll( coll , objects );
	}

	protected Class commonType( Collection coll )
	{
		if ( coll.isEmpty() || coll.contains( null ) ) return Object.class;
		Class first = coll.iterator().next().getClass();
		for ( Class type = first; type != Object.class; type = type.getSuperclass() )
		{
			if ( isTypeOfAll( type , coll ) ) return type;
		}
		List<Class> shared = new ArrayList<Class>();
		collectSharedInterfaces( first , coll , shared );
		for ( Class candidate : shared )
		{
			if ( shared.stream().noneMatch( other -> ( other != candidate ) && candidate.isAssignableFrom( other ) ) )
			{
				return candidate;
			}
		}
		return Object.class;
	}

	protected void collectSharedInterfaces( Class type , Collection coll , List<Class> shared )
	{
		for ( Class superType = type; superType != null; superType = superType.getSuperclass() )
		{
			for ( Class anInterface : superType.getInterfaces() )
			{
				if ( !shared.contains( anInterface ) && isTypeOfAll( anInterface , coll ) ) shared.add( anInterface );
				collectSharedInterfaces( anInterface , coll , shared );
			}
		}
	}

	protected boolean isTypeOfAll( Class type , Collection coll )
	{
		for ( Object element : coll )
		{
			if ( !type.isInstance( element ) ) return false;
		}
		return true;
	}
}
