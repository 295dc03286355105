package org.pf.tools.cda.base.model.workset;

/**
 * Container for container meta information.
 */
public class ContainerInfo
  {
    /**
     * The describing name suffix of the container the info instance belongs to.
     */
    private String nameSuffix = null;

    public String getNameSuffix()
      {
        return nameSuffix;
      }

    /**
     * The suffix is the lookup key in ClasspathMetadata.find. Changing it after the info was added
     * makes it findable only under the new suffix.
     */
    protected void setNameSuffix(String newValue)
      {
        nameSuffix = newValue;
      }

    /**
     * <p>
     * A flag to notice that this container is 3rd party, i.e. that it is to be treated as library although it is part
     * of the classpath.
     * 
     * <p>
     * Default value is false.
     */
    private boolean thirdPartyFlag = false;

    public boolean getThirdPartyFlag()
      {
        return thirdPartyFlag;
      }

    /**
     * Setter property for the 3rd party flag.
     */
    public void setThirdPartyFlag(boolean newValue)
      {
        thirdPartyFlag = newValue;
      }

    private String alias = null;

    public String getAlias()
      {
        return alias;
      }

    /**
     * Assign an alias string. The string can be used as user defined container alias.
     */
    public void setAlias(String newValue)
      {
        alias = newValue;
      }

    /**
     * C'tor.
     */
    public ContainerInfo(String nameSuffix)
      {
        setNameSuffix(nameSuffix);
      }

    protected String inspectString()
      {
        // Gives e.g. "ContainerInfo(/lib.jar, TPL)" for a third-party container. The alias is not
        // shown.
        return "ContainerInfo(" + getNameSuffix() + (getThirdPartyFlag() ? ", TPL" : "") + ")";
      }
  }
