// Stand-in for the library class org.pf.file.Classpath, written from this project's calls.
package org.pf.file;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.pf.text.StringUtil;

/**
 * The entries of a class path, folders and archives, in their order.
 */
public class Classpath
{
	private final List<ClasspathElement> elements = new ArrayList<ClasspathElement>();

	/**
	 * @param classpath Entries separated by the platform's path separator
	 */
	Classpath( String classpath )
	{
		String[] names = StringUtil.current().parts( classpath , File.pathSeparator );
		for ( int i = 0; i < names.length; i++ )
		{
			elements.add( new ClasspathElement( names[ i ] ) );
		}
	}

	/**
	 * Returns the entries holding the file of the given relative name, in class path order; an
	 * empty array for none.
	 */
	public ClasspathElement[] elementsContaining( String relativeFilename )
	{
		List<ClasspathElement> result = new ArrayList<ClasspathElement>();
		for ( ClasspathElement element : elements )
		{
			if ( element.getFileInfo( relativeFilename ) != null ) result.add( element );
			element.close();
		}
		return result.toArray( new ClasspathElement[ result.size() ] );
	}
}
