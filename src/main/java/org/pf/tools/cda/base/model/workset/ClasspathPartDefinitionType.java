package org.pf.tools.cda.base.model.workset;

/**
 * A selection of different types of classpath definitions.
 */
public enum ClasspathPartDefinitionType
  {
    /**
     * Binaries. The default type.
     */
    BINARIES,
    /**
     * An ODEM XML file.
     */
    ODEM_XML
  }
