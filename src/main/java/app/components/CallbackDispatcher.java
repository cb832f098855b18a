/*
 * Routes one notified value to one of thirty target types through a single Consumer type. Each
 * constructor pairs its target with a fixed kind number from 0 to 29, and consume switches on that
 * number to cast the target and the value to the types that case expects and hand them on. Kinds 0
 * to 2 update AppModeComponent, ContactPhoneComponent and ThemeComponent directly while holding
 * that component's monitor; the other kinds either act inline or forward to a static handler on
 * the target's class.
 */
package app.components;

import android.graphics.Color;

import dh.q;

import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.evchargingkit.entities.errors.EVChargingLocationsError;
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponent;
import dk.brarono.okbilistkit.components.models.parking.ReceiptNoteRequestError;
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface;
import dk.brarono.okdevicekit.entities.Vehicle;
import dk.brarono.okstationskit.models.OKStationsComponent;
import dk.brarono.okstationskit.models.stations.filter.StationsFilterComponent;
import dk.brarono.parkingkit.components.sessions.ParkingSessionsComponent;
import dk.brarono.sharedapplication.AppKind;

import eh.v_2;

import java.util.List;

import app.actions2.InputMode;
import app.actions2.LocationData;
import app.actions2.NotificationQueue;

import oh.m_2;

import app.errorhandling.ErrorMessage;
import features.FeatureState;
import app.parking.payment2.PaymentComponent;
import app.utils.AppUtilsKt;
import app.evcharging.EVChargingStationPage;

import shape.dk.okbil.pages.find.ev_charging.MapEVChargingViewModel;
import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugConnectorStatusViewModel;
import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugLocationsViewModel;
import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugSessionBackendComponentWrapper;
import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugSessionStatusViewModel;
import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugSessionsViewModel;
import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugStationsViewModel;
import shape.dk.okbil.pages.find.ev_charging.markers.EVMarkerRenderer;
import shape.dk.okbil.pages.find.ev_charging.popover.EVChargingProgressViewModel;
import shape.dk.okbil.pages.find.ev_charging.popover.EVChargingStationViewModel;
import shape.dk.okbil.pages.find.ev_charging.popover.nfc.EVChargingNfcPopoverViewModel;
import shape.dk.okbil.pages.find.ev_charging.popover.qr.EVChargingQrPopoverViewModel;
import shape.dk.okbil.pages.find.free_ev_charging.FreeEVPopoverViewModel;
import shape.dk.okbil.pages.find.map.OnboardingLoginViewModel;
import shape.dk.okbil.pages.find.parking.popover.ParkingProgressProviderViewModel;
import shape.dk.okbil.pages.find.parking.popover.PurchaseReceiptNoteProviderViewModel;
import shape.dk.okbil.pages.find.permissions.LocationPermissionRequestViewModel;
import shape.dk.okbil.pages.find.point_of_interest_card.components.PointOfInterestCardPageComponent;
import shape.dk.okbil.pages.find.point_of_interest_card.ui.PointOfInterestCardViewModel;
import shape.dk.okbil.pages.find.process_indicator.ProcessIndicatorViewModel;
import shape.dk.okbil.pages.find.process_indicator.state.ProcessIndicatorPage;

import torsaria.flowcomponents.station.pump.PaymentMethodType;

public final class CallbackDispatcher implements Consumer {

    /**
     * Selects the switch case in consume and is set only by the constructors, each to a distinct
     * value. A new target type needs both a new number and a matching case, since any unmatched
     * number falls into the default branch and fails its cast to ProcessIndicatorViewModel.
     */
    public final int kind;
    /**
     * Declared as Object so one field serves every constructor; consume casts it back according to
     * kind, which keeps each cast in step with the constructor that stored it.
     */
    public final Object target;

    /**
     * Kind 0: the value must be an AppKind, which consume turns into the component's consumerMode
     * flag.
     */
    public CallbackDispatcher(AppModeComponent target) {
        this.kind = 0;
        this.target = target;
    }

    /**
     * Kind 1: consume writes the AppKind value into the component's mode and then calls applyMode.
     */
    public CallbackDispatcher(ContactPhoneComponent target) {
        this.kind = 1;
        this.target = target;
    }

    /**
     * Kind 2: consume sets the component's two colors and four route states from the AppKind
     * value.
     */
    public CallbackDispatcher(ThemeComponent target) {
        this.kind = 2;
        this.target = target;
    }

