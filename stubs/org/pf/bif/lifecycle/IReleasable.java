// Stand-in for the library interface org.pf.bif.lifecycle.IReleasable, written from this project's calls.
package org.pf.bif.lifecycle;

/**
 * An object that can give up the resources and references it holds.
 */
public interface IReleasable
{
	public void release();
}
