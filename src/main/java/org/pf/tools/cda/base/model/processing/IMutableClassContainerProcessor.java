package org.pf.tools.cda.base.model.processing;

import org.pf.tools.cda.base.model.GenericClassContainer;

/**
 * The interface for processors that are operating on container dependency
 * graphs.
 * 
 */
public interface IMutableClassContainerProcessor extends
		IClassContainerProcessor,
		IMutableAnalyzableElementProcessor<GenericClassContainer> {

}
