/*
 * Runs submitted runnables one at a time, even across different executors. The first submission
 * sets running and goes straight to its executor; later submissions queue with their executor
 * until scheduleNext takes them in order. Only scheduleNext sets running back to false, so each
 * started task must be followed by a call to it, or the queue stalls.
 */
package mlkit.common;

import androidx.annotation.GuardedBy;
import androidx.annotation.RecentlyNonNull;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import work.CleanerTask;

public class SerialExecutor
{
	public final Object lock = new Object();
	@GuardedBy("lock")
	public final Queue<QueuedTask> taskQueue = new ArrayDeque<>();
	@GuardedBy("lock")
	public boolean running;
	public final AtomicReference<Thread> runnerThread = new AtomicReference<>();

	public void execute(@RecentlyNonNull Executor executor, @RecentlyNonNull Runnable runnable)
	{
		synchronized (lock)
		{
			// Another task is in flight, so this one waits along with the executor it must later
			// use.
			if (running)
			{
				taskQueue.add(new QueuedTask(executor, runnable));
				return;
			}
			// The flag is set under the lock, but the submission happens outside it, so a
			// synchronous executor does not run the task while holding the lock.
			running = true;
		}
		CleanerTask task = new CleanerTask(this, runnable);
		try
		{
			executor.execute(task);
		}
		catch (RejectedExecutionException rejectedExecutionException)
		{
			// A rejected task is dropped and the next queued one is tried; for example, if A is
			// rejected while B waits, B is submitted.
			scheduleNext();
		}
	}


	public final void scheduleNext()
	{
		QueuedTask queuedTask;
		synchronized (lock)
		{
			// With nothing queued, the runner goes idle, so the next execute call starts
			// immediately.
			if (taskQueue.isEmpty())
			{
				running = false;
				return;
			}
			queuedTask = taskQueue.remove();
		}
		Executor executor = queuedTask.executor;
		Runnable runnable = queuedTask.runnable;
		CleanerTask task = new CleanerTask(this, runnable);
		try
		{
			executor.execute(task);
		}
		catch (RejectedExecutionException rejectedExecutionException)
		{
			// Each consecutive rejection recurses one level deeper until a submission succeeds or
			// the queue empties.
			scheduleNext();
		}
	}
}
