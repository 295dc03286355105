package org.pf.tools.cda.base.model;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.pf.file.FileInfo;
import org.pf.settings.ReadOnlySettings;
import org.pf.settings.Settings;
import org.pf.settings.rw.ManifestReaderWriter;
import org.pf.text.StringFilter;
import org.pf.text.Version;
import org.pf.tools.cda.base.model.util.ContainerSpecificationElement;
import org.pf.tools.cda.base.model.util.FilteredContainers;
import org.pfsw.odem.ContainerClassification;

/**
 * One class path entry, either an archive or a folder, inside a workset. The manifest is parsed
 * lazily on the first version or main-class request.
 */
public class ClassContainer extends GenericClassContainer
{
	public static final ClassContainer[] EMPTY_ARRAY = new ClassContainer[ 0 ];

	/**
	 * Name under which the unnamed default section of the manifest is looked up. It is checked
	 * first for version attributes.
	 */
	private static final String DEFAULT_SECTION = "";
	
	// ContainerSpecificationElement ----------------------------------------
	private ContainerSpecificationElement containerSpecificationElement = null;

	public ContainerSpecificationElement getContainerSpecificationElement()
	{
		return containerSpecificationElement;
	}

	protected void setContainerSpecificationElement( ContainerSpecificationElement newValue )
	{
		containerSpecificationElement = newValue;
	}

	// thirdPartyFlag ----------------------------------------
	private boolean thirdPartyFlag = false;

	public boolean getThirdPartyFlag()
	{
		return thirdPartyFlag;
	}

	public void setThirdPartyFlag( boolean isThirdPartyLibrary )
	{
		this.thirdPartyFlag = isThirdPartyLibrary;
	}

	
	// manifestContent ----------------------------------------
	private String manifestContent = null;

	/**
	 * The content of the META-INF/MANIFEST.MF file
	 */
	public String getManifestContent()
	{
		return manifestContent;
	}

	/**
	 * The content of the META-INF/MANIFEST.MF file
	 */
	public void setManifestContent( String newValue )
	{
		manifestContent = newValue;
	}

	
	// mainClass ----------------------------------------
	private ClassInformation mainClass = null;

	protected void setMainClass( ClassInformation newValue )
	{
		mainClass = newValue;
	}


	// versionFromManifest ----------------------------------------
	private Version versionFromManifest = null;

	protected Version getVersionFromManifest()
	{
		// The first call parses the manifest. Later calls return the cached result.
		parseManifest();
		return versionFromManifest;
	}

	protected void setVersionFromManifest( Version newValue )
	{
		versionFromManifest = newValue;
	}

	
	// hasParsedManifest ----------------------------------------
	private boolean hasParsedManifest = false;

	protected boolean hasParsedManifest()
	{
		return hasParsedManifest;
	}

	protected void hasParsedManifest( boolean newValue )
	{
		hasParsedManifest = newValue;
	}


	// Methods -------------------------------------------------------------------
	
	/**
	 * Convert the passed collection to an array of ClassContainers
	 * @return ClassContainer[]
	 */
	public static ClassContainer[] collectionToArray( Collection coll )
	{
		if ( coll == null ) return EMPTY_ARRAY;
		else
		{
			ClassContainer[] array = new ClassContainer[ coll.size() ];
			coll.toArray( array );
			return array;
		}
	}
	
	/**
	 * Filtert alle Elemente mit dem passenden Typ heraus und liefert diese als Array
	 */
	public static ClassContainer[] filterCorrectType( GenericClassContainer[] genericClassContainers )
	{
		FilteredContainers<ClassContainer> filter = new FilteredContainers<ClassContainer>( genericClassContainers , ClassContainer.class );
		// The array must not be null. Only the entries FilteredContainers yields for the
		// ClassContainer type are kept.
		List<ClassContainer> classContainers = new ArrayList<ClassContainer>( genericClassContainers.length );
		for ( ClassContainer classContainer : filter ) 
		{
			classContainers.add( classContainer );
		}
		return collectionToArray( classContainers );
	}
	
	/**
	 * @param containerSpec ContainerSpecificationElement - A class path entry
	 * @param aWorkset Workset - The workset which contains the container
	 */
	public ClassContainer( ContainerSpecificationElement containerSpec , Workset aWorkset )
	{
		super( aWorkset );
		setContainerSpecificationElement( containerSpec );
		// A specification that is neither archive nor directory leaves the classification as the
		// superclass set it.
		if ( getContainerSpecificationElement().isArchive() )
		{
			setClassification( ContainerClassification.JAVA_ARCHIVE );
		}
		else if ( getContainerSpecificationElement().isDirectory() )
		{
			setClassification( ContainerClassification.FILESYSTEM_FOLDER );
		}
		// Starts with no packages and no referred containers.
		reset();
	}

