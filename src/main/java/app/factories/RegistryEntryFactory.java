/*
 * Registers Model with the model registry, paired with a provider of ConfigStore rather than a
 * ConfigStore instance.
 */
package app.factories;

import components.ComponentContainer;
import components.ComponentFactory;
import config.ConfigStore;
import model2.Model;
import model2.ModelRegistry;

public final class RegistryEntryFactory implements ComponentFactory {

    public static final ComponentFactory INSTANCE = new RegistryEntryFactory();

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new ModelRegistry.Registration(Model.class, componentContainer.getProvider(ConfigStore.class));
    }
}
