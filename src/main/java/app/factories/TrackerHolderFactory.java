/*
 * Builds a TrackerHolder around the container's ReferenceCleaner, the type that
 * ReferenceTrackerFactory builds and starts cleaning for.
 */
package app.factories;

import components.ComponentContainer;
import components.ComponentFactory;
import mlkit.common.ReferenceCleaner;
import mlkit.common.TrackerHolder;

public final class TrackerHolderFactory implements ComponentFactory {

    public static final ComponentFactory INSTANCE = new TrackerHolderFactory();

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new TrackerHolder(componentContainer.get(ReferenceCleaner.class));
    }
}
