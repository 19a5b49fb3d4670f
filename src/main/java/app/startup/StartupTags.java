/*
 * String resource id whose text marks startup entries in the metadata Bundle read by
 * AppInitializer.
 */
package app.startup;

public abstract class StartupTags {
	public static int androidx_startup = 2131951648;
	
}
