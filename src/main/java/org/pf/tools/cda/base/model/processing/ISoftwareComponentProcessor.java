/*
 * Narrows the element processor contract to software components.
 */
package org.pf.tools.cda.base.model.processing;

import org.pf.tools.cda.base.model.SoftwareComponent;

public interface ISoftwareComponentProcessor extends
		IAnalyzableElementProcessor<SoftwareComponent> {
}
