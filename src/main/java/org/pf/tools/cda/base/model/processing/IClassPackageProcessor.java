/*
 * Narrows the element processor contract to class packages.
 */
package org.pf.tools.cda.base.model.processing;

import org.pf.tools.cda.base.model.ClassPackage;

public interface IClassPackageProcessor extends
		IAnalyzableElementProcessor<ClassPackage> {
}