	/**
	 * Returns the filename of the container
	 * @return String
	 */
	@Override
	public String getName()
	{
		return getContainerSpecificationElement().getName();
	}
	
	/**
	 * Create an InputStream for a class which is part of the container
	 * @param classInfo ClassInformation - The class to open
	 * @return InputStream - The stream for reading the class file
	 * @throws IOException If something happens when reading from IO
	 */
	public InputStream openClassFile( ClassInformation classInfo ) throws IOException
	{
		// Classes not in this container give null instead of an exception, so callers must check.
		// As a side effect, the class's file size is recorded when file info is available.
		if ( contains( classInfo ) )
		{
			FileInfo fileInfo = getContainerSpecificationElement().getFileInfo( classInfo.getClassFileName() );
			if ( fileInfo != null )
			{
				classInfo.setFileSize( fileInfo.getSize() );
			}
			return getContainerSpecificationElement().open( classInfo.getClassFileName() );
		}
		else return null;
	}
	
	/**
	 * Returns the main class of an executable jar file if available, null otherwise
	 */
	public ClassInformation getMainClass()
	{
		parseManifest();
		return mainClass;
	}
	
	/**
	 * Return true if the whole container is identified as a third party library
	 * @return boolean
	 */
	@Override
	public boolean isThirdPartyLibrary()
	{
		return getThirdPartyFlag();
	}
	
	/**
	 * True if the container is valid
	 * @return boolean
	 */
	public boolean isInitializable()
	{
		return isValid();
	}
	
	/**
	 * True if the ZIP file or folder exists and is not empty
	 * @return boolean
	 */
	@Override
	public boolean isValid()
	{
		return getContainerSpecificationElement().isValid();
	}
	
	/**
	 * Return true if the container has no classes assigned and the container contains no other java archive.
	 * This flag will be true if the container contains only non java files or directories.<br>
	 * A directory with a java file will have set this flag to false
	 * @return boolean
	 */
	public boolean isMetaData()
	{
		return getContainerSpecificationElement().isMetaData();
	}
	
	/**
	 * Return true when the container specification contains a jar or zip file
	 * @return boolean
	 */
	public boolean isArchive()
	{
		return getContainerSpecificationElement().isArchive();
	}
	
	/**
	 * Return true if the container contains just plain files, no zip files
	 */
	public boolean isDirectory()
	{
		return getContainerSpecificationElement().isDirectory();
	}

	/**
	 * Return true if the ClassContainer has a main class that has been specified in the META-INF information
	 */
	public boolean hasMainClass()
	{
		// Triggers manifest parsing on first use.
		return getMainClass() != null;
	}
	
	/**
	 * Close any opened resources belonging to this instance.
	 */
	public void close()
	{
		// Does nothing when no specification element is set.
		if ( getContainerSpecificationElement() != null )
		{
			getContainerSpecificationElement().close();
		}
	}

    @Override
    public String toString()
	{
		return "ClassContainer(\"" + getName() + "\")";
	}

	/**
	 * Returns the alias or short name if short container names are on, otherwise the full name
	 */
	@Override
	public String displayString( StringFilter folderFilter )
	{
		// An alias takes precedence over the computed short name, but only while short container
		// names are on.
		if ( isShortContainerNamesOn() )
		{
			if ( str().isNullOrEmpty( getAlias() ) ) return shortDisplayString( folderFilter );
			else return getAlias();
		}
		else return getName();
	}
	
	/**
	 * Returns a short string representation of the container.
	 */
	public String shortDisplayString( StringFilter folderFilter )
	{
		String str = getName();
		
		if ( isArchive() ) str = str().cutHead( str , "/" );
		else if ( folderFilter != null )
		{
			int index = -1;
			String[] parts = str().parts( str , "/" );
			for ( int i = parts.length - 1; i > 0; i-- )
			{
				if ( folderFilter.matches( parts[ i ] ) == false )
				{
					index = i;
					break;
				}
			}
			if ( index >= 0 )
			{
				StringBuffer buffer = new StringBuffer( str.length() );
				buffer.append( "*" );
				for ( int i = index; i < parts.length; i++ )
				{
					buffer.append( "/" );
					buffer.append( parts[ i ] );
				}
				str = buffer.toString();
			}
			return str;
		}
		return str;
	}
	