    public CallbackDispatcher(OKStationsComponent target) {
        this.kind = 3;
        this.target = target;
    }

    public CallbackDispatcher(StationsFilterComponent target) {
        this.kind = 4;
        this.target = target;
    }

    public CallbackDispatcher(ParkingSessionsComponent target) {
        this.kind = 5;
        this.target = target;
    }

    /**
     * Kind 6 stores a payment method type rather than a component; consume pairs it with an
     * ErrorMessage value to report a failed open to the PaymentComponent singleton.
     */
    public CallbackDispatcher(PaymentMethodType target) {
        this.kind = 6;
        this.target = target;
    }

    /**
     * Kind 7 expects LocationData values and keeps the input mode's stored location in step with
     * them.
     */
    public CallbackDispatcher(InputMode target) {
        this.kind = 7;
        this.target = target;
    }

    public CallbackDispatcher(NotificationQueue target) {
        this.kind = 8;
        this.target = target;
    }

    public CallbackDispatcher(UserCoordinatorStatusComponentInterface target) {
        this.kind = 9;
        this.target = target;
    }

    public CallbackDispatcher(MapEVChargingViewModel target) {
        this.kind = 10;
        this.target = target;
    }

    public CallbackDispatcher(EVChargingDebugConnectorStatusViewModel target) {
        this.kind = 11;
        this.target = target;
    }

    public CallbackDispatcher(EVChargingDebugLocationsViewModel target) {
        this.kind = 12;
        this.target = target;
    }

    public CallbackDispatcher(EVChargingDebugSessionBackendComponentWrapper target) {
        this.kind = 13;
        this.target = target;
    }

    public CallbackDispatcher(EVChargingDebugSessionStatusViewModel target) {
        this.kind = 14;
        this.target = target;
    }

    public CallbackDispatcher(EVChargingDebugSessionsViewModel target) {
        this.kind = 15;
        this.target = target;
    }

    public CallbackDispatcher(EVChargingDebugStationsViewModel target) {
        this.kind = 16;
        this.target = target;
    }

    public CallbackDispatcher(EVMarkerRenderer target) {
        this.kind = 17;
        this.target = target;
    }

    public CallbackDispatcher(EVChargingProgressViewModel target) {
        this.kind = 18;
        this.target = target;
    }

    public CallbackDispatcher(EVChargingStationViewModel target) {
        this.kind = 19;
        this.target = target;
    }

    public CallbackDispatcher(EVChargingNfcPopoverViewModel target) {
        this.kind = 20;
        this.target = target;
    }

    public CallbackDispatcher(EVChargingQrPopoverViewModel target) {
        this.kind = 21;
        this.target = target;
    }

    public CallbackDispatcher(FreeEVPopoverViewModel target) {
        this.kind = 22;
        this.target = target;
    }

    public CallbackDispatcher(OnboardingLoginViewModel target) {
        this.kind = 23;
        this.target = target;
    }

    public CallbackDispatcher(ParkingProgressProviderViewModel target) {
        this.kind = 24;
        this.target = target;
    }

    public CallbackDispatcher(PurchaseReceiptNoteProviderViewModel target) {
        this.kind = 25;
        this.target = target;
    }

    public CallbackDispatcher(LocationPermissionRequestViewModel target) {
        this.kind = 26;
        this.target = target;
    }

    public CallbackDispatcher(PointOfInterestCardPageComponent.PointOfInterest target) {
        this.kind = 27;
        this.target = target;
    }

    public CallbackDispatcher(PointOfInterestCardViewModel target) {
        this.kind = 28;
        this.target = target;
    }

