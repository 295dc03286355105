/*
 * Checks ClassContainer against a real jar and class folder written to a temp folder. It covers
 * classification, validity, reading class files and the file handle an archive keeps open. It also
 * covers manifest parsing for main class and version, display names, and the alias and third-party
 * flags kept in the workset's classpath metadata. Each test builds its containers through a fresh
 * ModelFixture.
 */
package org.pf.tools.cda.base.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.pf.text.StringPatternCollection;
import org.pf.text.Version;
import org.pf.tools.cda.base.model.workset.ContainerInfo;
import org.pf.tools.cda.base.model.workset.IWorksetInitializationListener.EventType;
import org.pfsw.odem.ContainerClassification;

public class ClassContainerTest
{
	/**
	 * Written as class-file contents and compared byte for byte when read back; their lengths,
	 * nine and eight, are the expected file sizes.
	 */
	private static final byte[] MAIN_BYTES = { (byte)0xCA, (byte)0xFE, (byte)0xBA, (byte)0xBE, 0, 0, 0, 52, 1 };
	private static final byte[] HELPER_BYTES = { (byte)0xCA, (byte)0xFE, (byte)0xBA, (byte)0xBE, 0, 3, 0, 45 };
	private static final StringPatternCollection CLASS_FOLDERS = new StringPatternCollection( new String[] { "bin", "classes", "target" } );

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final ModelFixture fixture = new ModelFixture();

	private File writeJar() throws Exception
	{
		File jar = tmp.newFile( "app.jar" );
		try ( JarOutputStream out = new JarOutputStream( new FileOutputStream( jar ) ) )
		{
			out.putNextEntry( new ZipEntry( "a/Main.class" ) );
			out.write( MAIN_BYTES );
			out.putNextEntry( new ZipEntry( "a/util/Helper.class" ) );
			out.write( HELPER_BYTES );
		}
		return jar;
	}

	/**
	 * Counts the entries in /proc/self/fd that link to the file, which is the number of handles
	 * this process has open on it; links that cannot be read count as no match.
	 */
	private long openHandlesOn( File file ) throws Exception
	{
		try ( Stream<Path> fds = Files.list( Paths.get( "/proc/self/fd" ) ) )
		{
			return fds.filter( fd -> {
				try { return Files.readSymbolicLink( fd ).equals( file.toPath() ); }
				catch ( Exception ex ) { return false; }
			} ).count();
		}
	}

	@Test
	public void containersReadClassFilesFromJarAndFolder() throws Exception
	{
		File jar = writeJar();
		ClassContainer archive = fixture.container( jar.getPath() );
		ClassInformation main = fixture.addClass( archive , "a.Main" );
		archive.packagesCollected( true );
		assertEquals( ContainerClassification.JAVA_ARCHIVE , archive.getClassification() );
		assertTrue( archive.isValid() );
		assertTrue( archive.isArchive() );
		assertFalse( archive.isDirectory() );
		try ( InputStream in = archive.openClassFile( main ) )
		{
			assertArrayEquals( MAIN_BYTES , in.readAllBytes() );
		}
		assertEquals( MAIN_BYTES.length , main.getFileSize() );
		// Closing the stream is not enough: the archive still holds one handle on the jar until
		// close releases it.
		assertEquals( 1 , openHandlesOn( jar ) );
		archive.close();
		assertEquals( 0 , openHandlesOn( jar ) );

		File folder = tmp.newFolder( "proj" , "target" , "classes" );
		new File( folder , "a/util" ).mkdirs();
		Files.write( new File( folder , "a/util/Helper.class" ).toPath() , HELPER_BYTES );
		ClassContainer classes = fixture.container( folder.getPath() );
		ClassInformation helper = fixture.addClass( classes , "a.util.Helper" );
		classes.packagesCollected( true );
		assertEquals( ContainerClassification.FILESYSTEM_FOLDER , classes.getClassification() );
		assertTrue( classes.isValid() );
		assertTrue( classes.isDirectory() );
		try ( InputStream in = classes.openClassFile( helper ) )
		{
			assertArrayEquals( HELPER_BYTES , in.readAllBytes() );
		}
		assertEquals( HELPER_BYTES.length , helper.getFileSize() );
		// A container asked for a class it does not hold returns null, not an exception.
		assertNull( archive.openClassFile( helper ) );
		assertNull( classes.openClassFile( main ) );
	}

	@Test
	public void missingOrEmptyPathsAreNoValidContainers() throws Exception
	{
		ClassContainer missing = fixture.container( new File( tmp.getRoot() , "none.jar" ).getPath() );
		assertFalse( missing.isValid() );
		// The classification comes from the path, so a missing .jar still counts as an archive.
		assertEquals( ContainerClassification.JAVA_ARCHIVE , missing.getClassification() );
		ClassInformation classInfo = fixture.addClass( missing , "a.Main" );
		missing.packagesCollected( true );
		assertNull( missing.openClassFile( classInfo ) );
		// An empty folder is not a valid container, and a .txt file is UNKNOWN.
		assertFalse( fixture.container( tmp.newFolder( "empty" ).getPath() ).isValid() );
		assertEquals( ContainerClassification.UNKNOWN , fixture.container( tmp.newFile( "notes.txt" ).getPath() ).getClassification() );
	}

