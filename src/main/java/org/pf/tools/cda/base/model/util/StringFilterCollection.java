/*
 * Keeps StringFilter patterns in a StringPatternCollection and adds access by index, deep copying,
 * comparison in order and a compact string form. newPattern turns pattern strings added through
 * the superclass into filters, so they can be read back as StringFilter objects.
 */
package org.pf.tools.cda.base.model.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.pf.text.StringPattern;
import org.pf.text.StringPatternCollection;
import org.pf.text.StringUtil;

public class StringFilterCollection extends StringPatternCollection {
	public void add(StringFilter aFilter) {
		super.add(aFilter);
	}

	public boolean remove(StringFilter aFilter) {
		return super.remove(aFilter);
	}

	public StringFilter[] getFilters() {
		// The array is sized exactly, so toArray fills it in place; an element that is not a
		// StringFilter makes toArray throw ArrayStoreException.
		StringFilter[] _result = new StringFilter[getPatterns().size()];
		getPatterns().toArray(_result);
		return _result;
	}

	@SuppressWarnings("rawtypes")
	public StringFilter getFilterAt(int anIndex) {
		// Index access needs the pattern collection to be a List, and anIndex must lie from 0 to
		// size minus one.
		return (StringFilter) ((List) getPatterns()).get(anIndex);
	}

	public void setFilterAt(int anIndex, StringFilter aFilter) {
		getPatternList().set(anIndex, aFilter);
	}

	@Override
	public void reset() {
		// An ArrayList keeps the collection a List, which getFilterAt and getPatternList depend
		// on.
		setPatterns(new ArrayList<StringPattern>());
	}

	@Override
	public StringFilterCollection copy() {
		// Each filter is copied rather than shared, so changing isActive on the clone leaves the
		// original unchanged.
		StringFilterCollection _clone = new StringFilterCollection();
		StringFilter[] _filter = getFilters();
		for (int i = 0; i < _filter.length; i++) {
			_clone.add(_filter[i].copy());
		}
		return _clone;
	}

	public boolean isEqual(StringFilterCollection anOtherFilter) {
		StringFilter[] _ownFilters = getFilters();
		StringFilter[] _otherFilters = anOtherFilter.getFilters();
		if (_ownFilters.length != _otherFilters.length)
			return false;
		// Pairs are compared by position, so the same filters in a different order compare
		// unequal; each pair must agree on pattern and active flag.
		for (int i = 0; i < _otherFilters.length; i++) {
			if (!_ownFilters[i].equals(_otherFilters[i]))
				return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// create a string buffer and append all elements including a
		// commaseparated list of strings representing the filters
		StringBuffer _result = new StringBuffer((size() * 30) + 20);

		_result.append("StringFilterCollection[");

		StringFilter[] _filters = getFilters();

		for (int i = 0; i < _filters.length; i++) {
			// For example, an active "a*" and an inactive "b" give
			// StringFilterCollection[+"a*",-"b"].
			if (i > 0)
				_result.append(',');
			_filters[i].appendToBuffer(_result);
		}
		_result.append("]");
		return _result.toString();
	}

	@Override
	protected StringPattern newPattern(String aPatternString) {
		return new StringFilter(aPatternString);
	}

	@SuppressWarnings("unchecked")
	protected List getPatternList() {
		Collection _coll = getPatterns();
		if (_coll instanceof List) {
			return (List) _coll;
		}
		return null;
	}

	/**
	 * Accessor method that delivers a configured StringUtil instance used as a
	 * utility.
	 * 
	 * @return The StringUtil to use as a utility.
	 */
	@Override
	protected StringUtil str() {
		return StringUtil.current();
	}

}
