package org.pf.tools.cda.base.model.util;

import java.util.Iterator;

import org.pf.tools.cda.base.model.GenericClassContainer;

/**
 * An iterator that abstracts from containers of a certain type. It filters from
 * a list of heterogeneous containers those that have a certain class type. It
 * does not iterate over subclasses of the desired class type.
 * 
 * @param <TContainer>
 *            The container class/interface that is used for filtering.
 * 
 */
public class ContainerFilteringIterator<TContainer extends GenericClassContainer>
		implements Iterator<TContainer> {
	/**
	 * Any negative index means exhausted, because hasNext only checks index >= 0.
	 */
	private static final int NO_MORE = -2;

	private GenericClassContainer[] containers;
	private Class<TContainer> expectedType;
	/**
	 * Starts one before the first slot, so the constructor's moveToNext begins scanning at index
	 * 0.
	 */
	private int index = -1;

	/**
	 * Creates a filter iterator that iterates over the containers array and
	 * provides only those containers that match the desired class.
	 * 
	 * @param aContainers
	 *            The containers to scan for the desired class
	 * @param anExpectedType
	 *            The expected class of the containers
	 */
	public ContainerFilteringIterator(GenericClassContainer[] aContainers,
			Class<TContainer> anExpectedType) {
		containers = aContainers;
		expectedType = anExpectedType;
		moveToNext();
	}

	/**
	 * Returns true if there is at least one more element matching the desired
	 * type.
	 */
	public boolean hasNext() {
		return index >= 0;
	}

	/**
	 * Returns the next element of the container iterator.
	 */
	@SuppressWarnings("unchecked")
	public TContainer next() {
		// Call only while hasNext is true. After exhaustion the index is NO_MORE, so the array
		// access throws.
		TContainer _result = (TContainer) containers[index];
		// now search for the next
		moveToNext();
		return _result;
	}

	/**
	 * Not supported! Does nothing.
	 */
	public void remove() {
		// not supported
	}

	/**
	 * Places the index on the next matching element. This method requires
	 * that the index points on the current element, even if this element does
	 * not fit the criteria.
	 */
	protected void moveToNext() {
		// we move over all containers and stop at the next one that matches
		index++; // we move ahead from the old match
		// The lower bound keeps an exhausted iterator exhausted: from NO_MORE the increment gives
		// -1, which fails this check.
		while (index >= 0 && index < containers.length) {
			// Exact class comparison, so subclasses of the expected type are skipped. A null array
			// entry throws here.
			if (expectedType == containers[index].getClass()) {
				return;
			}
			index++;
		}
		// so, now we are at the end of the iterator and mark it as exhausted
		index = NO_MORE;
	}
}
