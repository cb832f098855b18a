/*
 * Builds a ScopeProvider from the container's MlKitContext, fetched directly with get.
 */
package app.factories;

import components.ComponentContainer;
import components.ComponentFactory;
import mlkit.common.MlKitContext;
import scope.ScopeProvider;

public final class ReporterFactory implements ComponentFactory {

    public static final ComponentFactory INSTANCE = new ReporterFactory();

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new ScopeProvider(componentContainer.get(MlKitContext.class));
    }
}
