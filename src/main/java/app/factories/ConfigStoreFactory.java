/*
 * Builds a ConfigStore from the container's MlKitContext, fetched directly with get rather than
 * through a provider.
 */
package app.factories;

import components.ComponentContainer;
import components.ComponentFactory;
import config.ConfigStore;
import mlkit.common.MlKitContext;

public final class ConfigStoreFactory implements ComponentFactory {

    public static final ComponentFactory INSTANCE = new ConfigStoreFactory();

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new ConfigStore(componentContainer.get(MlKitContext.class));
    }
}
