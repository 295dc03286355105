package org.pf.tools.cda.base.model.util;

import org.pf.file.ClasspathElement;

/**
 * Decorates a path element that may optionally point to an archive or directory
 * with special initialization files. This element type overrides the
 * isDirectory and isArchive methods to hide the existence of meta data
 * elements from the rest of the application.
 * 
 */
public class ContainerSpecificationElement extends ClasspathElement {

	public ContainerSpecificationElement(String aPathElement) {
		super(aPathElement);
	}

	/**
	 * Returns true if the decorated class path element is a meta data element.
	 * 
	 * @return True if the decorated element is a meta data element (like an
	 *         .ini file ), otherwise false.
	 */
	public boolean isMetaData() {
		// Always false in this class, so both overrides below defer to the superclass unless a
		// subclass overrides this.
		return false;
	}

	/**
	 * Hides the meta data elements from the rest of the application.
	 * 
	 * @see org.pf.file.ClasspathElement#isArchive()
	 */
	public boolean isArchive() {
		// Checked first so that a meta data element is never reported as an archive, whatever its
		// path points to.
		if (isMetaData())
			return false;
		return super.isArchive();
	}

	/**
	 * Hides the meta data elements from the rest of the application.
	 * 
	 * @see org.pf.file.ClasspathElement#isDirectory()
	 */
	public boolean isDirectory() {
		if (isMetaData())
			return false;
		return super.isDirectory();
	}

}
