package org.pf.tools.cda.base.model.util;

import java.util.Iterator;

import org.pf.tools.cda.base.model.GenericClassContainer;

/**
 * Abstracts from containers of a certain type. It filters from a list of
 * heterogeneous containers those that have a certain class type. It does not
 * iterate over subclasses of the desired class type.
 * 
 * @param <TContainer>
 *            The container class/interface that is used for filtering.
 * 
 */
public class FilteredContainers<TContainer extends GenericClassContainer>
		implements Iterable<TContainer> {
	/**
	 * Created once, so this Iterable can be traversed only one time. A second for-each finds the
	 * shared iterator already exhausted.
	 */
	private final ContainerFilteringIterator<TContainer> iterator;

	public FilteredContainers(GenericClassContainer[] containers,
			Class<TContainer> expectedType) {
		iterator = new ContainerFilteringIterator<TContainer>(containers,
				expectedType);
	}

	public Iterator<TContainer> iterator() {
		return iterator;
	}
}
