/*
 * Schedules callables one after another through the instance's SerialExecutor and returns their
 * results as Tasks. The runTask method rejects calls while activeCount is zero and returns a
 * cancelled Task at once for an already-cancelled token. Otherwise it creates a per-call cancel
 * source and result holder, wraps the caller's executor in ReportingExecutor so submission
 * failures settle the Task, and queues a TaskRunnerCallback.
 */
package mlkit.common;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import async.CancelSignal;
import async.CancelSignalSource;
import async.ParkingSessionHolder;
import callbacks.TaskRunnerCallback;

public abstract class TaskRunner<T, S>
{
	public final AtomicInteger activeCount = new AtomicInteger(0);
	@RecentlyNonNull
	public final SerialExecutor serialExecutor = new SerialExecutor();
	public final AtomicBoolean closed = new AtomicBoolean(false);


	public Task runTask(Executor executor, Callable callable, CancelSignal cancellationToken)
	{
		// State check: activeCount must be positive, so callers must have raised the count before
		// submitting work.
		Preconditions.k(this.activeCount.get() > 0);
		if (cancellationToken.isCancelled())
		{
			// Nothing is queued for an already-cancelled token.
			return Tasks.forCanceled();
		}

		final CancelSignalSource taskCallback = new CancelSignalSource();
		// The holder is given the new source's signal, tying the returned task to this call's own
		// cancellation.
		final ParkingSessionHolder<S> holder = new ParkingSessionHolder<>(taskCallback.signal);

		Executor reportingExecutor = new ReportingExecutor(executor, cancellationToken, taskCallback, holder);


		this.serialExecutor.execute(reportingExecutor, new TaskRunnerCallback(this, cancellationToken, taskCallback, callable, holder));

		// Returned before the callable runs; it completes when the queued callback sets the
		// holder's task.
		return holder.task;
	}
}
