/*
 * Holds a receiver, an argument, a boolean and a fourth value, and runs one instance method on the
 * receiver when run() is called. For kinds 0, 1, 2 and 4, the called method returns a result that
 * is chained with done and fail. Its value is then passed to the stored Promise's returnValue, and
 * its error to returnError. Kind 3 makes a direct call and chains nothing.
 */
package app.actions;

import dk.brarono.componentkit2.Promise;
import dk.brarono.okbilistkit.components.models.device.vehicles.EditVehicleDetailsProvider;
import dk.brarono.okdevicekit.entities.Vehicle;
import dk.brarono.parkingkit.entities.ParkingSessionResponse;

import app.actions2.GeoPoint;

import java.util.List;

import shape.dk.okbil.pages.find.MapViewModel;
import shape.dk.okbil.pages.find.ev_charging.MapEVChargingViewModel;

import torsaria.UIComponents.ParkingProductSelectionProviderComponent;
import torsaria.UIComponents.ParkingProgressProviderComponent;
import torsaria.flowcomponents.parking.product_selection.initial_product.ParkingProductInitialProduct;

public final class DeferredTaskRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object arg;
    public final boolean flag;
    /**
     * This field holds a Promise for kinds 0, 1, 2 and 4, and a ParkingProductInitialProduct for
     * kind 3.
     */
    public final Object promise;

    @Override
    public final void run() {
        switch (kind) {
            // The method reference binds its receiver after vehicleDetails has already been
            // called. A null promise therefore throws NullPointerException once that work has
            // started. The same holds for kinds 1, 2 and 4.
            case 0: {
                ((EditVehicleDetailsProvider) target).vehicleDetails((Vehicle) arg, flag).done(((Promise) promise)::returnValue).fail(((Promise) promise)::returnError);
                break;
            }
            case 1: {
                ((MapViewModel) target).doZoomToUserCentered((GeoPoint) arg, flag).done(((Promise) promise)::returnValue).fail(((Promise) promise)::returnError);
                break;
            }
            case 2: {
                ((MapEVChargingViewModel) target).showChargingLocations((List) arg, flag).done(((Promise) promise)::returnValue).fail(((Promise) promise)::returnError);
                break;
            }
            // Kind 3 passes the fourth field as the initial product argument and keeps no result.
            case 3: {
                ((ParkingProductSelectionProviderComponent) target).initiating((String) arg, (ParkingProductInitialProduct) promise, flag);
                break;
            }
            // Covers kind 4, the highest value any constructor sets.
            default: {
                ((ParkingProgressProviderComponent) target).sessionProgress((ParkingSessionResponse) arg, flag).done(((Promise) promise)::returnValue).fail(((Promise) promise)::returnError);
                break;
            }
        }
    }

    public DeferredTaskRunnable(EditVehicleDetailsProvider target, Vehicle arg, boolean flag, Promise promise) {
        this.kind = 0;
        this.target = target;
        this.arg = arg;
        this.flag = flag;
        this.promise = promise;
    }

    /**
     * This constructor takes the flag before the GeoPoint, unlike the others, where the argument
     * comes first.
     */
    public DeferredTaskRunnable(MapViewModel target, boolean flag, GeoPoint arg, Promise promise) {
        this.kind = 1;
        this.target = target;
        this.flag = flag;
        this.arg = arg;
        this.promise = promise;
    }

    public DeferredTaskRunnable(MapEVChargingViewModel target, List arg, boolean flag, Promise promise) {
        this.kind = 2;
        this.target = target;
        this.arg = arg;
        this.flag = flag;
        this.promise = promise;
    }

    public DeferredTaskRunnable(ParkingProductSelectionProviderComponent target, String arg, ParkingProductInitialProduct promise, boolean flag) {
        this.kind = 3;
        this.target = target;
        this.arg = arg;
        this.promise = promise;
        this.flag = flag;
    }

    public DeferredTaskRunnable(ParkingProgressProviderComponent target, ParkingSessionResponse arg, boolean flag, Promise promise) {
        this.kind = 4;
        this.target = target;
        this.arg = arg;
        this.flag = flag;
        this.promise = promise;
    }

}
