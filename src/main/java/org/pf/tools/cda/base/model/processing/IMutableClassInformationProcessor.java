package org.pf.tools.cda.base.model.processing;

import org.pf.tools.cda.base.model.ClassInformation;

/**
 * The interface for processors that are operating on dependency graphs that are
 * built of class information elements.
 * 
 */
public interface IMutableClassInformationProcessor<TResultData> extends
		IClassInformationProcessor<TResultData>,
		IMutableAnalyzableElementProcessor<ClassInformation> {

}
