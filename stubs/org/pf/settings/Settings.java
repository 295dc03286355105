// Stand-in for the library interface org.pf.settings.Settings, written from this project's calls.
package org.pf.settings;

/**
 * Settings that can be changed.
 */
public interface Settings extends ReadOnlySettings
{
	/**
	 * Sets the value of the key in the default category.
	 */
	public void setValueOf( String key , String value );

	/**
	 * Sets the value of the key in the given category, which is created if it is new.
	 */
	public void setValueOf( String category , String key , String value );
}
