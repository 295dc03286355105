// Stand-in for the library class org.pf.file.ClasspathElement, written from this project's calls.
package org.pf.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * One class path entry: a folder or an archive (.jar or .zip). An archive is opened on first use
 * and stays open until close().
 */
public class ClasspathElement
{
	private final String name;
	private ZipFile zipFile = null;

	public ClasspathElement( String aName )
	{
		name = FileUtil.current().javaFilename( aName );
	}

	public String getName()
	{
		return name;
	}

	public boolean isArchive()
	{
		String lowerName = getName().toLowerCase();
		return lowerName.endsWith( ".jar" ) || lowerName.endsWith( ".zip" );
	}

	public boolean isDirectory()
	{
		return file().isDirectory();
	}

	/**
	 * True if the folder or archive exists and is not empty.
	 */
	public boolean isValid()
	{
		if ( isDirectory() )
		{
			String[] names = file().list();
			return ( names != null ) && ( names.length > 0 );
		}
		if ( isArchive() && file().isFile() )
		{
			try
			{
				return zip().size() > 0;
			}
			catch ( IOException ex )
			{
				return false;
			}
		}
		return false;
	}

	/**
	 * Returns the info of the entry of the given relative name, null if there is no such entry.
	 */
	public FileInfo getFileInfo( String entryName )
	{
		if ( isDirectory() )
		{
			File entry = new File( file() , entryName );
			return entry.isFile() ? new FileInfo( entry.length() ) : null;
		}
		if ( isArchive() && file().isFile() )
		{
			try
			{
				ZipEntry entry = zip().getEntry( entryName );
				return ( entry == null ) ? null : new FileInfo( entry.getSize() );
			}
			catch ( IOException ex )
			{
				return null;
			}
		}
		return null;
	}

	/**
	 * Opens the entry of the given relative name for reading.
	 */
	public InputStream open( String entryName ) throws IOException
	{
		if ( isArchive() && !isDirectory() )
		{
			ZipEntry entry = zip().getEntry( entryName );
			if ( entry == null ) throw new FileNotFoundException( entryName + " in " + getName() );
			return zip().getInputStream( entry );
		}
		return new FileInputStream( new File( file() , entryName ) );
	}

	/**
	 * Closes the archive if it is open; it is opened again when next needed.
	 */
	public void close()
	{
		if ( zipFile != null )
		{
			try
			{
				zipFile.close();
			}
			catch ( IOException ex )
			{
				// Nothing is left to release
			}
			zipFile = null;
		}
	}

	private File file()
	{
		return new File( getName() );
	}

	private ZipFile zip() throws IOException
	{
		if ( zipFile == null ) zipFile = new ZipFile( file() );
		return zipFile;
	}
}
