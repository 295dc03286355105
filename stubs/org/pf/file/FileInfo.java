// Stand-in for the library class org.pf.file.FileInfo, written from this project's calls.
package org.pf.file;

/**
 * What is known of a file in a folder or an archive.
 */
public class FileInfo
{
	private final long size;

	FileInfo( long fileSize )
	{
		size = fileSize;
	}

	/**
	 * Returns the file's size in bytes.
	 */
	public long getSize()
	{
		return size;
	}
}
