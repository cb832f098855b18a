/*
 * Builds an ExecutorProvider over a provider of the container's CacheEntryStore instead of the
 * store itself; INSTANCE is the single shared factory.
 */
package app.factories;

import components.ComponentContainer;
import components.ComponentFactory;
import mlkit.common.CacheEntryStore;
import mlkit.common.ExecutorProvider;

public final class CacheKeeperFactory implements ComponentFactory {

    public static final ComponentFactory INSTANCE = new CacheKeeperFactory();

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new ExecutorProvider(componentContainer.getProvider(CacheEntryStore.class));
    }
}
