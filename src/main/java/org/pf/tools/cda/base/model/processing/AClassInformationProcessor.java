package org.pf.tools.cda.base.model.processing;

import org.pf.tools.cda.base.model.ClassInformation;

public abstract class AClassInformationProcessor<TResultData> implements
		IClassInformationProcessor<TResultData> {

	/**
	 * Anything that is not a ClassInformation, null included, never matches and never reaches the
	 * typed matches.
	 */
	public boolean matches(Object anArbitraryObject) {
		if (anArbitraryObject instanceof ClassInformation)
			return this.matches((ClassInformation) anArbitraryObject);
		return false;
	}

	/**
	 * Declared here so that raw subclasses still see the typed methods.
	 */
	public abstract boolean matches(ClassInformation aClassInformation);

	public abstract boolean process(ClassInformation aClassInformation);

	/**
	 * Processors that collect into the given collection carry no result data of their own.
	 */
	public TResultData getResultData() {
		return null;
	}

}
