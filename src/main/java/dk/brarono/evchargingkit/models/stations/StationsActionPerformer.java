/*
 * Packs one deferred action as a Performer: each constructor fixes a kind from 0 to 9 and stores a
 * target component, a payload and an int, and perform() dispatches on kind to the matching static
 * request method of the target's class. Most kinds carry a Promise as payload for the callee; kind
 * 8 carries a Date instead. Kind 4 runs inline: it reads the device from a DradaZaComponent2,
 * saves it with a DradaZaRequest built from the int, and on a returned device updates the
 * component's device store and listener before settling the promise.
 */
package dk.brarono.evchargingkit.models.stations;

import app.cardstate.DradaZaRequest;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.handleable.exception.HandleableException;
import dk.brarono.okbilistkit.components.models.coop.DradaZaComponent;
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaComponentV2;
import dk.brarono.okbilistkit.components.pages.user.sponsor.SponsorSupportPopoverPageComponent;
import dk.brarono.okdevicekit.DeviceError;
import dk.brarono.okdevicekit.entities.Device;
import dk.brarono.okdevicekit.entities.errors.DradaZaError;
import dk.brarono.okstationskit.models.OKStationsComponent;
import dk.brarono.okstationskit.models.stations.StationsComponent;
import dk.brarono.okstationskit.models.stations.mega_stations.MegaStationsComponent;

import java.util.Date;

import app.device.DeviceRepository;

import oh.m_2;

import app.dradaza.DradaZaComponent2;

import torsaria.UIComponents.ParkingProductEndTimeValidationProviderComponent;
import torsaria.UIComponents.PumpOpenProviderComponent;

/**
 * Общий performer: {@code kind} выбирает действие над {@code target} с {@code payload} и {@code index}.
 */
public final class StationsActionPerformer implements Performer {
    /**
     * Selects the branch in perform(); only the constructors set it, one fixed value per overload.
     */
    public final int kind;
    /**
     * perform() casts this back to the component type accepted by the constructor of the same
     * kind.
     */
    public final Object target;
    /**
     * The Promise handed to the callee for every kind except 8, where it is the Date to validate.
     */
    public final Object payload;
    /**
     * Int forwarded to the callee; the constructors name it okId, trainCount, membership index or
     * spot depending on kind.
     */
    public final int index;

    /**
     * Kind 1; unlike the other constructors it takes the index first.
     */
    public StationsActionPerformer(int index, DradaZaComponent component, Promise response) {
        kind = 1;
        this.index = index;
        target = component;
        payload = response;
    }

    public StationsActionPerformer(EVChargingStationsComponent component, Promise response, int okId) {
        kind = 0;
        target = component;
        payload = response;
        index = okId;
    }

