/*
 * Passes the untyped matches check on to the typed package check, returning false for anything
 * else.
 */
package org.pf.tools.cda.base.model.processing;

import org.pf.tools.cda.base.model.ClassPackage;

public abstract class AClassPackageProcessor implements IClassPackageProcessor {

	public boolean matches(Object anArbitraryObject) {
		if (anArbitraryObject instanceof ClassPackage)
			return this.matches((ClassPackage) anArbitraryObject);
		return false;
	}

}
