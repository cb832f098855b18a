/*
 * Holds the queue that phantom references are enqueued on, plus a synchronized set of
 * CleanupReference objects.
 */
package mlkit.common;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ReferenceCleaner
{
	public final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();

	public final Set<CleanupReference> cleanupRefs = Collections.synchronizedSet(new HashSet<>());
}
