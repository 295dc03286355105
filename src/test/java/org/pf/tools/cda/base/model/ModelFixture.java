package org.pf.tools.cda.base.model;

import org.pf.text.StringUtil;
import org.pf.tools.cda.base.model.util.ContainerSpecificationElement;

/**
 * Builds a model the way a caller does: a workset with its class space, containers added to the
 * space, packages and classes created through them.
 */
public class ModelFixture
{
	public final Workset workset = new Workset( "test" );
	public final ClassSpace space = new ClassSpace( workset );

	public ClassContainer app, core;
	public ClassInformation main, helper, base, api, subApi;

	public ModelFixture()
	{
		workset.setClassSpaceAndFactory( space );
	}

	public ClassContainer container( String path )
	{
		ClassContainer container = new ClassContainer( new ContainerSpecificationElement( path ) , workset );
		space.addClassContainer( container );
		return container;
	}

	public ClassInformation addClass( GenericClassContainer container , String className )
	{
		return container.findOrCreatePackage( StringUtil.current().getPackageName( className ) , true ).createClassInfo( className );
	}

	/**
	 * lib/app.jar: a.Main (extends core.Base, implements core.SubApi, uses a.util.Helper),
	 * a.util.Helper (uses core.Base); lib/core.jar: core.Base, core.Api, core.SubApi (extends core.Api).
	 */
	public ModelFixture standardModel()
	{
		app = container( "lib/app.jar" );
		core = container( "lib/core.jar" );
		main = addClass( app , "a.Main" );
		helper = addClass( app , "a.util.Helper" );
		base = addClass( core , "core.Base" );
		api = addClass( core , "core.Api" );
		subApi = addClass( core , "core.SubApi" );
		app.packagesCollected( true );
		core.packagesCollected( true );
		main.beClassType();
		helper.beClassType();
		base.beClassType();
		api.beInterfaceType();
		subApi.beInterfaceType();
		subApi.addInterface( api );
		main.setSuperClass( base );
		main.addInterface( subApi );
		main.addReferredClass( helper );
		main.addReferredClass( base );
		main.addReferredClass( subApi );
		helper.addReferredClass( base );
		return this;
	}
}
