/*
 * Thread factory that wraps each runnable in TracedRunnable before passing it to the delegate
 * factory, so new threads run the wrapper rather than the bare runnable.
 */
package mlkit.common;

import java.util.concurrent.ThreadFactory;

import work.TracedRunnable;

public final class TracedThreadFactory implements ThreadFactory
{
	public final ThreadFactory delegate;

	@Override
	public final Thread newThread(Runnable runnable)
	{
		return this.delegate.newThread(new TracedRunnable(runnable));
	}

	public TracedThreadFactory(ThreadFactory threadFactory)
	{
		this.delegate = threadFactory;
	}
}
