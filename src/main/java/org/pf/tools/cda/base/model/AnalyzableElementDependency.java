package org.pf.tools.cda.base.model;

import org.pfsw.odem.DependencyClassification;
import org.pfsw.odem.IDependency;
import org.pfsw.odem.IObjectProperties;
import org.pfsw.odem.ObjectProperties;

/**
 * Basisklasse für alle Arten von Abh. zwischen analysierten Elementen.
 */
public abstract class AnalyzableElementDependency
	<S extends IAnalyzableElement,
	 T extends IAnalyzableElement>
	implements IDependency<S,T>
{
	// Language texts for all different dependency types ----------------------------
	public static final String TXT_NEEDS        = "dependency.type.needs";
	public static final String TXT_EXTENDS      = "dependency.type.extends";
	public static final String TXT_IMPLEMENTS   = "dependency.type.implements";
	public static final String TXT_USES         = "dependency.type.uses";

	/**
	 * Stays NEEDS unless a subclass sets another classification.
	 */
	private DependencyClassification dependencyClassification = DependencyClassification.NEEDS;

	/**
	 * Liefere die Art der Abh., also ob die Source die Target ben. oder erw. oder sonst was...
	 */
	@Override
	public DependencyClassification getDependencyClassification()
	{
		return this.dependencyClassification;
	}

	protected void setDependencyClassification( DependencyClassification newValue )
	{
		this.dependencyClassification = newValue;
	}


	/**
	 * Per-instance property bag, kept apart from the classification.
	 */
	private IObjectProperties otherProperties = new ObjectProperties();

	/**
	 * Set of properties / settings belonging to this object
	 */
	protected IObjectProperties getOtherProperties()
	{
		return this.otherProperties;
	}

	protected void setOtherProperties( IObjectProperties newValue )
	{
		this.otherProperties = newValue;
	}


	/**
	 * Konstruktor
	 */
	protected AnalyzableElementDependency()
	{
		// Nothing to do
	}

	/**
	 * Zurück das analysierbare Quellelement.
	 */
	@Override
	public abstract S getSourceElement();

	/**
	 * Zurück das analysierbare Zielelement.
	 */
	@Override
	public abstract T getTargetElement();

	/**
	 * Liefere den Namen der Abh. als String.
	 */
	public String getDependencyType()
	{
		// Returns a text key, not display text. Only EXTENSION and IMPLEMENTATION have their own
		// keys; every other classification, including NEEDS, maps to TXT_NEEDS. A null
		// classification throws NullPointerException in the switch.
		switch ( getDependencyClassification() )
		{
			case EXTENSION      : return TXT_EXTENDS;
			case IMPLEMENTATION : return TXT_IMPLEMENTS;
			default             : return TXT_NEEDS;
		}			
	}
	
	/**
	 * Return an array containing all the class relationships between the source and target container of the dependency 
	 * @return ClassInformationDependency[]
	 */
	public ClassInformationDependency[] getClassDependencies()
	{
		// The base class returns the shared empty array. Subclasses that know their class pairs
		// override this.
		return ClassInformationDependency.EMPTY_ARRAY;
	}
	
	/**
	 * Returns the workset this element is part of 
	 */
	public Workset getWorkset()
	{
		// The workset is taken from the source element, so the source must not be null.
		return getSourceElement().getWorkset();
	}

	/**
	 * Zurück einen String mit allen wichtigen Infos für die Debug-Ausgabe.
	 */
	@Override
	public String toString()
	{
		// For example "a.jar --> b.jar". Both elements must be non-null.
		return getSourceElement().getName() + " --> " 
			 + getTargetElement().getName();
	}
	
	/**
	 * Return the property for the passed key from the set of additional 
     * information belonging to the object.
	 * @param propertyName String - The key to the property
	 * @return Object - The value of the property or null if it doesn't exist
	 */
    @Override
    public Object getProperty(String propertyName)
    {
        return getOtherProperties().getProperty(propertyName);
    }
    
    /**
     * Assign a new property key to the object.
     * @param propertyName String - The key to use for the property
     * @param object Object - The value for the property
     */
    @Override
    public void setProperty(String propertyName, Object object)
    {
        getOtherProperties().setProperty(propertyName,object);
    }
    
    /**
     * Returns an array with all other property keys belonging to this object
     */
    @Override
    public String[] getPropertyNames()
    {
        return getOtherProperties().getPropertyNames();
    }
}
