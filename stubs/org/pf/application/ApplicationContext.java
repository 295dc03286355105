// Stand-in for the library class org.pf.application.ApplicationContext, written from this project's calls.
package org.pf.application;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The application's shared objects and the texts of its modules, reached through the shared
 * instance current().
 */
public class ApplicationContext
{
	private static final ApplicationContext soleInstance = new ApplicationContext();

	private final Map<String,Object> globalObjects = new HashMap<String,Object>();
	private final Map<String,Map<String,String>> moduleTexts = new HashMap<String,Map<String,String>>();

	public static ApplicationContext current()
	{
		return soleInstance;
	}

	public void setGlobalObject( String key , Object object )
	{
		globalObjects.put( key , object );
	}

	public Object getGlobalObject( String key )
	{
		return globalObjects.get( key );
	}

	/**
	 * Loads the module's texts from the class path resource baseName + ".ini", made of
	 * "key=value" lines; blank lines and lines starting with '#', ';' or '[' are skipped.
	 */
	public void loadTextFromNLSiniFile( String moduleId , String baseName )
	{
		Map<String,String> texts = moduleTexts.computeIfAbsent( moduleId , id -> new HashMap<String,String>() );
		InputStream stream = ApplicationContext.class.getClassLoader().getResourceAsStream( baseName + ".ini" );
		if ( stream == null ) return;
		try ( BufferedReader reader = new BufferedReader( new InputStreamReader( stream , StandardCharsets.UTF_8 ) ) )
		{
			String line;
			while ( ( line = reader.readLine() ) != null )
			{
				line = line.trim();
				int separator = line.indexOf( '=' );
				if ( ( separator > 0 ) && ( "#;[".indexOf( line.charAt( 0 ) ) < 0 ) )
				{
					texts.put( line.substring( 0 , separator ).trim() , line.substring( separator + 1 ).trim() );
				}
			}
		}
		catch ( IOException ex )
		{
			throw new UncheckedIOException( ex );
		}
	}

	/**
	 * Returns the module's text for the key, the key itself if there is none.
	 */
	public String getText( String moduleId , String key )
	{
		Map<String,String> texts = moduleTexts.get( moduleId );
		String text = ( texts == null ) ? null : texts.get( key );
		return ( text == null ) ? key : text;
	}

	/**
	 * Returns the module's text for the key with each placeholder {0}, {1} ... filled by the
	 * value at that index.
	 */
	public String getText( String moduleId , String key , Object[] values )
	{
		String text = getText( moduleId , key );
		for ( int i = 0; i < values.length; i++ )
		{
			text = text.replace( "{" + i + "}" , String.valueOf( values[ i ] ) );
		}
		return text;
	}
}
