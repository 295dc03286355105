// Stand-in for the library interface org.pf.bif.filter.IObjectFilter, written from this project's calls.
package org.pf.bif.filter;

/**
 * A filter that decides for any object whether it matches.
 */
public interface IObjectFilter
{
	public boolean matches( Object object );
}
