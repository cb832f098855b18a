/*
 * Makes a new CacheEntryStore on each call and does not read the container; INSTANCE is the shared
 * factory.
 */
package app.factories;

import components.ComponentContainer;
import components.ComponentFactory;
import mlkit.common.CacheEntryStore;

public final class CacheStoreFactory implements ComponentFactory {

    public static final ComponentFactory INSTANCE = new CacheStoreFactory();

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new CacheEntryStore();
    }
}