    @Override
    public final void perform() {
        switch (kind) {
            case 0:
                EVChargingStationsComponent.performIndexedRequest((EVChargingStationsComponent) target, (Promise) payload, index);
                return;
            case 1:
                DradaZaComponent.performMembershipRequest(index, (DradaZaComponent) target, (Promise) payload);
                return;
            case 2:
                BradaRaComponentV2.performBradaRaRequest((BradaRaComponentV2) target, (Promise) payload, index);
                return;
            case 3:
                SponsorSupportPopoverPageComponent.performSponsorSupportRequest((SponsorSupportPopoverPageComponent) target, index, (Promise) payload);
                return;
            case 4:
                {
                    DradaZaComponent2 component = (DradaZaComponent2) target;
                    Promise promise = (Promise) payload;
                    int membershipIndex = index;
                    m_2.f(component, "this$0");
                    m_2.f(promise, "$response");
                    // First step of kind 4: a device error and a missing device both reject with
                    // errorAddingDradaZa, so the save below only runs with a device in hand.
                    Result<Device, DeviceError> result = component.deviceComponent.getDevice().waitForResult();
                    if (result.getError() != null) {
                        HandleableException e = new DradaZaError.errorAddingDradaZa();
                        // The replacement error keeps the device error's handled flag; the
                        // no-device branch below has no source error and leaves the flag as
                        // constructed.
                        e.setHandled(result.getError().isHandled());
                        promise.returnError(e);
                    } else if (result.getValue() == null) {
                        promise.returnError(new DradaZaError.errorAddingDradaZa());
                    } else {
                        DeviceRepository repository = component.deviceRepository;
                        // The save gets a request carrying this performer's membership index plus
                        // the fetched device; its own result decides the outcome from here.
                        DradaZaRequest request = new DradaZaRequest(membershipIndex);
                        Object value = result.getValue();
                        m_2.e(value, "deviceResult.value");
                        Result<Device, DeviceError> saveResult = repository.save(request, (Device) value).waitForResult();
                        if (saveResult.getError() != null) {
                            // Невалидное устройство: сбрасываем закэшированное
                            if ((DeviceError) saveResult.getError() instanceof DeviceError.invalidDevice) {
                                component.deviceStore.clearCache();
                            }
                            // Whether or not the cache was cleared, a save failure rejects with
                            // errorAddingDradaZa carrying the save error's handled flag.
                            HandleableException e = new DradaZaError.errorAddingDradaZa();
                            e.setHandled(saveResult.getError().isHandled());
                            promise.returnError(e);
                        } else {
                            Device savedDevice = saveResult.getValue();
                            // A successful save that returns no device still resolves the promise,
                            // only without touching the store or the listener.
                            if (savedDevice != null) {
                                // The device is stored before the listener is called, so the store
                                // already holds it when onDeviceChanged runs.
                                component.deviceStore.storeDevice(savedDevice);
                                component.deviceListener.onDeviceChanged(savedDevice);
                            }
                            // Success resolves with null; no device reaches callers through the
                            // promise.
                            promise.returnValue(null);
                        }
                    }
                    return;
                }
            case 5:
                OKStationsComponent.performOkStationsRequest((OKStationsComponent) target, index, (Promise) payload);
                return;
            case 6:
                StationsComponent.performStationRequest((StationsComponent) target, (Promise) payload, index);
                return;
            case 7:
                MegaStationsComponent.performMegaStationRequest((MegaStationsComponent) target, (Promise) payload, index);
                return;
            case 8:
                // Kind 8 passes the Date payload and the index instead of a Promise.
                ParkingProductEndTimeValidationProviderComponent.validateEndTime((ParkingProductEndTimeValidationProviderComponent) target, (Date) payload, index);
                return;
            // Serves kind 9, set only by the PumpOpenProviderComponent constructor.
            default:
                PumpOpenProviderComponent.performPumpOpenRequest((PumpOpenProviderComponent) target, index, (Promise) payload);
        }
    }

    /**
     * Kind 2; the int is forwarded as the last argument.
     */
    public StationsActionPerformer(BradaRaComponentV2 component, Promise response, int trainCount) {
        kind = 2;
        target = component;
        payload = response;
        index = trainCount;
    }

    /**
     * Kind 3; the callee takes the index before the promise.
     */
    public StationsActionPerformer(SponsorSupportPopoverPageComponent component, int spot, Promise ready) {
        kind = 3;
        target = component;
        index = spot;
        payload = ready;
    }

    /**
     * Kind 5; forwarded as target, index, promise.
     */
    public StationsActionPerformer(OKStationsComponent component, int spot, Promise ready) {
        kind = 5;
        target = component;
        index = spot;
        payload = ready;
    }

    /**
     * Kind 6; forwarded as target, promise, index.
     */
    public StationsActionPerformer(StationsComponent component, Promise ready, int spot) {
        kind = 6;
        target = component;
        payload = ready;
        index = spot;
    }

    /**
     * Kind 7; forwarded as target, promise, index.
     */
    public StationsActionPerformer(MegaStationsComponent component, Promise ready, int spot) {
        kind = 7;
        target = component;
        payload = ready;
        index = spot;
    }

    /**
     * Kind 4, the one kind perform() runs inline instead of forwarding.
     */
    public StationsActionPerformer(DradaZaComponent2 component, Promise ready, int spot) {
        kind = 4;
        target = component;
        payload = ready;
        index = spot;
    }

    /**
     * Kind 8; payload holds the Date, not a Promise.
     */
    public StationsActionPerformer(ParkingProductEndTimeValidationProviderComponent component, Date value, int spot) {
        kind = 8;
        target = component;
        payload = value;
        index = spot;
    }

    /**
     * Kind 9, reached through the default branch of perform().
     */
    public StationsActionPerformer(PumpOpenProviderComponent component, int spot, Promise ready) {
        kind = 9;
        target = component;
        index = spot;
        payload = ready;
    }
}
