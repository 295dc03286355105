package org.pf.tools.cda.base.model;

import org.pf.bif.lifecycle.IReleasable;

/**
 * Base for every element that dependency analysis may run on.
 */
public abstract class AAnalyzableElement extends AModelObject implements IAnalyzableElement , IReleasable
{
	/**
	 * All analyzable elements are allowed to be analyzed for dependencies 
	 */
	@Override
	public boolean canBeAnalyzedForDependencies()
	{
		return true;
	}
}
