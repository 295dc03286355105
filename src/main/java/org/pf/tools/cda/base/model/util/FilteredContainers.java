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
	 * Each call of iterator() creates a new iterator over these, so this Iterable can be traversed
	 * more than once.
	 */
	private final GenericClassContainer[] containers;
	private final Class<TContainer> expectedType;

	public FilteredContainers(GenericClassContainer[] containers,
			Class<TContainer> expectedType) {
		this.containers = containers;
		this.expectedType = expectedType;
	}

	public Iterator<TContainer> iterator() {
		return new ContainerFilteringIterator<TContainer>(containers,
				expectedType);
	}
}
