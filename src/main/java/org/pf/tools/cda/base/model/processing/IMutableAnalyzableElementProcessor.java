package org.pf.tools.cda.base.model.processing;

import java.util.Collection;

import org.pf.tools.cda.base.model.IAnalyzableElement;

/**
 * This interface provides methods as hooks that are called in sequence by the
 * dependency search algorithm.
 * 
 */
public interface IMutableAnalyzableElementProcessor<E extends IAnalyzableElement>
		extends IAnalyzableElementProcessor<E> {
	/**
	 * Callback from the dependency algorithm. Sets the element to be analyzed.
	 * Note that this method may be called repeatedly and with different target
	 * elements.
	 * 
	 * @param anElement
	 *            The element to analyze.
	 */
	void setAnalyzedElement(E anElement);

	/**
	 * Callback from the dependency algorithm. Sets the elements which shall be
	 * excluded from dependency discovery.
	 * 
	 * @param anElementColl
	 *            The elements to exclude from dependency discoveries.
	 */
	void setExcludedElements(Collection<E> anElementColl);
}
