/*
 * Passes the untyped matches check on to the typed container check and leaves both typed methods
 * to subclasses.
 */
package org.pf.tools.cda.base.model.processing;

import org.pf.tools.cda.base.model.GenericClassContainer;

public abstract class AClassContainerProcessor implements
		IClassContainerProcessor {

	public boolean matches(Object anArbitraryObject) {
		// Null and non-container objects yield false.
		if (anArbitraryObject instanceof GenericClassContainer)
			return this.matches((GenericClassContainer) anArbitraryObject);
		return false;
	}

}
