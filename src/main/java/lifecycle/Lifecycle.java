package lifecycle;

/**
 * Signals shutdown and reports whether the component is alive.
 */
public interface Lifecycle {
	/** Shuts the component down */
	void shutdown();
	
	/** Tests whether the component is alive */
	boolean isAlive();
}