	/**
	 * Renew the class container (reset all references and remove all contained classes)
	 */
	public void reset()
	{
		setReferredContainers( null );
		// A new package list plus packagesCollected(false) makes the packages be collected again.
		packages( new ArrayList( 50 ) );
		packagesCollected( false );
	}
	
	/**
	 * Change this flag for the class container
	 * @param isThirdPartyLibrary
	 */
	public void changeThirdPartyFlag( boolean isThirdPartyLibrary )
	{
		setThirdPartyFlag( isThirdPartyLibrary );
		// Also recorded in the workset so it holds the same flag as the container.
		getWorkset().setThirdPartyFlag( this , isThirdPartyLibrary );
	}

	/**
	 * Change the alias for the passed container
	 */
	public void changeAlias( String aliasName )
	{
		setAlias( aliasName );
		getWorkset().setAlias( this , aliasName );
	}
	
	/**
	 * Returns the valid version found in the MANIFEST.MF file or null
	 */
	@Override
	public Version getVersion()
	{
		return getVersionFromManifest();
	}

	/**
	 * Versuche aus dem Manifest den Main-Class-Eintrag und die Version zu entnehmen und in den Attributen zurückzulegen. 
	 */
	protected void parseManifest()
	{
		// Parsed at most once per instance. The flag is set even when no settings could be loaded,
		// so that case is not retried, and reset() does not clear it.
		if ( hasParsedManifest() ) return;
		
		ManifestReaderWriter manifestReaderWriter = new ManifestReaderWriter();
		Settings settings = manifestReaderWriter.loadSettingsFrom( getManifestContent() );
		if ( settings != null )
		{
			String className = settings.getValueOf( "Main-Class" );
			if ( str().isNullOrEmpty( className ) == false )
			{
				ClassInformation classInfo = getWorkset().getClassInfo( className );
				setMainClass( classInfo );
			}
			String mainSection = getMainSection( settings );
			// The default section wins. The main section is consulted only when the default
			// section gives no valid version.
			Version version = extractVersion( settings , DEFAULT_SECTION );
			if ( version == null ) version = extractVersion( settings , mainSection );
			setVersionFromManifest( version );
		}
		hasParsedManifest( true );
	}

	/**
	 * Returns the name of the manifest section that most likely describes the whole container, or null
	 */
	protected String getMainSection( ReadOnlySettings settings )
	{
		// Fewer than two sections, or none, yields null.
		String[] categoryNames = settings.getCategoryNames();

		if ( str().isNullOrEmpty( categoryNames ) ) return null;

		// With just a single category there is no separate main section
		if ( categoryNames.length < 2 ) return null;

		for ( int i = 0; i < categoryNames.length; i++ )
		{
			if ( categoryNames[ i ].equals( DEFAULT_SECTION ) == false )
			{
				// If has just one section and that has not blank the section's name, take this one
				if ( categoryNames.length == 2 ) return categoryNames[ i ];

				// If this section's name contains a space, take this one
				if ( categoryNames[ i ].indexOf( ' ' ) > 0 ) return categoryNames[ i ];

				// If section name differs from the package name given by the title, take this section
				String title = settings.getValueOf( categoryNames[ i ] , "Implementation-Title" );
				if ( str().isNullOrEmpty( title ) == false )
				{
					// For example, the title "org.pf.text" becomes "org/pf/text". A section named
					// "org/pf/text" or "org/pf/text/" is then treated as a package section and
					// skipped.
					title = title.replace( '.' , '/' );	
					String titleSlash = title + "/";
					// A section without a title passes this rule only if an earlier rule already
					// selected it.
					if ( ( title.equals( categoryNames[ i ] ) == false )
					  && ( titleSlash.equals( categoryNames[ i ] ) == false) ) return categoryNames[ i ];
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the valid implementation or specification version of the given section, or null
	 */
	protected Version extractVersion( ReadOnlySettings settings , String section )
	{
		Version version = null;

		// Null here means no main section was found.
		if ( section == null ) return null;

		String value = settings.getValueOf( section , "Implementation-Version" );
		if ( str().isNullOrBlank( value ) == false ) version = new Version( value.trim() );
		// Specification-Version is tried only when Implementation-Version is missing or invalid.
		if ( ( version == null ) || ( version.isValid() == false ) )
		{
			value = settings.getValueOf( section , "Specification-Version" );
			if ( str().isNullOrBlank( value ) == false ) version = new Version( value.trim() );
		}
		if ( version == null ) return null;	
		// An invalid version is never returned; the caller gets null instead.
		if ( version.isValid() == false ) return null;	
		return version;
	}
}
