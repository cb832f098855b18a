/*
 * Forwards values delivered to a Consumer into LocationComponent: variant 0 treats the value as a
 * new LocationPermission and reports a permission change, and any other variant treats it as
 * LocationData and notifies all observers.
 */
package dk.brarono.okbilistkit.components.models.location;

import dk.brarono.componentkit2.functions.Consumer;

import app.actions2.LocationData;

public final class LocationUpdateConsumer implements Consumer {
    public final int variant;
    public final LocationComponent locationComponent;

    public LocationUpdateConsumer(LocationComponent locationComponent, int variant) {
        this.variant = variant;
        this.locationComponent = locationComponent;
    }

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object value) {
        switch (this.variant) {
            case 0:
                // A value of the wrong type for the chosen variant fails the cast with
                // ClassCastException.
                LocationComponent.permissionChangedWith(this.locationComponent, (LocationPermissionComponent.LocationPermission) value);
                return;
            default:
                LocationComponent.notifyAllObserversWith(this.locationComponent, (LocationData) value);
                return;
        }
    }
}
