/*
 * Narrows the element processor contract to generic class containers.
 */
package org.pf.tools.cda.base.model.processing;

import org.pf.tools.cda.base.model.GenericClassContainer;

public interface IClassContainerProcessor extends
		IAnalyzableElementProcessor<GenericClassContainer> {
}
