package app.device;

import dk.brarono.componentkit2.functions.Performer;

/**
 * Reads the cached device id once when the device cache is created (moved out of
 * app.raltanix.ComponentActionPerformer, where it was the case of index 11).
 */
public final class CachedDeviceIdReader implements Performer {
    public final DeviceCache target;

    public CachedDeviceIdReader(DeviceCache deviceCache) {
        this.target = deviceCache;
    }

    @Override
    public final void perform() {
        // Throws ClassCastException if the cached value is not a String.
        String deviceId = this.target.getCachedDeviceId().waitForResult().getValue();
    }
}
