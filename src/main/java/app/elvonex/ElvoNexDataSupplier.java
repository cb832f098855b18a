package app.elvonex;

import dk.brarono.cachekit.Data;
import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.okbilistkit.network.emulator.ElvoNexComponent;

/**
 * Passes data to one ElvoNexComponent login call and returns its Result. Action 0 runs
 * runLogin; any other value runs runLoginType with the same data.
 */
public final class ElvoNexDataSupplier implements Component.Supplier {

    public final int action;
    public final ElvoNexComponent emulator;
    public final Data data;

    public ElvoNexDataSupplier(
            final ElvoNexComponent emulator,
            final Data data,
            final int action
    ) {
        this.action = action;
        this.emulator = emulator;
        this.data = data;
    }

    @Override
    public final Result get(final Promise promise) {
        switch (action) {
            case 0: {
                return emulator.login(data).waitForResult();
            }
            default: {
                return emulator.loginType(data).waitForResult();
            }
        }
    }
}
