/*
 * Wraps another executor so that a failed submission also settles the pending task. If the
 * delegate throws a RuntimeException, the task is cancelled when the token is already cancelled,
 * otherwise failed with that exception. The exception is then rethrown.
 */
package mlkit.common;

import java.util.concurrent.Executor;

import async.CancelSignal;
import async.CancelSignalSource;
import async.ParkingSessionHolder;

public final class ReportingExecutor implements Executor
{
	public final Executor delegate;
	public final CancelSignal taskType;
	public final CancelSignalSource taskCallback;
	public final ParkingSessionHolder taskResult;

	@Override
	public final void execute(Runnable runnable)
	{
		Executor delegate = this.delegate;
		CancelSignal taskType = this.taskType;
		CancelSignalSource taskCallback = this.taskCallback;
		ParkingSessionHolder taskResult = this.taskResult;
		try
		{
			delegate.execute(runnable);
		}
		catch (RuntimeException exception)
		{
			// A cancelled token is reported as a cancellation rather than as a failure with the
			// submission error.
			if (taskType.isCancelled()) taskCallback.cancel();
			else taskResult.task.fail(exception);
			// Rethrowing matters because RejectedExecutionException is a RuntimeException, so
			// SerialExecutor's catch still runs and moves its queue on after this task has been
			// settled.
			throw exception;
		}
	}

	public ReportingExecutor(Executor executor, CancelSignal taskType, CancelSignalSource taskCallback, ParkingSessionHolder taskResult)
	{
		this.delegate = executor;
		this.taskType = taskType;
		this.taskCallback = taskCallback;
		this.taskResult = taskResult;
	}

}
