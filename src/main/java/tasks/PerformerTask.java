/*
 * Packs any one of eleven deferred actions into a single Performer. Each constructor records a
 * kind tag from 0 to 10 along with a target, a boolean flag and an argument. perform switches on
 * kind, casts those fields back to the types that constructor took, and calls the matching static
 * handler. Kind 1 holds its logic inline: it pulls a device from a remote service using the
 * locally stored device's id, and reports the outcome through the caller's Promise. All four
 * fields are final, so a task repeats the same action each time perform runs.
 */
package tasks;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.feature_flags.DispatchingConsumer;
import dk.brarono.okbilistkit.components.models.parking.areas.ParkingAreaRequestComponent;
import dk.brarono.okdevicekit.DeviceError;
import dk.brarono.okdevicekit.entities.Device;

import java.util.List;

import app.device.DeviceFacadeComponent;

import app.callbacks2.CallbackConsumer;

import logging.Logger2;

import shape.dk.okbil.pages.find.ev_charging.markers.EVMarkerComponent;
import shape.dk.okbil.pages.find.state_machines.MapInteractionStateMachine;
import shape.dk.okbil.pages.find.station.popover.wash.WashStartedProviderComponent;

import torsaria.UIComponents.ParkingExtendProductSelectionProviderComponent;
import torsaria.UIComponents.ParkingProductSelectionProviderComponent;
import torsaria.UIComponents.VehicleInformationProviderComponent;
import torsaria.flowcomponents.ParkingProduct;
import torsaria.flowcomponents.parking.extend.end_time_selection.ParkingProductExtendEndTimeSelectionComponent;
import torsaria.flowcomponents.parking.product_selection.ParkingProductSelectionComponent;
import torsaria.flowcomponents.parking.product_selection.end_time_selection.ParkingProductEndTimeSelectionComponent;
import torsaria.paymentauthorization.garnolor.providers.GarnoLorVehicleProviderVehicle;

public final class PerformerTask implements Performer {
    /**
     * Selects the branch in perform. Values 0 to 9 have their own cases, and any other value,
     * which means 10 here, reaches default.
     */
    public final int kind;
    /**
     * The object the action runs on, typed as Object so one class can serve every kind.
     */
    public final Object target;
    /**
     * Passed to each handler. For kind 1 it means force, which bypasses the recent-pull check.
     */
    public final boolean flag;
    /**
     * Holds a Promise, a List, a ParkingProduct or a vehicle, depending on kind.
     */
    public final Object argument;

    // 0: ParkingAreaRequestComponent
    public PerformerTask(ParkingAreaRequestComponent target, boolean b, Promise argument) {
        this.kind = 0; 
        this.target = target; this.flag = b; this.argument = argument; }

    // 1: Device pull
    public PerformerTask(boolean flag, DeviceFacadeComponent target, Promise response) {
        this.kind = 1; 
        this.flag = flag; this.target = target; this.argument = response;
    }

    // 2: EV markers
    public PerformerTask(EVMarkerComponent target, List list, boolean b) {
        this.kind = 2; 
        this.target = target; this.argument = list; this.flag = b;
    }

    // 3: MapInteractionStateMachine
    public PerformerTask(MapInteractionStateMachine target, boolean b, List list) {
        this.kind = 3; 
        this.target = target; this.flag = b; this.argument = list;
    }

    // 4: WashStartedProviderComponent
    public PerformerTask(WashStartedProviderComponent target, boolean b, Promise argument) {
        this.kind = 4; 
        this.target = target; this.flag = b; this.argument = argument;
    }

    // 5: ParkingExtendProductSelectionProviderComponent
    public PerformerTask(ParkingExtendProductSelectionProviderComponent target, ParkingProduct p, boolean b) {
        this.kind = 5; 
        this.target = target; this.argument = p; this.flag = b;
    }

    // 6: ParkingProductSelectionProviderComponent
    public PerformerTask(ParkingProductSelectionProviderComponent target, ParkingProduct p, boolean b) {
        this.kind = 6; 
        this.target = target; this.argument = p; this.flag = b;
    }

    // 7: VehicleInformationProviderComponent
    public PerformerTask(VehicleInformationProviderComponent target, GarnoLorVehicleProviderVehicle v, boolean b) {
        this.kind = 7; 
        this.target = target; this.argument = v; this.flag = b;
    }

