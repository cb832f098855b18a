package mlkit.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.tasks.Task;

import async.ParkingSessionHolder;
import work.CleanerTask;
import handlers.MainThreadHandler;

import java.util.concurrent.Callable;

/**
 * Wrapper for a handler bound to the "MLHandler" thread.
 */
public class HandlerTaskRunner
{
	public Handler handler;
	@GuardedBy("lock")
	@Nullable
	public static HandlerTaskRunner instance;
	public static final Object lock = new Object();

	public HandlerTaskRunner(Looper looper)
	{
		this.handler = new MainThreadHandler(looper);
	}

	@RecentlyNonNull
	public static HandlerTaskRunner getInstance()
	{
		// Lazily creates one shared background thread. The lock stops two first calls from each
		// starting a thread.
		synchronized (lock)
		{
			if (instance == null)
			{
				// The priority is 10 + (-1) = 9, which is one step more favourable than plain
				// background.
				HandlerThread handlerThread = new HandlerThread("MLHandler", Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
				handlerThread.start();
				// getLooper waits until the started thread has prepared its looper, so start must
				// come first.
				Looper looper = handlerThread.getLooper();
				instance = new HandlerTaskRunner(looper);
			}
			return instance;
		}
	}

	/**
	 * Executes the given callable through {@link MainThreadExecutor2}, wrapped in a Task.
	 *
	 * @param <ResultT> the return type of the callable
	 * @param callable  callable to run which will have its result wrapped in the task
	 * @return Task wrapping the result of the callable
	 */
	@RecentlyNonNull
	public <ResultT> Task<ResultT> callOnMainThread(@RecentlyNonNull Callable<ResultT> callable)
	{
		ParkingSessionHolder<ResultT> parkingSessionHolder = new ParkingSessionHolder<>();
		CleanerTask cleanerTask = new CleanerTask(callable, parkingSessionHolder);
		// The callable runs on the MLHandler thread, because MainThreadExecutor2 posts to this
		// class's handler.
		MainThreadExecutor2.INSTANCE.execute(cleanerTask);
		return parkingSessionHolder.task;
	}
}
