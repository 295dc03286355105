package org.pf.tools.cda.base.model;

import java.util.Collection;
import java.util.Stack;

import org.pf.text.StringUtil;
import org.pf.tools.cda.xpi.AModelObjectVisitor;
import org.pf.util.CollectionUtil;
import org.pfsw.odem.IExplorationModelObject;
import org.pfsw.odem.IObjectProperties;
import org.pfsw.odem.ObjectProperties;

/**
 * Base of the analysis tree. Subclasses supply the name, parent and children that the traversal
 * and counting below rely on.
 */
public abstract class AModelObject implements Comparable,IExplorationModelObject
{
	/**
	 * Ein leeres Array vom Type der Klasse
	 */
	public static final AModelObject[] EMPTY_MODEL_OBJECT_ARRAY = new AModelObject[0];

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
	 * Creates an new array with all elements of the passed collection.
	 * If the collection is null EMPTY_MODEL_OBJECT_ARRAY is returned.
	 *
	 * @param coll The collection with the elements to return
	 */
	public static AModelObject[] collectionToArray( Collection coll )
	{
		// Null yields the shared empty array. Otherwise the result is a new array of exactly
		// coll.size() elements, and every element must be an AModelObject.
		if ( coll == null ) return EMPTY_MODEL_OBJECT_ARRAY;
		else
		{
			AModelObject[] array = new AModelObject[ coll.size() ];
			coll.toArray( array );
			return array;
		}
	}

	/**
	 * Konstruktor
	 */
	public AModelObject()
	{
		super();
	}

	/**
	 * Returns true if this instance is able to hold dependency information
	 */
	public boolean canHaveDependencies()
	{
		return false;
	}

	/**
	 * Compares by name; other objects are sorted after model objects
	 */
	@Override
	public int compareTo( Object object )
	{
		if ( object instanceof AModelObject )
		{
			AModelObject model = (AModelObject)object;
			return getName().compareTo( model.getName() );
		}
		else return -1;
	}

	/**
	 * Returns the workset this element is part of 
	 */
	public abstract Workset getWorkset();

	/**
	 * Returns the logical name of this object (eg. class name or package name)
	 */
	@Override
	public abstract String getName();

	public abstract int getChildCount();

	public abstract AModelObject[] getChildren();

	/**
	 * Walks the visitor from the root down through the ancestors to this object and its children
	 */
	public boolean apply( AModelObjectVisitor visitor )
	{
		// With a parent, only the path from the root down to this object gets start/finish calls,
		// and only this object's subtree is visited fully. Siblings of ancestors are skipped. The
		// method returns false once the visitor does.
		Stack stack = new Stack();
		
		if ( hasParent() )
		{
			stack.push( this );
			return getParent().applyOnStack( stack , visitor );
		}
		else return applySelf( visitor );
	}

	/**
	 * Count this and all children
	 */
	public int countAllElementsRecursivly()
	{
		// Counts this object as 1, so a leaf returns 1 and a node with two leaf children returns
		// 3.
		int sum = 1;
		AModelObject[] children = getChildren(); 
		for ( int i = 0; i < children.length; i++ )
		{
			sum = sum + children[ i ].countAllElementsRecursivly();
		}
		return sum;
	}

	/**
	 * Returns the number of ancestors the current elements has in the object tree
	 */
	public int getNumberOfAncestors()
	{
		// A root returns 0 and its direct child returns 1.
		int sum = 0;
		
		if ( hasParent() )
		{
			sum++;
			sum = sum + getParent().getNumberOfAncestors();
		}
		return sum;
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

	protected abstract boolean hasParent();

	protected abstract AModelObject getParent();
	
	/**
	 * Pushes the ancestors onto the stack until the root is reached, then visits them top-down
	 */
	protected boolean applyOnStack( Stack stack , AModelObjectVisitor visitor )
	{
		// Every object below the root is pushed, the root itself never is. The root then starts
		// the top-down visit, popping the child nearest to it first.
		if ( hasParent() )
		{
			stack.push( this );
			return getParent().applyOnStack( stack , visitor );
		}
		else return visitStackObjects( stack , visitor ); 
	}

	protected boolean visitStackObjects( Stack stack , AModelObjectVisitor visitor )
	{
		// An empty stack means this is the object apply() was called on, so its whole subtree is
		// visited. Each ancestor's finish call comes after everything below it, nesting like a
		// normal traversal.
		if ( stack.isEmpty() ) return applySelf( visitor );
		else
		{
			if ( visitor.startModelObject( this ) == false ) return false;
			else
			{
				AModelObject model = (AModelObject)stack.pop();
				if ( model.visitStackObjects( stack , visitor ) == false ) return false;
				else
				{
					if ( visitor.finishModelObject( this ) == false ) return false;
					else return true;
				}
			}
		}
	}
	
	/**
	 * Depth-first order: start, children, finish. A false result aborts at once and skips the
	 * remaining finish calls.
	 */
	protected boolean applySelf( AModelObjectVisitor visitor )
	{
		if ( visitor.startModelObject( this ) == false ) return false;
		else
		{
			if ( applyOnChildren( visitor ) == false ) return false;
			else
			{
				if ( visitor.finishModelObject( this ) == false ) return false;
				else return true;
			}
		}
	}

	protected boolean applyOnChildren( AModelObjectVisitor visitor )
	{
		AModelObject[] children = getChildren(); 
		for ( int i = 0; i < children.length; i++ )
		{
			// Stops at the first child whose visit returns false. Later siblings are not visited.
			if ( children[ i ].applySelf( visitor ) == false ) return false;
		}
		return true;
	}

	protected CollectionUtil coll()
	{
		return CollectionUtil.current();
	}

	protected StringUtil str()
	{
		return StringUtil.current();
	}

}