    public CallbackDispatcher(ProcessIndicatorViewModel target) {
        this.kind = 29;
        this.target = target;
    }
    @SuppressWarnings("unchecked")
    @Override
    public final void consume(Object value) {
        // The constructor used decides which target handles the notified value.
        switch (this.kind) {
            case 0: {
                AppModeComponent component = (AppModeComponent) target;
                AppKind type = (AppKind) value;
                // Locks the component so the flag write and invalidate form one step relative to
                // its synchronized buildState, which therefore cannot read a half-applied change.
                synchronized (component) {
                    // consumer sets the flag, business clears it, and any other kind leaves it as
                    // it was; invalidate runs in every case, including a repeated value.
                    switch (type) {
                        case consumer:
                            component.consumerMode = true;
                            break;
                        case business:
                            component.consumerMode = false;
                            break;
                        default:
                            break;
                    }
                    component.invalidate();
                }
                break;
            }
            case 1: {
                ContactPhoneComponent contactPhoneComponent = (ContactPhoneComponent) target;
                AppKind t = (AppKind) value;
                // applyMode is itself synchronized on the same object; the monitor is reentrant,
                // so holding it here keeps the mode write and the derived field updates in one
                // critical section.
                synchronized (contactPhoneComponent) {
                    contactPhoneComponent.mode = t;
                    contactPhoneComponent.applyMode();
                }
                break;
            }
            case 2: {
                ThemeComponent themeComponent = (ThemeComponent) target;
                AppKind t = (AppKind) value;
                synchronized (themeComponent) {
                    // Both branches set all four states to ENABLED and differ only in the two
                    // colors; parseColor turns each #RRGGBB string into an opaque ARGB int, for
                    // example #000000 into 0xFF000000. A kind other than consumer or business
                    // changes nothing but still reaches invalidate.
                    switch (t) {
                        case consumer:
                            themeComponent.primaryColor = Color.parseColor("#FFFFFF");
                            themeComponent.secondaryColor = Color.parseColor("#000000");
                            themeComponent.firstState = FeatureState.ENABLED;
                            themeComponent.secondState = FeatureState.ENABLED;
                            themeComponent.thirdState = FeatureState.ENABLED;
                            themeComponent.fourthState = FeatureState.ENABLED;
                            break;
                        case business:
                            themeComponent.primaryColor = Color.parseColor("#00034A");
                            themeComponent.secondaryColor = Color.parseColor("#8284AB");
                            themeComponent.firstState = FeatureState.ENABLED;
                            themeComponent.secondState = FeatureState.ENABLED;
                            themeComponent.thirdState = FeatureState.ENABLED;
                            themeComponent.fourthState = FeatureState.ENABLED;
                            break;
                    }
                    themeComponent.invalidate();
                }
                break;
            }
            // Kinds 3 to 5 pass the target and the cast value to a static handler on the target's
            // own class, which does the actual handling.
            case 3:
                OKStationsComponent.handleEvStationsChanged((OKStationsComponent) target,
                    (q) value);
                break;
            case 4:
                StationsFilterComponent.forwardUpdatedStations((StationsFilterComponent) target,
                    (Result) value);
                break;
            case 5:
                ParkingSessionsComponent.onTransactionLedgerItems(
                    (ParkingSessionsComponent) target,
                    (List) value);
                break;
            case 6:
                PaymentMethodType paymentMethodType = (PaymentMethodType) this.target;
                ErrorMessage error = (ErrorMessage) value;
                // The stored type is mapped to a payment method through AppUtilsKt.cardKindOfType,
                // and the failure is sent as an OpenFailure, wrapped in a PumpAction, carrying
                // that method and the error's message text.
                PaymentComponent instance = PaymentComponent.INSTANCE;
                PaymentComponent.PaymentMethod paymentMethod =
                    AppUtilsKt.cardKindOfType(instance, paymentMethodType);
                instance.sendAction(new PaymentComponent.Action.PumpAction(
                    new PaymentComponent.Action.OpenState.OpenFailure(paymentMethod, error.message)));
                break;
            case 7:
                InputMode inputMode = (InputMode) this.target;
                LocationData locationData = (LocationData) value;
                if (!m_2.b(locationData, LocationData.Error.INSTANCE)) {
                    // Only an Update changes the stored mode, to its location; every other value
                    // leaves mode as it was.
                    if (locationData instanceof LocationData.Update) {
                        inputMode.mode = ((LocationData.Update) locationData).location;
                    }
                }
                // Sits outside both conditions, so the notifier receives every LocationData value,
                // errors included, after mode has been updated.
                inputMode.notifier.notify(locationData);
                break;
            case 8:
                NotificationQueue queue = (NotificationQueue) this.target;
                Result exceptionResult = (Result) value;
                // The Result's value is read as a list; when it is null the previous items stay in
                // place rather than being cleared.
                List notifications = (List) exceptionResult.getValue();
                if (notifications != null) {
                    queue.items = v_2.Z0(notifications);
                }
                break;
            case 9:
                UserCoordinatorStatusComponentInterface userCoordinatorStatusComponent = (UserCoordinatorStatusComponentInterface) this.target;
                // The Void value carries nothing; reaching this case is the signal, and only
                // userCoordinatorStatusComplete is called.
                Void aVoid = (Void) value;
                userCoordinatorStatusComponent.userCoordinatorStatusComplete();
                break;
            case 10:
                MapEVChargingViewModel mapEVChargingViewModel = (MapEVChargingViewModel) this.target;
                List markers = (List) value;
                MapEVChargingViewModel.presentMarkerUpdates(mapEVChargingViewModel, markers);
                break;
            // Kinds 11 to 16 feed the debug view models, each receiving a List or a Result as its
            // static handler takes.
            case 11:
                EVChargingDebugConnectorStatusViewModel.onStatusesLoaded((EVChargingDebugConnectorStatusViewModel) target,
                        (List) value);
                break;
            case 12:
                EVChargingDebugLocationsViewModel.onLocationsLoaded((EVChargingDebugLocationsViewModel) target,
                        (List) value);
                break;
            case 13:
                EVChargingDebugSessionBackendComponentWrapper.forwardNormalResult((EVChargingDebugSessionBackendComponentWrapper) target,
                        (Result) value);
                break;
            case 14:
                EVChargingDebugSessionStatusViewModel.forwardLoadFinished((EVChargingDebugSessionStatusViewModel) target,
                        (Result) value);
                break;
            case 15:
                EVChargingDebugSessionsViewModel.forwardSessionsLoaded((EVChargingDebugSessionsViewModel) target,
                        (List) value);
                break;
            case 16:
                EVChargingDebugStationsViewModel.onStationsStreamed((EVChargingDebugStationsViewModel) target,
                        (List) value);
                break;
            // Kind 17 casts the value to dh.g_2 and hands it to the marker renderer unchanged.
            case 17:
                EVMarkerRenderer.handleMarkerPair((EVMarkerRenderer) target,
                        (dh.g_2) value);
                break;
            // Kinds 18 to 28 follow the same forwarding pattern; only the value type differs per
            // case, ranging over String, Boolean, page, vehicle, permission and error types.
            case 18:
                EVChargingProgressViewModel.setHeaderTitle((EVChargingProgressViewModel) target,
                        (String) value);
                break;
            case 19:
                EVChargingStationViewModel.onPageLoaded((EVChargingStationViewModel) target,
                        (EVChargingStationPage) value);
                break;
            case 20:
                EVChargingNfcPopoverViewModel.onUrlResolved((EVChargingNfcPopoverViewModel) target,
                        (String) value);
                break;
            case 21:
                EVChargingQrPopoverViewModel.onUrlError((EVChargingQrPopoverViewModel) target,
                        (Exception) value);
                break;
            case 22:
                FreeEVPopoverViewModel.handleStopResult((FreeEVPopoverViewModel) target,
                        (Result) value);
                break;
            case 23:
                OnboardingLoginViewModel.showLoginCardOnInit((OnboardingLoginViewModel) target,
                        (Boolean) value);
                break;
            case 24:
                ParkingProgressProviderViewModel.handleVehicleLoaded((ParkingProgressProviderViewModel) target,
                        (Vehicle) value);
                break;
            case 25:
                PurchaseReceiptNoteProviderViewModel.showQuickNoteSaveError((PurchaseReceiptNoteProviderViewModel) target,
                        (ReceiptNoteRequestError) value);
                break;
            case 26:
                LocationPermissionRequestViewModel.handlePermissionChange((LocationPermissionRequestViewModel) target,
                        (LocationPermissionComponent.LocationPermission) value);
                break;
            case 27:
                PointOfInterestCardPageComponent.logChargingLocationError((PointOfInterestCardPageComponent.PointOfInterest) target,
                        (EVChargingLocationsError) value);
                break;
            case 28:
                PointOfInterestCardViewModel.applyPage((PointOfInterestCardViewModel) target,
                        (PointOfInterestCardPageComponent.Page) value);
                break;
            // Serves kind 29, the last number a constructor sets; any unlisted kind would also
            // land here and fail the target cast.
            default:
                ProcessIndicatorViewModel.applyCurrentPage((ProcessIndicatorViewModel) target,
                        (ProcessIndicatorPage) value);
                break;
        }
    }
}
