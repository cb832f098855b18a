/*
 * Adapts a LocationPermissionComponent to the Performer interface so a permission outcome can be
 * run later: variant 0 reports a denial, and any other variant reports a partial grant.
 */
package dk.brarono.okbilistkit.components.models.location;

import dk.brarono.componentkit2.functions.Performer;

public final class LocationPermissionPerformer implements Performer {
    public final int variant;
    public final LocationPermissionComponent permissionComponent;

    public LocationPermissionPerformer(LocationPermissionComponent locationPermissionComponent, int variant) {
        this.variant = variant;
        this.permissionComponent = locationPermissionComponent;
    }

    @Override // dk.brarono.componentkit2.functions.Performer
    public final void perform() {
        switch (this.variant) {
            case 0:
                this.permissionComponent.userDeniedPermission();
                return;
            // Every nonzero variant, not only 1, lands here, including negative values.
            default:
                this.permissionComponent.userPartiallyGrantedPermission();
                return;
        }
    }
}
