package org.pf.tools.cda.base.global;

import java.util.ArrayList;
import java.util.List;

import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.util.StringFilterCollection;

/**
 * Stateless singleton for helper functions over model objects.
 */
public class Functions
{
	private static Functions soleInstance = new Functions();

	/**
	 * Access to the global singleton 
	 */
	public static Functions instance()
	{
		return soleInstance;
	}

	/**
	 * Private constructor (singleton)
	 */
	private Functions()
	{
		// do not call this operator
	}

	/**
	 * Returns all classes whose names match none of the given filters
	 */
	public ClassInformation[] applyFilterOnClasses( ClassInformation[] classes , StringFilterCollection filter )
	{
		// A null array is treated as empty, giving an empty result. The filter itself must not be
		// null.
		ClassInformation[] availableClasses = classes == null ? ClassInformation.EMPTY_ARRAY : classes;
		List selectedClasses = new ArrayList( availableClasses.length );
		for ( int i = 0; i < availableClasses.length; i++ )
		{
			// The filters act as exclusions: a class is kept only if no filter matches its name.
			if ( filter.matchesNone( availableClasses[ i ].getClassName() ) )
			{
				selectedClasses.add( availableClasses[ i ] );
			}
		}
		
		return ClassInformation.collectionToArray( selectedClasses );
	}
}
