// Stand-in for the library class org.pf.file.FileUtil, written from this project's calls.
package org.pf.file;

/**
 * File helpers, reached through the shared instance current().
 */
public class FileUtil
{
	private static final FileUtil soleInstance = new FileUtil();

	public static FileUtil current()
	{
		return soleInstance;
	}

	/**
	 * Returns the filename with every backslash turned into a slash.
	 */
	public String javaFilename( String filename )
	{
		return ( filename == null ) ? null : filename.replace( '\\' , '/' );
	}

	/**
	 * Returns the class path of this JVM, as the system property java.class.path gives it.
	 */
	public Classpath calculateClasspath()
	{
		return new Classpath( System.getProperty( "java.class.path" , "" ) );
	}
}
