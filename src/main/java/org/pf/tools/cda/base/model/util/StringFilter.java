package org.pf.tools.cda.base.model.util;

import org.pf.text.StringPattern;

/**
 * This class provides string matching against a known pattern with possible
 * wildcards and using it for filtering. This means that it has a boolean
 * "active" flag whether this instance is used as a filter or not. For the
 * reasons of better readability, matchesAny, matchesAll and matchingPatterns
 * can be called directly like all other algorithms of the StringPattern
 * superclass.
 * 
 * It also supports the usage of the # character as a wildcard indicating that
 * exactly one digit is matched instead of a single character.
 * 
 */
public class StringFilter extends StringPattern {
	private static final long serialVersionUID = 1L;

	/**
	 * Every constructor applies this, so the multi-character wildcard also matches zero
	 * characters.
	 */
	protected static final boolean SUPPORT_EMPTY_STRING_MATCH = true;

	protected static final char DIGIT_WILDCARD_CHAR = '#';

	private boolean isActive = true;
	
	/**
	 * Constructs a new filter from the provided pattern
	 * 
	 * @param aPattern
	 *            The pattern to use for matching.
	 */
	public StringFilter(String aPattern, boolean anIgnoreCase,
			boolean isActive) {
		this(aPattern, anIgnoreCase);
		// Set after delegation because the two-argument constructor leaves the filter active.
		isActive(isActive);
	}

	/**
	 * Constructs a new filter from the provided pattern
	 * 
	 * @param aPattern
	 *            The pattern to use for matching.
	 */
	public StringFilter(String aPattern, boolean anIgnoreCase) {
		super(aPattern, anIgnoreCase);
		multiCharWildcardMatchesEmptyString(SUPPORT_EMPTY_STRING_MATCH);
		setDigitWildcardChar(DIGIT_WILDCARD_CHAR);
	}

	/**
	 * Constructs a new filter from the provided pattern defaulting to case
	 * sensitive matching
	 * 
	 * @param aPattern
	 *            The pattern to use for matching.
	 */
	public StringFilter(String aPattern) {
		super(aPattern);
		multiCharWildcardMatchesEmptyString(SUPPORT_EMPTY_STRING_MATCH);
		setDigitWildcardChar(DIGIT_WILDCARD_CHAR);
	}

	/**
	 * Constructs a new filter from the provided pattern and digit wildcard
	 * character. The digit wildcard is afterwards reset to the default '#'.
	 * 
	 * @param aPattern
	 *            The pattern to use for matching.
	 */
	public StringFilter(String aPattern, char aDigitWildcard) {
		// The digit wildcard passed here is overridden two lines below, so this filter always ends
		// up using '#'.
		super(aPattern, aDigitWildcard);
		multiCharWildcardMatchesEmptyString(SUPPORT_EMPTY_STRING_MATCH);
		setDigitWildcardChar(DIGIT_WILDCARD_CHAR);
	}

	/**
	 * Constructs a new filter from the provided pattern and digit wildcard
	 * character. The digit wildcard is afterwards reset to the default '#'.
	 * 
	 * @param aPattern
	 *            The pattern to use for matching.
	 */
	public StringFilter(String aPattern, boolean anIgnoreCase,
			char aDigitWildcard) {
		// The digit wildcard passed here is replaced by '#' two lines below.
		super(aPattern, anIgnoreCase, aDigitWildcard);
		multiCharWildcardMatchesEmptyString(SUPPORT_EMPTY_STRING_MATCH);
		setDigitWildcardChar(DIGIT_WILDCARD_CHAR);
	}

	/**
	 * Creates a copy of the receiver filter.
	 */
	public StringFilter copy() {
		// The copy keeps the pattern, case handling and active flag. Wildcard settings come from
		// the two-argument constructor defaults.
		StringFilter _copy = new StringFilter(getPattern(),
				getIgnoreCase());
		_copy.isActive(isActive());
		return _copy;
	}

	/**
	 * Returns true if the filter is active for filtering
	 * 
	 * @return Indicates if the filter is active
	 */
	public boolean isActive() {
		return isActive;
	}

	/**
	 * Enables or disables the filter
	 * 
	 * @param anActive
	 *            True to enable the filter, otherwise false
	 */
	public void isActive(boolean anActive) {
		isActive = anActive;
	}

	/**
	 * Returns true if the filter is active and the provided string matches the
	 * contained pattern.
	 * 
	 * @param aString
	 *            The string to match.
	 * @return Returns true if the provided string matches the contained pattern.
	 */
	@Override
	public boolean matches(String aString) {
		// An inactive filter matches nothing, whatever the pattern.
		if (isActive())
			return super.matches(aString);
		return false;
	}

	/**
	 * Returns true if the receiver filter equals the test filter.
	 * 
	 * @return True if otherFilter equals the receiver, otherwise false.
	 */
	@Override
	public boolean equals(Object otherFilterCandidate) {
		if (otherFilterCandidate instanceof StringFilter) {
			StringFilter _otherFilter = (StringFilter) otherFilterCandidate;
			// The same pattern with a different active state counts as unequal, which matches the
			// sign flip in hashCode.
			if (super.equals(_otherFilter))
				return (isActive() == _otherFilter.isActive());
		}
		return false;
	}

	/**
	 * Returns a hash code for this filter object, negated if the filter is
	 * inactive.
	 * 
	 * @return Hash code value for this object.
	 */
	@Override
	public int hashCode() {
		int _result = super.hashCode();
		// Active and inactive variants of one pattern get hashes of opposite sign. A hash of 0 or
		// Integer.MIN_VALUE stays unchanged when negated.
		if (!isActive())
			_result = _result * -1;
		return _result;
	}

	/**
	 * Returns the filter information as a string.
	 */
	@Override
	public String toString() {
		StringBuffer _result = new StringBuffer(30);
		appendToBuffer(_result);
		return _result.toString();
	}

	/**
	 * Appends the String representation of the filter to the given StringBuffer.
	 * 
	 * @param aBuffer
	 *            Stringbuffer to use.
	 */
	public void appendToBuffer(StringBuffer aBuffer) {
		// Example: an active filter on a*b renders as +"a*b", an inactive one as -"a*b".
		aBuffer.append(isActiveAsString()).append('"').append(getPattern())
				.append('"');
	}
	
	/**
	 * Returns a string representation of the active state.
	 */
	protected String isActiveAsString() {
		return isActive() ? "+" : "-";
	}

}
