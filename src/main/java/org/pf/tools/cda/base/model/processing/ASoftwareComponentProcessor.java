/*
 * Passes the untyped matches check on to the typed component check and leaves both typed methods
 * to subclasses.
 */
package org.pf.tools.cda.base.model.processing;

import org.pf.tools.cda.base.model.SoftwareComponent;

public abstract class ASoftwareComponentProcessor implements
		ISoftwareComponentProcessor {

	public boolean matches(Object anArbitraryObject) {
		// Null and non-component objects yield false.
		if (anArbitraryObject instanceof SoftwareComponent)
			return this.matches((SoftwareComponent) anArbitraryObject);
		return false;
	}

}
