/*
 * Builds an OkWrapper from the component's default Kotlinx service, passing the debug flag to
 * create.
 */
package app.di;

import dk.brarono.okbilistkit.network.OkWrapper;

public final class KotlinxWrapperFactory {

    public static OkWrapper createKotlinxWrapper(AppComponentFactory appComponent, boolean debugMode) {
        return appComponent.getServiceFactory().getDefaultKotlinxService().create(debugMode);
    }
}
