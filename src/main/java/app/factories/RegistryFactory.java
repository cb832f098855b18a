/*
 * Builds a ModelRegistry from the set of all ModelRegistry.Registration entries the container
 * gathers, such as the kind RegistryEntryFactory makes.
 */
package app.factories;

import java.util.Set;

import components.ComponentContainer;
import components.ComponentFactory;
import model2.ModelRegistry;

public final class RegistryFactory implements ComponentFactory {

    public static final ComponentFactory INSTANCE = new RegistryFactory();

    @Override
    public final Object create(ComponentContainer componentContainer) {
        Set registrations = componentContainer.setOf(ModelRegistry.Registration.class);
        return new ModelRegistry(registrations);
    }
}
