/*
 * Wraps one deferred device flag save as a Performer. The constructor captures the component,
 * device, flag value and promise. perform() passes them to one of two static
 * DeviceUpdateRequestComponent work methods, chosen by kind.
 */
package app.promise.actions;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.device.pull.DeviceUpdateRequestComponent;
import dk.brarono.okdevicekit.entities.Device;

public final class DeviceFlagUpdatePerformer implements Performer {
    public final DeviceUpdateRequestComponent component;
    public final Device device;
    public final Promise promise;
    public final boolean flag;

    // Selects which captured action perform() runs.
    public final int kind;

    public DeviceFlagUpdatePerformer(DeviceUpdateRequestComponent component, Device device, boolean flag, Promise promise, int kind) {
        this.kind = kind;
        this.component = component;
        this.device = device;
        this.flag = flag;
        this.promise = promise;
    }

    @Override
    public final void perform() {
        switch (kind) {
            case 0:
                DeviceUpdateRequestComponent.saveUndercarriageRinseWork(this.component, this.device, this.flag, this.promise);
                break;
            // Any kind other than 0, including negative values, runs the newsletter save.
            default:
                DeviceUpdateRequestComponent.saveNewsletterWork(this.component, this.device, this.flag, this.promise);
        }
    }
}
