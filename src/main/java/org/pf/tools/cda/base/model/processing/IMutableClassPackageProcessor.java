package org.pf.tools.cda.base.model.processing;

import org.pf.tools.cda.base.model.ClassPackage;

/**
 * The interface for processors that are operating on package dependency graphs.
 * 
 */
public interface IMutableClassPackageProcessor extends IClassPackageProcessor,
		IMutableAnalyzableElementProcessor<ClassPackage> {

}
