/*
 * Runnable whose run does nothing, shared through the NO_OP constant.
 */
package mlkit.common;

public final class NoOpRunnable implements Runnable
{
	@Override
	public final void run() {}

	public static final Runnable NO_OP = new NoOpRunnable();
}
