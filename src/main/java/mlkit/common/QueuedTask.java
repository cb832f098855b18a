/*
 * Pairs a runnable with the executor it must run on, so SerialExecutor can queue both and submit
 * them later in order.
 */
package mlkit.common;

import java.util.concurrent.Executor;

public final class QueuedTask
{
	public final Executor executor;
	public final Runnable runnable;

	public QueuedTask(Executor executor, Runnable runnable)
	{
		this.executor = executor;
		this.runnable = runnable;
	}
}
