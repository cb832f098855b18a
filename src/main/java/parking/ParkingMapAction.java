/*
 * Wraps a parking map page component so that running the action reports the map appearing or
 * disappearing through the component's static hooks. Type 0 reports appearance, and any other type
 * reports disappearance.
 */
package parking;

import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.pages.find.parking.ParkingMapPageComponent;

/**
 * Actions that can be performed on the Parking Map Page
 */
public final class ParkingMapAction implements Performer {
    // Selects which action perform() runs.
    public final int type;
    public final ParkingMapPageComponent parkingMapPageComponent;

    @Override
    public final void perform() {
        switch (this.type) {
            case 0:
                ParkingMapPageComponent.invokeParkingMapDidAppear(parkingMapPageComponent);
                break;
            default:
                ParkingMapPageComponent.invokeParkingMapDidDisappear(parkingMapPageComponent);
                break;
        }
    }
    /**
     * type is not range-checked, so any value besides 0 makes perform() report disappearance.
     */
    public ParkingMapAction(ParkingMapPageComponent parkingMapPageComponent, int type) {
        this.type = type;
        this.parkingMapPageComponent = parkingMapPageComponent;
    }
}
