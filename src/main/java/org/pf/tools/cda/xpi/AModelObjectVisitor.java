package org.pf.tools.cda.xpi;

import org.pf.tools.cda.base.model.AModelObject;

/**
 * Visitor for the model tree, handed to AModelObject.apply. Each object visited gets a start call,
 * then its children are visited, then it gets a finish call. Returning false stops the walk.
 */
public abstract class AModelObjectVisitor
{
	/**
	 * Called before the children of the model object are visited
	 */
	public abstract boolean startModelObject( AModelObject modelObject );

	/**
	 * Called after the children of the model object were visited
	 */
	public abstract boolean finishModelObject( AModelObject modelObject );
}
