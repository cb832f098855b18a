/*
 * Wraps one deferred device deletion as a Performer. It captures the component, device and
 * promise, and perform() later hands them to a static DeviceUpdateRequestComponent delete method
 * picked by kind.
 */
package app.promise.actions;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.device.pull.DeviceUpdateRequestComponent;
import dk.brarono.okdevicekit.entities.Device;

public final class DeviceUpdatePerformer implements Performer {
    public final DeviceUpdateRequestComponent component;
    public final Device device;
    public final Promise promise;

    // Selects which captured action perform() runs.
    public final int kind;

    public DeviceUpdatePerformer(DeviceUpdateRequestComponent component, Device device, Promise promise, int kind) {
        this.kind = kind;
        this.component = component;
        this.device = device;
        this.promise = promise;
    }

    @Override
    public final void perform() {
        switch (kind) {
            // Kind 0 deletes DradaZa work and kind 1 deletes the vehicle. Every other value, such
            // as 2 or -1, falls through to the BradaRa deletion.
            case 0:
                DeviceUpdateRequestComponent.deleteDradaZaWork(this.component, this.device, this.promise);
                return;
            case 1:
                DeviceUpdateRequestComponent.deleteVehicleWork(this.component, this.device, this.promise);
                return;
            default:
                DeviceUpdateRequestComponent.deleteBradaRaWork(this.component, this.device, this.promise);
        }
    }
}
