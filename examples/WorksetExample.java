/*
 * Reads one jar or class folder into a workset and prints its classification, manifest data,
 * package counts and the highest class-file version found. main wires Module, Workset and
 * ClassSpace together and fires the workset's initialization events around each phase. It fills
 * the container with names from classNames and then opens each class file to record its version.
 * The container is marked collected before any class file is opened, and the required version is
 * read only after every class has its version set.
 */
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.pf.text.StringPatternCollection;
import org.pf.text.StringUtil;
import org.pf.tools.cda.base.Module;
import org.pf.tools.cda.base.model.ClassContainer;
import org.pf.tools.cda.base.model.ClassFileVersion;
import org.pf.tools.cda.base.model.ClassInformation;
import org.pf.tools.cda.base.model.ClassPackage;
import org.pf.tools.cda.base.model.ClassSpace;
import org.pf.tools.cda.base.model.Workset;
import org.pf.tools.cda.base.model.util.ContainerSpecificationElement;
import org.pf.tools.cda.base.model.workset.IWorksetInitializationListener.EventType;

/**
 * Builds a workset over one jar or class folder, as a caller of the library does, and prints what
 * the model tells about it. Run after the build:
 * java -cp target/classes examples/WorksetExample.java <jar or class folder>
 */
public class WorksetExample
{
	private static final StringPatternCollection CLASS_FOLDERS = new StringPatternCollection( new String[] { "bin", "classes", "class", "target" } );

	public static void main( String[] args ) throws IOException
	{
		if ( args.length != 1 ) usage();
		// Must run before the workset is built, because the workset takes its global variables
		// from Module.getGlobalVariables.
		Module.initialize();
		Workset workset = new Workset( "example" );
		ClassSpace space = new ClassSpace( workset );
		workset.setClassSpaceAndFactory( space );
		workset.setGlobalVariables( Module.getGlobalVariables() );

		// The two lookup events bracket the adding of the container; ClassContainerTest shows that
		// POST_CONTAINER_LOOKUP applies stored aliases and third-party flags to new containers.
		workset.initializationEvent( EventType.PRE_CONTAINER_LOOKUP , workset );
		ClassContainer container = new ClassContainer( new ContainerSpecificationElement( args[ 0 ] ) , workset );
		// A missing path or an empty folder gives an invalid container, and usage then exits
		// before any scanning.
		if ( !container.isValid() ) usage();
		space.addClassContainer( container );
		workset.initializationEvent( EventType.POST_CONTAINER_LOOKUP , workset );

		for ( String className : classNames( container ) )
		{
			container.findOrCreatePackage( StringUtil.current().getPackageName( className ) , true ).createClassInfo( className );
		}
		// Called once every class exists and before any class file is opened, the same order the
		// tests keep.
		container.packagesCollected( true );
		// A null manifest leaves the container with no version and no main class.
		if ( container.isArchive() ) container.setManifestContent( manifest( container.getName() ) );
		for ( ClassInformation classInfo : container.getAllContainedClasses() )
		{
			try ( DataInputStream in = new DataInputStream( container.openClassFile( classInfo ) ) )
			{
				// A class file starts with a four-byte header, then the minor version, then the
				// major version, each an unsigned short. The minor is read into a local first
				// because the constructor takes the major first. Minor 0 and major 52 give
				// ClassFileVersion(52, 0), which prints as 52.0.
				in.readInt();
				int minor = in.readUnsignedShort();
				classInfo.setClassFileVersion( new ClassFileVersion( in.readUnsignedShort() , minor ) );
			}
		}
		workset.initializationEvent( EventType.POST_CONTAINER_SCANNING , workset );

		System.out.println( "Container:      " + container.displayString( CLASS_FOLDERS ) );
		System.out.println( "Classification: " + container.getClassification() );
		System.out.println( "Version:        " + ( container.hasVersion() ? container.getVersion() : "-" ) );
		System.out.println( "Main class:     " + ( container.hasMainClass() ? container.getMainClass().getClassName() : "-" ) );
		System.out.println( "Packages: " + workset.getNumberOfContainedPackages() + ", classes: " + workset.getNumberOfContainedClasses() );
		for ( ClassPackage classPackage : container.getPackages() )
		{
			System.out.println( "  " + ( classPackage.isDefaultPackage() ? "(default)" : classPackage.getName() ) + "  " + classPackage.getNumberOfContainedClasses() );
		}
		// Null when no class got a version, and then "-" is printed; 52.0 prints with minimum JVM
		// 1.8.
		ClassFileVersion version = workset.getRequiredClassFileVersion();
		System.out.println( "Required class-file version: " + ( version == null ? "-" : version.asString() + " (minimum JVM " + version.getMinimumJVMVersion() + ")" ) );
		// An archive keeps a handle on its file after openClassFile until close, as
		// ClassContainerTest counts.
		container.close();
	}

	/**
	 * Lists the class names of the .class entries of the archive or folder.
	 */
	private static List<String> classNames( ClassContainer container ) throws IOException
	{
		List<String> entries = new ArrayList<String>();
		if ( container.isArchive() )
		{
			try ( ZipFile zip = new ZipFile( container.getName() ) )
			{
				zip.stream().map( ZipEntry::getName ).forEach( entries::add );
			}
		}
		else
		{
			Path root = new File( container.getName() ).toPath();
			try ( Stream<Path> files = Files.walk( root ) )
			{
				// Paths are made relative to the root and given forward slashes so they match the
				// archive entry form, e.g. a/util/Helper.class.
				files.filter( Files::isRegularFile ).map( file -> root.relativize( file ).toString().replace( File.separatorChar , '/' ) ).forEach( entries::add );
			}
		}
		List<String> classNames = new ArrayList<String>();
		for ( String entry : entries )
		{
			// Six is the length of ".class", so a/util/Helper.class becomes a.util.Helper;
			// directories and the manifest are dropped here.
			if ( entry.endsWith( ".class" ) ) classNames.add( entry.substring( 0 , entry.length() - 6 ).replace( '/' , '.' ) );
		}
		return classNames;
	}

	private static String manifest( String jarName ) throws IOException
	{
		try ( ZipFile zip = new ZipFile( jarName ) )
		{
			ZipEntry entry = zip.getEntry( "META-INF/MANIFEST.MF" );
			// Decodes the whole manifest as UTF-8 for setManifestContent to parse; a jar without
			// one gives null.
			return entry == null ? null : new String( zip.getInputStream( entry ).readAllBytes() , StandardCharsets.UTF_8 );
		}
	}

	private static void usage()
	{
		System.out.println( "usage: java -cp target/classes examples/WorksetExample.java <jar or class folder>" );
		System.exit( 1 );
	}
}
