// Stand-in for the library interface org.pf.settings.ReadOnlySettings, written from this project's calls.
package org.pf.settings;

/**
 * Settings as key-value pairs in named categories; "" names the default category.
 */
public interface ReadOnlySettings
{
	/**
	 * Returns the value of the key in the default category, null if there is none.
	 */
	public String getValueOf( String key );

	/**
	 * Returns the value of the key in the given category, null if there is none.
	 */
	public String getValueOf( String category , String key );

	public String[] getCategoryNames();

	/**
	 * Returns the keys of the given category, in the order they were first set.
	 */
	public String[] getKeyNamesOf( String category );
}
