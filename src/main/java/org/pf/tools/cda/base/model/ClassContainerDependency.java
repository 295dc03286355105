package org.pf.tools.cda.base.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Directed dependency between two containers. The class-level details are computed on demand, not
 * stored.
 */
public class ClassContainerDependency extends AnalyzableElementDependency
	<ClassContainer,ClassContainer>
{
	private ClassContainer source = null;

	public ClassContainer getSource()
	{
		return this.source;
	}

	protected void setSource( ClassContainer newValue )
	{
		this.source = newValue;
	}


	private ClassContainer target = null;

	public ClassContainer getTarget()
	{
		return this.target;
	}

	protected void setTarget( ClassContainer newValue )
	{
		this.target = newValue;
	}


	/**
	 * Konstruktor
	 * @param fromContainer
	 * @param toContainer
	 */
	public ClassContainerDependency( ClassContainer fromContainer, ClassContainer toContainer )
	{
		super();
		setSource( fromContainer );
		setTarget( toContainer );
	}

	/**
	 * Rückgabe das analysierbare Quellelement.
	 */
	@Override
	public ClassContainer getSourceElement()
	{
		return getSource();
	}

	/**
	 * Rückgabe das analysierbare Zielelement.
	 */
	@Override
	public ClassContainer getTargetElement()
	{
		return getTarget();
	}
	
	/**
	 * Return an array containing all the class relationships between the source and target container of the dependency 
	 * @return ClassInformationDependency[]
	 */
	@Override
	public ClassInformationDependency[] getClassDependencies()
	{
		// Collect only those references of the contained classes that point into the target container
		List result = new ArrayList( getSource().getNumberOfContainedClasses() );
		// The result list is pre-sized to the number of contained classes only as a capacity
		// guess.
		ClassInformation[] classInfos = getSource().getAllContainedClasses();
		for ( int i = 0; i < classInfos.length; i++ )
		{
			collectDependenciesToTarget( result , classInfos[ i ] );
		}
		return ClassInformationDependency.collectionToArray( result );
	}
	
	protected void collectDependenciesToTarget( Collection result , ClassInformation classInfo )
	{
		ClassInformation[] referredClasses = classInfo.getReferredClassesArray();
		for ( int i = 0; i < referredClasses.length; i++ )
		{
			// Only references into the target container are kept; all others are ignored. Each
			// call creates new dependency objects, and the target must not be null.
			if ( getTarget().equals( referredClasses[ i ].getContainer() ) )
			{
				result.add( new ClassInformationDependency( classInfo, referredClasses[ i ] ) );
			}
		}
	}
}
