/*
 * Holds a b_2 that yields some Executor subtype, fixed at construction.
 */
package mlkit.common;

import androidx.annotation.RecentlyNonNull;

import java.util.concurrent.Executor;

import y8.b_2;

public class ExecutorProvider
{
	public final b_2<? extends Executor> executorProvider;

	public ExecutorProvider(@RecentlyNonNull b_2<? extends Executor> executorProvider)
	{
		this.executorProvider = executorProvider;
	}
}