	@Test
	public void manifestGivesMainClassAndVersion()
	{
		ClassContainer container = fixture.container( "lib/app.jar" );
		ClassInformation main = fixture.addClass( container , "a.Main" );
		container.packagesCollected( true );
		// Lines end in CRLF, and the line starting with a space continues Main-Class, giving
		// a.Main. The version comes from the main section, so the 9 in the named section is
		// ignored.
		container.setManifestContent( "Manifest-Version: 1.0\r\nMain-Class: a.Ma\r\n in\r\nImplementation-Version: 2.1\r\n\r\nName: a/\r\nImplementation-Version: 9\r\n" );
		assertTrue( container.hasMainClass() );
		// The main class resolves to the ClassInformation already in the container, not to a new
		// one.
		assertSame( main , container.getMainClass() );
		assertEquals( "2.1" , container.getVersion().toString() );
		assertTrue( container.hasVersion() );

		ClassContainer plain = fixture.container( "lib/plain.jar" );
		assertFalse( plain.hasMainClass() );
		assertNull( plain.getVersion() );
	}

	private Version versionOf( String manifest )
	{
		ClassContainer container = fixture.container( "lib/x.jar" );
		container.setManifestContent( manifest );
		return container.getVersion();
	}

	@Test
	public void versionComesFromDefaultThenMainSection()
	{
		// abc is not a usable version, so Specification-Version 1.4 is taken; with nothing else
		// valid the result is null.
		assertEquals( "1.4" , versionOf( "Implementation-Version: abc\nSpecification-Version: 1.4\n" ).toString() );
		assertNull( versionOf( "Implementation-Version: abc\n" ) );
		// When the main section has no version, a lone named section is used, but only if its
		// value is valid.
		assertNull( versionOf( "Manifest-Version: 1.0\n\nName: a/\nImplementation-Version: ?.?\n" ) );
		assertEquals( "3.0" , versionOf( "Manifest-Version: 1.0\n\nName: org/x/\nSpecification-Version: 3.0\n" ).toString() );
		// With several sections: one named with a space, or one whose title is not its package.
		assertEquals( "5" , versionOf( "A: 1\n\nName: org/x/\nImplementation-Version: 4\n\nName: The Lib\nImplementation-Version: 5\n" ).toString() );
		assertEquals( "7" , versionOf( "A: 1\n\nName: org/x/\nImplementation-Title: org.x\nImplementation-Version: 6\n\n"
			+ "Name: org/y/\nImplementation-Title: Why\nImplementation-Version: 7\n" ).toString() );
		// Two plain package sections leave no single choice, so no version comes back.
		assertNull( versionOf( "A: 1\n\nName: org/x/\nImplementation-Version: 4\n\nName: org/y/\nImplementation-Version: 5\n" ) );
	}

	@Test
	public void displayNamesFollowAliasAndShortNames()
	{
		ClassContainer archive = fixture.container( "/home/me/lib/app.jar" );
		ClassContainer folder = fixture.container( "/home/me/proj/target/classes" );
		assertEquals( "app.jar" , archive.displayString( CLASS_FOLDERS ) );
		assertEquals( "*/proj/target/classes" , folder.displayString( CLASS_FOLDERS ) );
		assertEquals( "/home/me/proj/target/classes" , folder.displayString( null ) );
		archive.setAlias( "core" );
		assertEquals( "core" , archive.displayString( CLASS_FOLDERS ) );
		// With short names off, the full path wins even over the alias.
		fixture.workset.setShortContainerNames( Boolean.FALSE );
		assertEquals( "/home/me/lib/app.jar" , archive.displayString( CLASS_FOLDERS ) );
	}

	@Test
	public void aliasAndThirdPartyFlagAreKeptForNewContainers()
	{
		Workset workset = fixture.workset;
		ClassContainer folder = fixture.container( "/home/me/proj/target/classes" );
		ClassContainer archive = fixture.container( "/home/me/lib/app.jar" );
		// The alias is trimmed, and changing it marks the workset dirty.
		folder.changeAlias( "  mine  " );
		assertTrue( workset.isDirty() );
		archive.changeThirdPartyFlag( true );
		assertTrue( archive.isThirdPartyLibrary() );
		ContainerInfo info = workset.getClasspathMetadata().find( folder );
		// Metadata is keyed by a name suffix, so it can be matched to containers at other paths.
		assertEquals( "*/proj/target/classes" , info.getNameSuffix() );
		assertEquals( "mine" , info.getAlias() );
		assertTrue( workset.getClasspathMetadata().find( archive ).getThirdPartyFlag() );
		assertEquals( "/app.jar" , workset.getClasspathMetadata().find( archive ).getNameSuffix() );

		ClassContainer newFolder = fixture.container( "/other/proj/target/classes" );
		ClassContainer newArchive = fixture.container( "/other/app.jar" );
		// The event copies the stored alias and flag onto containers with a matching suffix;
		// newFolder stays not third-party because the flag belongs to the /app.jar suffix.
		workset.initializationEvent( EventType.POST_CONTAINER_LOOKUP , workset );
		assertEquals( "mine" , newFolder.displayString( CLASS_FOLDERS ) );
		assertTrue( newArchive.isThirdPartyLibrary() );
		assertFalse( newFolder.isThirdPartyLibrary() );

		// A blank alias clears it to null but keeps the entry, so two entries remain.
		folder.changeAlias( " " );
		assertNull( info.getAlias() );
		assertEquals( 2 , workset.getClasspathMetadata().getContainerMetaInfo().size() );
	}
}
