/*
 * Single-instance Executor that posts each runnable to the handler of the shared
 * HandlerTaskRunner, so work runs on its "MLHandler" background thread.
 */
package mlkit.common;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public enum MainThreadExecutor2 implements Executor
{
	INSTANCE;

	@Override
	public final void execute(@NonNull Runnable runnable)
	{
		// The first call creates and starts the handler thread.
		HandlerTaskRunner handler = HandlerTaskRunner.getInstance();
		handler.handler.post(runnable);
	}
}
