/*
 * Declares an object filter that also matches and processes one kind of analyzable element, fixed
 * by its type parameter.
 */
package org.pf.tools.cda.base.model.processing;

import org.pf.bif.filter.IObjectFilter;
import org.pf.tools.cda.base.model.IAnalyzableElement;

public interface IAnalyzableElementProcessor<TAnalyzableElement extends IAnalyzableElement>
		extends IObjectFilter {
	boolean matches(TAnalyzableElement anElement);

	boolean process(TAnalyzableElement anElement);
}
