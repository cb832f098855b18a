/*
 * Supplies a Result for a promise by asking the parking product selection page for duration
 * suggestions keyed by an integer value. Type 0 asks for suggested parking durations, and any
 * other type asks for suggested extend durations. The promise is passed straight through, and the
 * page's Result is returned unchanged.
 */
package parking;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.okbilistkit.components.pages.find.parking.ParkingProductSelectionPageComponent;

/**
 * Actions that can be performed on the ParkingProductSelectionPageComponent
 */
public final class ParkingSelectionSupplier implements Component.Supplier {
    // Selects which supplier get() runs.
    public final int type;
    public final ParkingProductSelectionPageComponent parkingProductSelectionPageComponent;
    /**
     * Forwarded unchanged to both page calls; nothing here checks or interprets it.
     */
    public final int value;

    /**
     * type is not range-checked, so any value besides 0 makes get() request extend durations.
     */
    public ParkingSelectionSupplier(ParkingProductSelectionPageComponent parkingProductSelectionPageComponent, int value, int type) {
        this.type = type;
        this.parkingProductSelectionPageComponent = parkingProductSelectionPageComponent;
        this.value = value;
    }

    @Override
    public final Result get(Promise promise) {
        switch (this.type) {
            case 0:
                return ParkingProductSelectionPageComponent.invokeSuggestedParkingDurations(this.parkingProductSelectionPageComponent, this.value, promise);
            default:
                return ParkingProductSelectionPageComponent.invokeSuggestedParkingExtendDurations(this.parkingProductSelectionPageComponent, this.value, promise);
        }
    }
}
