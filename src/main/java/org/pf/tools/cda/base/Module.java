/*
 * Sets up the base module: `initialize` fills a shared `Variables` container with system paths and
 * `CDA_HOME`, registers it in the current `ApplicationContext`, then loads this module's language
 * texts. `getText` and `getGlobalVariables` read back from that same context under the module's
 * `ID` and container key, so they depend on `initialize` having run first. The class is never
 * instantiated.
 */
package org.pf.tools.cda.base;

import java.io.File;

import org.pf.application.ApplicationContext;
import org.pf.file.Classpath;
import org.pf.file.ClasspathElement;
import org.pf.file.FileUtil;
import org.pf.text.StringUtil;
import org.pf.tools.cda.base.model.workset.Variables;
import org.pf.util.CollectionUtil;

public abstract class Module
{
	/**
	 * Identifier of this module
	 */
	public static final String ID = "CDA_BASE";
	
	public static final String VENDOR = "Example Vendor Inc.";

	/**
	 * Globale Variablenwerte
	 */
	public static final String GLOBAL_VARIABLE_CONTAINER = "cda.global.variable.container";

	public static final String VARNAME_CDA_HOME = "CDA_HOME";

	/**
	 * The variable container is registered before the texts are loaded, so the variables are
	 * already available when the text file is read.
	 */
	public static void initialize()
	{
		initVarReplacementEngine();
		appContext().loadTextFromNLSiniFile( ID , "cda_base_nls" );
	}
	
	public static String getText( String textId , Object[] values )
	{
		return appContext().getText( ID , textId , values );
	}
	
	public static String getText( String textId )
	{
		return appContext().getText( ID , textId );
	}
	
	public static Variables getGlobalVariables()
	{
		// Returns the same `Variables` instance that `initVarReplacementEngine` stored, so values
		// set on it are seen by every caller.
		return (Variables)appContext().getGlobalObject( GLOBAL_VARIABLE_CONTAINER );
	}
	
	private static void initVarReplacementEngine()
	{
		Variables globalVars = new Variables();
		// The container is registered first and filled afterwards; because it is one shared
		// object, the later `setValue` calls still show up through `getGlobalVariables`.
		appContext().setGlobalObject( GLOBAL_VARIABLE_CONTAINER , globalVars );

		globalVars.setValue( "java.home",      System.getProperty( "java.home" ) );
		globalVars.setValue( "user.name",    System.getProperty( "user.name" ) );
		globalVars.setValue( "user.home",    System.getProperty( "user.home" ) );
		globalVars.setValue( "user.dir",      System.getProperty( "user.dir" ) );
		globalVars.setValue( "file.separator", System.getProperty( "file.separator" ) );
		globalVars.setValue( "path.separator", System.getProperty( "path.separator" ) );
		
		// CDA_HOME --> If not set use user's home directory
		String cda_home = detectInstallDir();
		// If this class cannot be found on the classpath, `CDA_HOME` falls back to the user's home
		// directory, so the variable is always set.
		if ( cda_home == null ) cda_home = System.getProperty( "user.home" );
		globalVars.setValue( VARNAME_CDA_HOME , cda_home );
	}

	/**
	 * Suche im Klassenpath nach der Datei org/pf/tools/cda/base/Module.class 
	 * und liefere das dort als 'Package-Root-Directory' aktuelle Verzeichnis zurück
	 */
	private static String detectInstallDir()
	{
		// Turns the class name into a classpath resource path, e.g. `org.pf.tools.cda.base.Module`
		// becomes `org/pf/tools/cda/base/Module.class`.
		String filename = str().replaceAll( Module.class.getName() , "." , "/" ) + ".class";
		Classpath classpath = fileUtil().calculateClasspath();
		ClasspathElement[] classpathElements = classpath.elementsContaining( filename );
		if ( coll().isNullOrEmpty( classpathElements ) ) return null;
		else
		{
			// Only the first classpath element that holds the class is used; its parent directory
			// becomes the install dir, e.g. `/opt/cda/lib/cda.jar` gives `/opt/cda/lib`.
			File file = new File( classpathElements[ 0 ].getName() );
			return fileUtil().javaFilename( file.getAbsoluteFile().getParent() );
		}
	}

	private static ApplicationContext appContext()
	{
		return ApplicationContext.current();
	}

	private static FileUtil fileUtil()
	{
		return FileUtil.current();
	}

	private static CollectionUtil coll()
	{
		return CollectionUtil.current();
	}

	private static StringUtil str()
	{
		return StringUtil.current();
	}

	private Module()
	{
		// do not instantiate
	}
}
