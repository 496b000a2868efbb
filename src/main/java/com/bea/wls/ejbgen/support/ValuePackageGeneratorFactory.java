/*
 * Builds one chained package generator when the class loads and hands that same instance to every
 * caller. The chain asks the command-line options first, then the properties file through the
 * Options-backed loader, then the bean info itself.
 */
package com.bea.wls.ejbgen.support;

import com.bea.sgen.support.PropertiesLoader;

/**
 * Singleton that constructs, caches and returns a value package generator.
 * <p/>
 * Value package name generation order of precedence is:
 * 	1. Command line options.
 * 	2. Ejbgen properties file.
 * 	3. Bean info package name is valued.
 */
public class ValuePackageGeneratorFactory {
	private final static ValuePackageGeneratorFactory INSTANCE = new ValuePackageGeneratorFactory();
	private final ValuePackageGenerator generator;

	private ValuePackageGeneratorFactory() {
		generator = initializeGenerator();
	}

	/**
	 * @return An instance of the singleton.
	 */
	public static ValuePackageGeneratorFactory getInstance() {
		return INSTANCE;
	}

	public ValuePackageGenerator getValuePackageGenerator() {
		return generator;
	}

	/**
	 * The order of the addGenerator calls sets precedence, because the suite stops at the first
	 * non-empty answer; reordering changes which source wins.
	 */
	private ValuePackageGenerator initializeGenerator() {
		final ValuePackageGeneratorSuite suite = new ValuePackageGeneratorSuite();

		//
		// Add command line generator.
		//
		suite.addGenerator(new CommandLineOptionValuePackageGenerator());

		//
		// Add properties file generator.
		//
		final PropertiesLoader loader = new PropertiesLoaderAdapter();

		final PropertyFileValuePackageGenerator gen = new PropertyFileValuePackageGenerator();
		// The loader is wired in here because PropertyFileValuePackageGenerator has no default
		// loader of its own.
		gen.setPropertiesLoader(loader);
		suite.addGenerator(gen);

		//
		// Add bean identifier generator.
		//
		suite.addGenerator(new BeanInfoValuePackageGenerator());

		return suite;
	}
}
