/*
 * Holds a page component and a Promise so that a later perform() can pass both to one of two
 * static cache-read handlers on EVChargingDebugPageComponent.
 */
package dk.brarono.okbilistkit.components.pages.find.map;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;

// Runs the EVChargingDebugPageComponent action selected by kind.
public final class EVChargingDebugPerformer implements Performer {
    public final EVChargingDebugPageComponent owner;
    public final Promise promise;
    public final int kind;

    public EVChargingDebugPerformer(final EVChargingDebugPageComponent owner,
                                    final Promise promise,
                                    final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.promise = promise;
    }

    @Override
    public final void perform() {
        // kind 0 runs the locations handler and any other value runs the stations handler; the
        // stored promise is passed on unchanged.
        switch (kind) {
            case 0:
                EVChargingDebugPageComponent.onLocationsCacheRead(owner, promise);
                return;
            default:
                EVChargingDebugPageComponent.onStationsCacheRead(owner, promise);
                return;
        }
    }
}
