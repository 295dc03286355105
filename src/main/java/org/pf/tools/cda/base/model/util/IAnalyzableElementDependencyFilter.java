package org.pf.tools.cda.base.model.util;

import org.pf.tools.cda.base.model.AnalyzableElementDependency;
import org.pf.tools.cda.base.model.IAnalyzableElement;

/**
 * This interface is used to implement a filter for a given analyzable as
 * defined by a generic type TAnalyzableElement. This filter shall be used to
 * filter for dependency results that are matching certain criteria. If the
 * filtered result is not equal to the provided dependency, then a new
 * dependency may be created that reflects only the matching dependencies.
 * 
 */
public interface IAnalyzableElementDependencyFilter<TAnalyzableElement extends IAnalyzableElement> {

	/**
	 * Returns true if the provided dependency matches the filter criteria
	 * specified through this filter implementation.
	 * 
	 * @param aDependency
	 *            The dependency to check
	 * @return True if the desired match condition was found, otherwise false.
	 */
	boolean matches(
			AnalyzableElementDependency<TAnalyzableElement, TAnalyzableElement> aDependency);
}
