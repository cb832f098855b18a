/*
 * Phantom reference that ties a tracked object to the Runnable to run once it is collected, and
 * holds the shared set of such references alongside.
 */
package mlkit.common;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class CleanupReference extends PhantomReference<Object>
{
	public final Runnable cleanupRunnable;
	public final Set<CleanupReference> references;

	public CleanupReference(Object referent, ReferenceQueue queue, Set references, Runnable cleanupRunnable)
	{
		super(referent, queue);
		this.references = references;
		this.cleanupRunnable = cleanupRunnable;
	}
}
