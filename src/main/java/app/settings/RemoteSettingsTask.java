/*
 * Performer that, when run, registers one of two settings observers by calling a static
 * RemoteSettingsComponent method with the stored component, ObserverKey helper and promise.
 * Nothing happens at construction; registration occurs each time perform is invoked.
 */
package app.settings;

import app.util.date.ObserverKey;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.application.configuration.models.RemoteSettingsComponent;

public final class RemoteSettingsTask implements Performer {

    public final RemoteSettingsComponent component;
    public final ObserverKey helper;
    public final Promise promise;
    public final int mode;

    public RemoteSettingsTask(final RemoteSettingsComponent component, final ObserverKey helper, final Promise promise, final int i) {
        // The int is stored unchecked; only 0 chooses local registration, and every other value
        // chooses remote.
        mode = i;
        this.component = component;
        this.helper = helper;
        this.promise = promise;
    }

    @Override
    public final void perform() {
        // mode 0 runs the first callback, any other value the second
        switch (mode) {
            case 0:
                RemoteSettingsComponent.registerLocalSettingsObserver(component, helper, promise);
                break;
            default:
                RemoteSettingsComponent.registerRemoteSettingsObserver(component, helper, promise);
                break;
        }
    }
}
