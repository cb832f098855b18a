/*
 * Wraps a HardcodedParkingAreasCacheComponent as a Component.Supplier. Depending on kind, its
 * get() either stores an empty parking-area list or reads the stored areas, blocking until the
 * component answers.
 */
package app.parking.cache;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.okbilistkit.components.models.parking.hardcoded_components.HardcodedParkingAreasCacheComponent;

public final class ParkingAreasCacheSupplier implements Component.Supplier {

    // Selects which body of the component this supplier runs.
    public final int kind;
    public final HardcodedParkingAreasCacheComponent component;

    public ParkingAreasCacheSupplier(HardcodedParkingAreasCacheComponent component, int kind) {
        this.kind = kind;
        this.component = component;
    }

    @Override
    public final Result get(Promise promise) {
        // Only 0 persists the empty list; every other kind, negative ones included, reads
        // parkingAreas.
        switch (this.kind) {
            case 0:
                return this.component.persist(java.util.Collections.emptyList()).waitForResult();
            default:
                return this.component.parkingAreas().waitForResult();
        }
    }
}
