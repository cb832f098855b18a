package app.elvonex;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.okbilistkit.network.emulator.ElvoNexComponent;

/**
 * Returns the Result of one ElvoNexComponent call. Action 0 initiates validation and 1 logs
 * out; every other value checks whether a user is logged in.
 */
public final class ElvoNexSupplier implements Component.Supplier {

    public final int action;
    public final ElvoNexComponent emulator;

    public ElvoNexSupplier(
            final ElvoNexComponent emulator,
            final int action
    ) {
        this.action = action;
        this.emulator = emulator;
    }

    @Override
    public final Result get(final Promise promise) {
        switch (action) {
            case 0: {
                return emulator.initiateValidation().waitForResult();
            }
            case 1: {
                return emulator.logout().waitForResult();
            }
            default: {
                return emulator.isLoggedIn().waitForResult();
            }
        }
    }
}
