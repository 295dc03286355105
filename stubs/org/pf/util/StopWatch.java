// Stand-in for the library class org.pf.util.StopWatch, written from this project's calls.
package org.pf.util;

/**
 * Measures the milliseconds from start() to stop(); while running, up to now.
 */
public class StopWatch
{
	private long startTime = -1L;
	private long stopTime = -1L;

	public void start()
	{
		startTime = System.currentTimeMillis();
		stopTime = -1L;
	}

	/**
	 * Stops a running watch; a watch not running stays as it is.
	 */
	public void stop()
	{
		if ( ( startTime >= 0 ) && ( stopTime < 0 ) ) stopTime = System.currentTimeMillis();
	}

	/**
	 * Returns the measured milliseconds, 0 if the watch was never started.
	 */
	public long getDuration()
	{
		if ( startTime < 0 ) return 0L;
		long end = ( stopTime < 0 ) ? System.currentTimeMillis() : stopTime;
		return end - startTime;
	}
}
