/*
 * Processes class information elements and returns a result whose type the caller chooses.
 */
package org.pf.tools.cda.base.model.processing;

import org.pf.tools.cda.base.model.ClassInformation;

public interface IClassInformationProcessor<TResultData> extends
		IAnalyzableElementProcessor<ClassInformation> {
	TResultData getResultData();
}
