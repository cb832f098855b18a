/*
 * Builds an OkWrapper from the component's default service, passing the debug flag to create.
 */
package app.di;

import dk.brarono.okbilistkit.network.OkWrapper;

public final class WrapperFactory {

    public static OkWrapper createWrapper(AppComponentFactory appComponent, boolean debugMode) {
        return appComponent.getServiceFactory().getDefaultService().create(debugMode);
    }
}
