/*
 * Runs one of many component actions through a single Performer type. Each constructor stores its
 * argument in target and fixes actionIndex; perform switches on that index, casts target back to
 * the matching type and runs one action. Most actions pass the target to a static method of its
 * own class, while indexes 9, 14 and 16 to 20 are written inline: subscribing observers, stopping
 * location updates, replaying queued location points, cancelling a charging flow and dismissing a
 * dialog. The index and the stored type must stay paired, because a mismatch fails at the cast in
 * perform.
 */
package app.raltanix;

import android.util.Log;

import consumers.ComponentConsumer;

import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.user.login.UserLoginObserverComponent;
import dk.brarono.okbilistkit.components.models.user.store.local_user_settings.UserStoreLocalSettingsServiceProviderComponent;
import dk.brarono.okbilistkit.components.models.user.validation.UserValidationMonitorComponent;
import dk.brarono.okbilistkit.components.models.vehicles.SharedVehicleListComponent;
import dk.brarono.okbilistkit.components.models.vehicles.add_vehicle.AddVehicleStatusComponent;
import dk.brarono.okbilistkit.components.pages.find.parking.search.ParkingAddressSearchPageComponent;
import dk.brarono.okbilistkit.components.pages.messages.MessagesPageComponent;
import dk.brarono.okbilistkit.components.pages.user.vehicles.VehiclesPageComponent;
import dk.brarono.okbilistkit.components.pages.user_login.UserPageComponent;
import dk.brarono.okbilistkit.network.emulator.ElvoNexComponent;
import dk.brarono.okstationskit.models.stations.filter.StationsFilterComponent;
import dk.brarono.parkingkit.components.sessions.ParkingSessionsCacheComponent;

import app.find.state.ActiveStateComponent;
import app.device.DeviceCache;
import app.actions2.GeoPoint;
import app.actions2.InputMode;
import app.actions2.LocationData;
import app.actions2.LocationUpdatesManager;
import app.actions2.NotificationQueue;
import app.components.CallbackDispatcher;
import app.context.ContextComponent;
import app.context.ObserverCallback;
import app.context.UserContextUpdater;
import app.context.UserSettingsObserverTask;
import app.parking.flow.DialogHolder;
import app.parking.payment2.AnalyticsListener;
import app.parking.payment2.PaymentComponent;
import app.evcharging.EVChargingDialogComponent;

import logging.Logger2;

import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugSessionBackendComponent;
import shape.dk.okbil.pages.find.ev_charging.markers.EVMarkerComponent;
import shape.dk.okbil.pages.find.ev_charging.sessions.AppEVChargingSessionStatusBackendComponent;
import shape.dk.okbil.pages.find.nearby_services.NearbyServicesComponent;
import shape.dk.okbil.pages.find.parking.notification.MobilePayTransactionComponentNotificationComponent;
import shape.dk.okbil.pages.find.station.popover.wash.WashStartedProviderComponent;
import shape.dk.okbil.pages.new_onboarding.components.page.OnboardingFindMapViewPageComponent;
import shape.dk.okbil.pages.user.payment.payment_card.add.web.AddPaymentCardDetailsProvider;