    // 8: ParkingProductExtendEndTimeSelectionComponent
    public PerformerTask(ParkingProductExtendEndTimeSelectionComponent target, ParkingProduct p, boolean b) {
        this.kind = 8; 
        this.target = target; this.argument = p; this.flag = b;
    }

    // 9: ParkingProductSelectionComponent
    public PerformerTask(ParkingProductSelectionComponent target, ParkingProduct p, boolean b) {
        this.kind = 9; 
        this.target = target; this.argument = p; this.flag = b;
    }

    // 10: ParkingProductEndTimeSelectionComponent
    public PerformerTask(ParkingProductEndTimeSelectionComponent target, ParkingProduct p, boolean b) {
        this.kind = 10; 
        this.target = target; this.argument = p; this.flag = b;
    }

    @Override
    public final void perform() {
        // Each cast relies on the kind set by the constructor that stored these fields. A mismatch
        // would throw ClassCastException.
        switch (kind) {
            case 0:
                ParkingAreaRequestComponent.fetchParkingAreas((ParkingAreaRequestComponent) target, flag, (Promise) argument);
                break;
            case 1: {
                Promise response = (Promise) argument;
                boolean force = flag;
                DeviceFacadeComponent facade = (DeviceFacadeComponent) target;
                // Unless forced, a pull while the cache is still unexpired is refused with an
                // unknown error. For example, flag false with a fresh cache makes no service call
                // at all.
                if (!force && !facade.cache.isExpired()) {
                    Logger2.log("[DeviceKT] Won't pull device because we pulled recently.");
                    response.returnError(new DeviceError.unknown());
                    break;
                }
                // The pull needs the stored device's id. With no stored device, the caller gets an
                // error and nothing is sent to the service.
                Device device2 = (Device) facade.dependencies.localStore().device().waitForResult().getValue();
                if (device2 == null) {
                    Logger2.log("[DeviceKT] Failed to pull device. Cache empty.");
                    response.returnError(new DeviceError.unknown());
                    break;
                }
                // While pending is false, the observer is handed the stored device once and
                // pending is set, so later pulls skip this notice.
                if (!facade.pending) {
                    facade.dependencies.deviceObserver().onDevice(device2);
                    facade.pending = true;
                }
                // A fresh promise for each pull sends its value to DispatchingConsumer and its
                // error to CallbackConsumer, both on facade.executor. Both carry the caller's
                // response so the final outcome reaches it. The handlers are attached before pull
                // is invoked.
                Promise promise = new Promise();
                Logger2.log("[DeviceKT] pulled device");
                promise.onValue(new DispatchingConsumer(device2, facade, response), facade.executor).onError(new CallbackConsumer(facade, response), facade.executor);
                facade.dependencies.service().devices().pull(device2.deviceId, promise);
                break;
            }
            case 2:
                EVMarkerComponent.evaluateLocationsAction((EVMarkerComponent) target, (List) argument, flag);
                break;
            case 3:
                MapInteractionStateMachine.forwardNewEVChargingLocationsList((MapInteractionStateMachine) target, flag, (List) argument);
                break;
            case 4:
                WashStartedProviderComponent.resolveWashStarted((WashStartedProviderComponent) target, flag, (Promise) argument);
                break;
            case 5:
                ParkingExtendProductSelectionProviderComponent.productOnMainThread((ParkingExtendProductSelectionProviderComponent) target, (ParkingProduct) argument, flag);
                break;
            case 6:
                ParkingProductSelectionProviderComponent.dispatchProduct((ParkingProductSelectionProviderComponent) target, (ParkingProduct) argument, flag);
                break;
            case 7:
                VehicleInformationProviderComponent.scheduleVehicleSelection((VehicleInformationProviderComponent) target, (GarnoLorVehicleProviderVehicle) argument, flag);
                break;
            case 8:
                ParkingProductExtendEndTimeSelectionComponent.dispatchProduct((ParkingProductExtendEndTimeSelectionComponent) target, (ParkingProduct) argument, flag);
                break;
            case 9:
                ParkingProductSelectionComponent.applyProductSelection((ParkingProductSelectionComponent) target, (ParkingProduct) argument, flag);
                break;
            // Covers kind 10 and any other value, since only kinds 0 to 9 have their own cases.
            default:
                ParkingProductEndTimeSelectionComponent.invokeProductSelected((ParkingProductEndTimeSelectionComponent) target, (ParkingProduct) argument, flag);
                break;
        }
    }
}
