/*
 * Supplies a Result for a promise by asking the parking product selection page for data tied to a
 * product code. Type 0 asks for the vehicle, and any other type asks for the payment method. The
 * page component, product code and promise are passed to a static page method, and that method's
 * Result is returned as is.
 */
package parking;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.okbilistkit.components.pages.find.parking.ParkingProductSelectionPageComponent;

/**
 * Actions that can be performed on the ParkingProductSelectionPageComponent
 */
public final class ParkingProductCodeSupplier implements Component.Supplier {
    // Selects which supplier get() runs.
    public final int type;
    public final ParkingProductSelectionPageComponent parkingProductSelectionPageComponent;
    public final String productCode;

    /**
     * The promise is not settled here; it is handed to the page call, which is responsible for it.
     */
    @Override
    public final Result get(Promise promise) {
        switch (this.type) {
            case 0:
                return ParkingProductSelectionPageComponent.invokeVehicleWith(this.parkingProductSelectionPageComponent, this.productCode, promise);
            default:
                return ParkingProductSelectionPageComponent.invokePaymentMethodWith(this.parkingProductSelectionPageComponent, this.productCode, promise);
        }
    }
    /**
     * productCode is stored as given and passed unchanged to the page on each get call, so
     * repeated calls query the same code.
     */
    public ParkingProductCodeSupplier(ParkingProductSelectionPageComponent parkingProductSelectionPageComponent, String productCode, int type) {
        this.type = type;
        this.parkingProductSelectionPageComponent = parkingProductSelectionPageComponent;
        this.productCode = productCode;
    }
}
