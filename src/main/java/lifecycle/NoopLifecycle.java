/*
 * Shared Lifecycle whose shutdown does nothing and which always reports itself alive.
 */
package lifecycle;

public final class NoopLifecycle implements Lifecycle {
	public static final NoopLifecycle INSTANCE = new NoopLifecycle();

@Override
public final void shutdown() {}

@Override
public final boolean isAlive() { return true; }
}