import torsaria.UIComponents.PinProviderComponent;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public final class ComponentActionPerformer implements Performer {

    // Selects which action perform() runs on the target
    public final int actionIndex;

    /**
     * Held as Object so one field serves every constructor; only the constructors set it together
     * with actionIndex, which keeps each index paired with the type its case casts to.
     */
    public final Object target;

    /**
     * The index numbers are keys into perform's switch, not positions, so declaration order need
     * not follow them: StationsFilterComponent gets 12 before ActiveStateComponent gets 9.
     */
    public ComponentActionPerformer(UserLoginObserverComponent userLoginObserverComponent) {
        actionIndex = 0;

        this.target = userLoginObserverComponent;
    }

    public ComponentActionPerformer(UserStoreLocalSettingsServiceProviderComponent userStoreLocalSettingsServiceProviderComponent) {
        actionIndex = 1;

        this.target = userStoreLocalSettingsServiceProviderComponent;
    }

    public ComponentActionPerformer(UserValidationMonitorComponent userValidationMonitorComponent) {
        actionIndex = 2;

        this.target = userValidationMonitorComponent;
    }

    public ComponentActionPerformer(SharedVehicleListComponent sharedVehicleListComponent) {
        actionIndex = 3;

        this.target = sharedVehicleListComponent;
    }

    public ComponentActionPerformer(AddVehicleStatusComponent addVehicleStatusComponent) {
        actionIndex = 4;

        this.target = addVehicleStatusComponent;
    }

    public ComponentActionPerformer(ParkingAddressSearchPageComponent parkingAddressSearchPageComponent) {
        actionIndex = 5;

        this.target = parkingAddressSearchPageComponent;
    }

    public ComponentActionPerformer(MessagesPageComponent messagesPageComponent) {
        actionIndex = 6;

        this.target = messagesPageComponent;
    }

    public ComponentActionPerformer(VehiclesPageComponent vehiclesPageComponent) {
        actionIndex = 7;

        this.target = vehiclesPageComponent;
    }

    public ComponentActionPerformer(UserPageComponent userPageComponent) {
        actionIndex = 8;

        this.target = userPageComponent;
    }
    public ComponentActionPerformer(StationsFilterComponent stationsFilterComponent) {
        actionIndex = 12;

        this.target = stationsFilterComponent;
    }

    public ComponentActionPerformer(ParkingSessionsCacheComponent parkingSessionsCacheComponent) {
        actionIndex = 13;

        this.target = parkingSessionsCacheComponent;
    }


    public ComponentActionPerformer(ActiveStateComponent activeStateComponent) {
        actionIndex = 9;

        this.target = activeStateComponent;
    }


    public ComponentActionPerformer(ElvoNexComponent elvoNexComponent) {
        actionIndex = 10;

        this.target = elvoNexComponent;
    }

    public ComponentActionPerformer(LocationUpdatesManager locationUpdatesManager) {
        actionIndex = 16;

        this.target = locationUpdatesManager;
    }

    public ComponentActionPerformer(InputMode inputMode) {
        actionIndex = 17;

        this.target = inputMode;
    }

    public ComponentActionPerformer(NotificationQueue notificationQueue) {
        actionIndex = 18;

        this.target = notificationQueue;
    }

    public ComponentActionPerformer(EVChargingDebugSessionBackendComponent evChargingDebugSessionBackendComponent) {
        actionIndex = 21;

        this.target = evChargingDebugSessionBackendComponent;
    }

    public ComponentActionPerformer(EVMarkerComponent evMarkerComponent) {
        actionIndex = 22;

        this.target = evMarkerComponent;
    }

    public ComponentActionPerformer(AppEVChargingSessionStatusBackendComponent appEVChargingSessionStatusBackendComponent) {
        actionIndex = 23;

        this.target = appEVChargingSessionStatusBackendComponent;
    }

    public ComponentActionPerformer(NearbyServicesComponent nearbyServicesComponent) {
        actionIndex = 24;

        this.target = nearbyServicesComponent;
    }

    public ComponentActionPerformer(MobilePayTransactionComponentNotificationComponent notificationComponent) {
        actionIndex = 25;

        this.target = notificationComponent;
    }

    public ComponentActionPerformer(WashStartedProviderComponent washStartedProviderComponent) {
        actionIndex = 26;

        this.target = washStartedProviderComponent;
    }

    public ComponentActionPerformer(OnboardingFindMapViewPageComponent onboardingFindMapViewPageComponent) {
        actionIndex = 27;

        this.target = onboardingFindMapViewPageComponent;
    }

    public ComponentActionPerformer(AddPaymentCardDetailsProvider addPaymentCardDetailsProvider) {
        actionIndex = 28;

        this.target = addPaymentCardDetailsProvider;
    }

    /**
     * Index 29 has no case of its own; perform reaches it through default, which casts target to
     * PinProviderComponent.
     */
    public ComponentActionPerformer(PinProviderComponent pinProviderComponent) {
        actionIndex = 29;

        this.target = pinProviderComponent;
    }

    /**
     * ContextComponent, DialogHolder and EVChargingDialogComponent take 14, 19 and 20, filling
     * gaps between earlier indexes, while 11 and 15 are assigned by no constructor.
     */
    public ComponentActionPerformer(ContextComponent contextComponent) {
        actionIndex = 14;

        this.target = contextComponent;
    }

    public ComponentActionPerformer(DialogHolder dialogHolder) {
        actionIndex = 19;

        this.target = dialogHolder;
    }

    public ComponentActionPerformer(EVChargingDialogComponent evChargingDialogComponent) {
        actionIndex = 20;

        this.target = evChargingDialogComponent;
    }

    /**
     * Nothing here records that an action has run; case 16 checks isUpdating and case 14 cancels
     * its previous timer, while the other cases act again on every call.
     */
    @Override
    public final void perform() {
        switch (actionIndex) {
            // Cases 0 to 8, 10, 12, 13 and 21 to 28 only hand the cast target to a static method
            // of its own class; the inline cases carry their logic here.
            case 0:
                UserLoginObserverComponent.startObservingLogin((UserLoginObserverComponent) target);
                return;

            case 1:
                UserStoreLocalSettingsServiceProviderComponent.loadLocalSettings((UserStoreLocalSettingsServiceProviderComponent) target);
                return;

            case 2:
                UserValidationMonitorComponent.startMonitoring((UserValidationMonitorComponent) target);
                return;

            case 3:
                SharedVehicleListComponent.observeSharedVehicles((SharedVehicleListComponent) target);
                return;

            case 4:
                AddVehicleStatusComponent.observeStatus((AddVehicleStatusComponent) target);
                return;

            case 5:
                ParkingAddressSearchPageComponent.observeSearch((ParkingAddressSearchPageComponent) target);
                return;

            case 6:
                MessagesPageComponent.observeMessages((MessagesPageComponent) target);
                return;

            case 7:
                VehiclesPageComponent.observeVehicles((VehiclesPageComponent) target);
                return;

            case 8:
                UserPageComponent.observeUser((UserPageComponent) target);
                return;

            case 10:
                ElvoNexComponent.startEmulator((ElvoNexComponent) target);
                return;

            case 12:
                StationsFilterComponent.observeFilter((StationsFilterComponent) target);
                return;

            case 13:
                ParkingSessionsCacheComponent.observeSessions((ParkingSessionsCacheComponent) target);
                return;

            case 9:
                ActiveStateComponent activeStateComponent = ((ActiveStateComponent) target);
                // Subscribes to the host's state provider; each state notification runs on the
                // component's own executor and is delivered to a ComponentConsumer wrapping the
                // same component.
                activeStateComponent.host.stateProvider.observeState().onNotification(activeStateComponent.getExecutor(), new ComponentConsumer(activeStateComponent));
                return;

            case 16:
                LocationUpdatesManager locationUpdatesManager = (LocationUpdatesManager)target;

                // terminateAction is cleared even when updates are already stopped, so the
                // reference is dropped on every run.
                locationUpdatesManager.terminateAction = null;
                // removeUpdates is called only while isUpdating is true and the flag is reset
                // afterwards, so running this twice removes the callback once.
                if (locationUpdatesManager.isUpdating) {
                    Log.d("LocationKit", "terminateLocationUpdates");
                    locationUpdatesManager.locationSource.removeUpdates(locationUpdatesManager.locationCallback);
                    locationUpdatesManager.isUpdating = false;
                }
                return;

            case 17:

                InputMode inputMode = (InputMode)target;

                // NORMAL and REPLAY both take inputMode.locationManager; KEYBOARD, any other type
                // and a null mode leave the provider null.
                InputMode.Type type = inputMode.mode;
                LocationUpdatesManager locationProvider = null;
                if(type == InputMode.Type.NORMAL) {

                    locationProvider = inputMode.locationManager;


                } else if(type == InputMode.Type.REPLAY) {

                    locationProvider = inputMode.locationManager;

                } else if(type == InputMode.Type.KEYBOARD) {
                    // Keyboard input has no location provider
                }
                // A null provider, from KEYBOARD mode or a missing locationManager, means no
                // observer is registered; otherwise each location notification runs on inputMode's
                // executor through a CallbackDispatcher.
                if(locationProvider != null) {
                    locationProvider.observeLocation().onNotification(inputMode.getExecutor(), new CallbackDispatcher(inputMode));
                }
                return;

            case 18:
                NotificationQueue notificationQueue = (NotificationQueue)target;

                // A null replayPoints list skips the update but still falls through to
                // continueReplay.
                List geoPoints = notificationQueue.replayPoints;

                if(geoPoints != null) {

                    // The list must hold at least one point here, since get(0) on an empty list
                    // throws IndexOutOfBoundsException.
                    GeoPoint geoPoint = (GeoPoint)geoPoints.get(0);

                    // The head is dropped while more than one point remains: [a, b, c] sends
                    // a, then b, and leaves [c], after which c is re-sent on every run.
                    if(geoPoints.size() > 1) {
                        geoPoints.remove(0);
                    }

                    LocationData.Update update = new LocationData.Update(geoPoint, true);
                    // The point sent is the head read before the removal, so with [a, b] the
                    // update carries a while b stays queued.
                    notificationQueue.locationNotifier.notify(update);
                }

                // continueReplay is called on every run, including when replayPoints is null and
                // no update was sent.
                notificationQueue.continueReplay();
                return;

            case 20:
                EVChargingDialogComponent eVChargingDialogComponent = (EVChargingDialogComponent)target;

                Logger2.debug("[EVDialog] [EVChargingFlowCreatorComponent] [startParking] [CANCEL]");
                EVChargingDialogComponent.Flow.cancel(eVChargingDialogComponent.flow, false, 1);

                return;
            case 19:
                DialogHolder dialogHolder = (DialogHolder)target;

                // The dialog is dismissed without a null check, so the holder must already hold a
                // dialog when this runs.
                dialogHolder.dialog.dismiss();
                return;

            case 14:
                ContextComponent contextComponent = (ContextComponent)target;

                // Six observers are registered, each given its own lock field and delivering on
                // the shared executor; the callback instances differ only by the selector 0, 1 or
                // 2 each is built with.
                contextComponent.userStore.observeUser(contextComponent.paymentLock).onNotification(contextComponent.executor, new UserSettingsObserverTask(contextComponent, 0));
                contextComponent.dradaZa.observeDradaZa(contextComponent.membershipLock).onNotification(contextComponent.executor, new ObserverCallback(contextComponent, 0));
                contextComponent.vehicles.observeVehicles(contextComponent.settingsLock).onNotification(contextComponent.executor, new UserSettingsObserverTask(contextComponent, 1));
                contextComponent.messagesPermission.observePermission(contextComponent.sponsorLock).onNotification(contextComponent.executor, new ObserverCallback(contextComponent, 1));
                contextComponent.quateVik.observeQuateVikEvents(contextComponent.campaignLock).onNotification(contextComponent.executor, new UserSettingsObserverTask(contextComponent, 2));
                contextComponent.appSettings.observeLocalSettings(contextComponent.userLock).onNotification(contextComponent.executor, new ObserverCallback(contextComponent, 2));
                // Cancelling the earlier Timer before replacing it keeps repeated runs from
                // leaving several timers; the new one runs UserContextUpdater first after 30 s and
                // then every 30 s.
                Timer timer = contextComponent.timer;
                if (timer != null) {
                    timer.cancel();
                }

                (contextComponent.timer = new Timer()).schedule(new UserContextUpdater(contextComponent), 30000L, 30000L);
                return;


            case 21:
                // Cases 21 to 28 again delegate straight to a static method of the target's class.
                EVChargingDebugSessionBackendComponent.observeDebugSession((EVChargingDebugSessionBackendComponent) target);
                return;
            case 22:
                EVMarkerComponent.observeChargingPins((EVMarkerComponent) target);
                return;
            case 23:
                AppEVChargingSessionStatusBackendComponent.observeLocalSession((AppEVChargingSessionStatusBackendComponent) target);
                return;

            case 24:
                NearbyServicesComponent.observeNearbyServices((NearbyServicesComponent) target);
                return;

            case 25:
                MobilePayTransactionComponentNotificationComponent.resetNotifications((MobilePayTransactionComponentNotificationComponent) target);
                return;

            case 26:
                WashStartedProviderComponent.invokeWashCheck((WashStartedProviderComponent) target);
                return;

            case 27:
                OnboardingFindMapViewPageComponent.startOverlayCountdown((OnboardingFindMapViewPageComponent) target);
                return;

            case 28:
                AddPaymentCardDetailsProvider.initHandler((AddPaymentCardDetailsProvider) target);
                return;

            // Default catches index 29 and any index without its own case; a target that is not a
            // PinProviderComponent fails here with ClassCastException.
            default:
                PinProviderComponent.observePins((PinProviderComponent) target);
                return;

        }
    }

}
