/*
 * Bundles many small deferred jobs into one object: a numeric kind picks the job, and two untyped
 * slots hold the objects it works on. When run as a component supplier, get switches on the kind.
 * It either does the work inline (parking-session cache updates, vehicle delete checks, JSON
 * encoding and decoding, point-of-interest location lists) or passes both slots and the promise to
 * a static helper on the owning component. The same class also acts as a success callback that
 * hands a place-lookup response to PlacesSearchLookupComponent, and as a failure listener that
 * tries to resolve location-settings errors through an activity. Each public constructor fixes the
 * kind and decides which object goes into target and which into arg, and the casts in each branch
 * rely on that placement.
 */
package app.tasks;

import jalvorio.ui.JalvoRioPageComponent;

import android.app.PendingIntent;
import android.content.IntentSender;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;

import tasks.OnFailureListener;
import tasks.AddOrDeletePaymentMethodTask;

import app.parking.CachedParkingSessionsComponent;

import app.cardstate.LocalUser;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.gson.JsonObject;

import dk.brarono.cachekit.Data;
import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.okbilistkit.components.models.parking.sessions.ParkingSessionsRequestComponent;
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponent;
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodsAndCreditAgreementsComponent;
import dk.brarono.okbilistkit.components.models.payment.giftcard.GiftCardComponent;
import dk.brarono.okbilistkit.components.models.payment.ok_card.GarnoLorPullContextHandler;
import dk.brarono.okbilistkit.components.models.payment.payment_method_details.PaymentMethodDeletePermissionComponent;
import dk.brarono.okbilistkit.components.models.places_search.PlacesSearchLookupComponent;
import dk.brarono.okbilistkit.components.models.receipts.sharing.ReceiptSharingCacheComponent;
import dk.brarono.okbilistkit.components.models.transaction.station.StationTransactionCacheComponent;
import dk.brarono.okbilistkit.components.models.user.api.UserApiComponent;
import dk.brarono.okbilistkit.components.models.user.login_type.LoginTypeComponentCreator;
import dk.brarono.okbilistkit.components.models.user.pin_storage.PinStorageComponent;
import dk.brarono.okbilistkit.components.models.user.store.UserStoreComponent;
import dk.brarono.okbilistkit.components.models.user.store.local_user_settings.UserStoreLocalSettingsServiceProviderComponent;
import dk.brarono.okbilistkit.components.models.vehicles.add_vehicle.AddVehicleComponentServiceProviderComponent;
import dk.brarono.okbilistkit.components.pages.user.receipts.ReceiptPageComponent;
import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchResult;
import dk.brarono.okbilistkit.entities.receipt.Receipt;
import dk.brarono.okbilistkit.entities.user.LocalUserSettings;
import dk.brarono.okbilistkit.entities.user.LoginReason;
import dk.brarono.okbilistkit.network.ServiceConverterFactoryKt;
import dk.brarono.okbilistkit.network.emulator.FileReader;
import dk.brarono.okbilistkit.okapi.auth.HMACGeneratorComponent;
import dk.brarono.okdevicekit.components.DeviceCacheError;
import dk.brarono.okdevicekit.components.cache.vehicles.VehicleDeletePermissionError;
import dk.brarono.okdevicekit.entities.Device;
import dk.brarono.parkingkit.components.areas.ParkingAreasCacheComponent;
import dk.brarono.parkingkit.components.areas.ParkingAreasComponent;
import dk.brarono.parkingkit.components.sessions.ParkingSessionsCacheComponent;
import dk.brarono.parkingkit.components.sessions.ParkingSessionsComponent;
import dk.brarono.parkingkit.entities.LocalParkingSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import actions.ErrorMessages;

import app.serialization.KotlinxSerializationComponent;
import serialization.SerializableComponent;

import app.device.DeviceCache;

import logging.Logger2;

import torsaria.definitions.ParkingSessionStatus;
import torsaria.definitions.StationTransaction;

import app.parking2.VehicleDeletePermissionChecker;

import pointsofinterest.PointOfInterest;

public final class CallbackTask implements Component.Supplier, AddOrDeletePaymentMethodTask, OnFailureListener {
    /**
     * Selects the branch in get and in effect which callback role the instance serves; it is set
     * only by the constructors.
     */
    public final int kind;
    /**
     * Holds either the owning component or the value it acts on, depending on the kind; for
     * example, a String id for kind 1 but the cache component for kind 23.
     */
    public final Object target;
    /**
     * The counterpart of target, filled by the same constructor; each branch casts it to the type
     * that its constructor stored.
     */
    public final Object arg;

    /**
     * Runs the job for this kind and returns the component's Result; the promise is only handed on
     * to the delegated helpers, and the inline branches never use it.
     */
    @Override
    public Result get(Promise promise) {
        switch (this.kind) {
            default: {
                CachedParkingSessionsComponent component = (CachedParkingSessionsComponent) this.target;
                LocalParkingSession parkingSession = (LocalParkingSession) this.arg;
                // Reads the current cached sessions and waits for that read before going on; a
                // null value means there is no stored list.
                List sessions = (List) component.sessionsCache.parkingSessions().waitForResult().getValue();
                // With no cached list there is no stored session to replace, so nothing is written.
                if (sessions == null) {
                    return component.success(null);
                }
                // Sized to the source when it is a Collection and otherwise given a capacity of
                // 10; the size is only a capacity hint and does not limit the list.
                ArrayList<LocalParkingSession> list = new ArrayList<>(sessions instanceof Collection ? ((Collection) sessions).size() : 10);
                // Replace the stored session that has the same token with the given one
                for (LocalParkingSession session : (Iterable<LocalParkingSession>) sessions) {
                    // Matching is by token alone, so every stored entry with that token is
                    // replaced and keeps its position; if no token matches, the old list is
                    // written back unchanged and the new session is not appended.
                    if (Objects.equals(session.getParkingSession().getToken(), parkingSession.getParkingSession().getToken())) {
                        session = parkingSession;
                    }
                    list.add(session);
                }
                // Persisting is awaited before success is returned, so the caller's result comes
                // only after the rebuilt list has been written.
                component.sessionsCache.persist(list).waitForResult();
                return component.success(null);
            }
            case 23:
                return ParkingAreasCacheComponent.persistParkingAreas$lambda$6((ParkingAreasCacheComponent) this.target, (List) this.arg, promise);
            case 24:
                // Here the component sits in arg and the id string in target, the reverse of kind
                // 23, matching how the ParkingAreasComponent constructor fills the slots.
                return ParkingAreasComponent.findParkingAreaWithId$lambda$5((ParkingAreasComponent) this.arg, (String) this.target, promise);
            case 25:
                return ParkingSessionsCacheComponent.storeParkingSessions$lambda$1((ParkingSessionsCacheComponent) this.target, (List) this.arg, promise);
            case 26:
                return ParkingSessionsComponent.findParkingSessionWithToken$lambda$2((ParkingSessionsComponent) this.arg, (String) this.target, promise);
            case 27: {
                JalvoRioPageComponent page = (JalvoRioPageComponent) this.target;
                PointOfInterest pointOfInterest = (PointOfInterest) this.arg;
                // The returned list is changed in place below, so callers of pointsOfInterestFor
                // may see the added entry if the list is shared.
                List<PointOfInterest> points = page.pointsOfInterestFor(pointOfInterest);
                // Treats the returned list as an ArrayList so it can be extended; pointList and
                // points are the same object.
                ArrayList<PointOfInterest> pointList = (ArrayList) points;
                // A single result is padded with the given point, so the output always has two
                // locations in that case; for example, one returned point P gives [P,
                // pointOfInterest]. Empty lists and lists of two or more pass through unchanged.
                if (pointList.size() == 1) {
                    pointList.add(pointOfInterest);
                }
                // points.size() is read after the padding, so the capacity already counts the
                // added entry.
                ArrayList locations = new ArrayList<>(points.size());
                for (PointOfInterest point : pointList) {
                    locations.add(point.getLocation());
                }
                return page.success(locations);
            }
            case 17:
                return HMACGeneratorComponent.generate$lambda$0((HMACGeneratorComponent) this.target, (JsonObject) this.arg, promise);
            case 18: {
                SerializableComponent component = (SerializableComponent) this.target;
                // Encodes arg with the component's Gson instance and wraps the resulting JSON text
                // in Data.
                return component.success(new Data(component.gson.toJson(this.arg)));
            }
            case 19: {
                KotlinxSerializationComponent component = (KotlinxSerializationComponent) this.target;
                Data data = (Data) this.arg;
                Object value = data;
                try {
                    // Decodes the text held in data.content with the component's serializer
                    // through the shared Json instance from ServiceConverterFactoryKt.
                    value = ServiceConverterFactoryKt.getJson().decodeFromString(component.serializer, data.content);
                } catch (Exception e) {
                    Logger2.log("[DeviceKotlinX] error: " + e);
                    // value still refers to the input Data here because the assignment above never
                    // completed, so this logs the raw payload before the original exception is
                    // rethrown unchanged.
                    Logger2.log("[DeviceKotlinX] data: " + value);
                    throw e;
                }
                return component.success(value);
            }
            case 20: {
                KotlinxSerializationComponent component = (KotlinxSerializationComponent) this.target;
                // Uses the same shared Json instance and serializer as the decoding branch, so
                // encoded output can be read back by kind 19.
                String json = ServiceConverterFactoryKt.getJson().encodeToString(component.serializer, this.arg);
                return component.success(new Data(json));
            }
            case 22: {
                VehicleDeletePermissionChecker checker = (VehicleDeletePermissionChecker) this.arg;
                String registrationNumber = (String) this.target;
                // An absent cached list yields the unknown error rather than success, so deletion
                // is not allowed when session state cannot be read.
                Iterable sessions = (List) checker.sessionsCache.parkingSessions().waitForResult().getValue();
                Result result;
                if (sessions == null) {
                    result = checker.error(VehicleDeletePermissionError.unknown.INSTANCE);
                } else {
                    // Active parking sessions for this vehicle block its deletion
                    ArrayList list = new ArrayList<>();
                    for (Object item : sessions) {
                        LocalParkingSession session = (LocalParkingSession) item;
                        // A session blocks deletion only if its status equals the active raw value
                        // and its registration number equals the one given; for example, an active
                        // session for AB12345 blocks deleting AB12345 but not CD67890, and an
                        // ended session for AB12345 blocks nothing.
                        if (session.getStatus() == ParkingSessionStatus.active.INSTANCE.getRawValue()
                                && Objects.equals(session.getParkingSession().getVehicleRegistrationNumber(), registrationNumber)) {
                            list.add(item);
                        }
                    }
                    // One matching session is enough for the denial; the collected list is only
                    // tested for emptiness.
                    result = !list.isEmpty() ? checker.error(VehicleDeletePermissionError.deniedParkingInProgress.INSTANCE)
                            : checker.success(null);
                }
                return result;
            }
            case 7:
                // For this kind and several below, the value sits in target and the component in
                // arg; each helper receives them in the order its own signature wants, not in
                // field order.
                return ReceiptSharingCacheComponent.persist$lambda$40((List) this.target, (ReceiptSharingCacheComponent) this.arg, promise);
            case 8:
                return StationTransactionCacheComponent.persist$lambda$30((StationTransaction) this.target, (StationTransactionCacheComponent) this.arg, promise);
            case 9:
                return UserApiComponent.logout$lambda$1((UserApiComponent) this.arg, (String) this.target, promise);
            case 10:
                return LoginTypeComponentCreator.requestEnterPin$lambda$3((LoginReason) this.target, (LoginTypeComponentCreator) this.arg, promise);
            case 11:
                return PinStorageComponent.hasStoredPin$lambda$0((PinStorageComponent) this.arg, (String) this.target, promise);
            case 12:
                return UserStoreComponent.updateUser$lambda$0((LocalUser) this.target, (UserStoreComponent) this.arg, promise);
            case 13:
                return UserStoreLocalSettingsServiceProviderComponent.storeLocalUserSettings$lambda$1((UserStoreLocalSettingsServiceProviderComponent) this.target, (LocalUserSettings) this.arg, promise);
            case 14:
                return AddVehicleComponentServiceProviderComponent.addVehicle$lambda$3((AddVehicleComponentServiceProviderComponent) this.target, (Device) this.arg, promise);
            case 15:
                return ReceiptPageComponent.getPageContentWithInformation$lambda$1((ReceiptPageComponent) this.target, (Receipt) this.arg, promise);
            case 16:
                // The promise is passed last to every delegated helper, which builds the Result
                // for that kind.
                return FileReader.readFile$lambda$0((String) this.target, (FileReader) this.arg, promise);
            case 1:
                return RegisteredPaymentMethodComponent.setDefaultPaymentMethod$lambda$2((RegisteredPaymentMethodComponent) this.arg, (String) this.target, promise);
            case 2:
                return RegisteredPaymentMethodsAndCreditAgreementsComponent.isRegisteredPaymentMethodAssociatedWithCreditAgreement$lambda$0((RegisteredPaymentMethodsAndCreditAgreementsComponent) this.arg, (String) this.target, promise);
            case 3:
                return GiftCardComponent.fetchActivationCode$lambda$2((String) this.target, (GiftCardComponent) this.arg, promise);
            case 4:
                return GarnoLorPullContextHandler.handleSuccessfulPull$lambda$4((GarnoLorPullContextHandler) this.target, (List) this.arg, promise);
            case 0:
                return ParkingSessionsRequestComponent.fetchOngoingParkingSessions$lambda$3((String) this.target, (ParkingSessionsRequestComponent) this.arg, promise);
            case 5:
                return PaymentMethodDeletePermissionComponent.canDeletePaymentMethodWith$lambda$2((PaymentMethodDeletePermissionComponent) this.arg, (String) this.target, promise);
        }
    }

    /**
     * The parameter order is kind, then arg, then target, which differs from the field order;
     * every public constructor depends on this order when choosing the slot for each object.
     */
    private CallbackTask(int kind, Object arg, Object target) {
        this.kind = kind;
        this.arg = arg;
        this.target = target;
    }

    public CallbackTask(JalvoRioPageComponent jalvoRioPageComponent, PointOfInterest pointOfInterest) {
        // The page goes to target and the point of interest to arg, as the kind 27 branch expects.
        this(27, pointOfInterest, jalvoRioPageComponent);
    }

    public CallbackTask(AppCompatActivity appCompatActivity, ErrorMessages errorMessages) {
        // Supplies the activity and error messages that onFailure reads; the activity is stored in
        // target and the messages in arg.
        this(28, errorMessages, appCompatActivity);
    }

    public CallbackTask(CachedParkingSessionsComponent cachedParkingSessionsComponent, LocalParkingSession localParkingSession) {
        // Kind 29 has no case label of its own, so get handles it in the default branch.
        this(29, localParkingSession, cachedParkingSessionsComponent);
    }

    public CallbackTask(LocalUser localUser, UserStoreComponent userStoreComponent) {
        this(12, userStoreComponent, localUser);
    }

    public CallbackTask(Promise promise, PlacesSearchResult placesSearchResult) {
        // Stores the promise and the original search result that onSuccess passes on together with
        // the fetched response.
        this(6, placesSearchResult, promise);
    }

    @Override
    public void onSuccess(Object response) {
        // Forwards the fetched place response, together with the stored promise and search result,
        // to the findPlace helper of PlacesSearchLookupComponent.
        PlacesSearchLookupComponent.findPlace$lambda$3((Promise) this.target, (PlacesSearchResult) this.arg, (FetchPlaceResponse) response);
    }

    @Override
    public void onFailure(Exception exception) {
        // Both casts assume this instance was built with the activity and error-messages
        // constructor.
        ComponentActivity activity = (AppCompatActivity) this.target;
        ErrorMessages errorMessages = (ErrorMessages) this.arg;
        Log.d("LocationKit", "Failure");
        // The exception is assumed to be an ApiException. Code 6 takes the resolution-required
        // path named in the log: the failure is treated as a ResolvableApiException and its
        // resolution is launched. Any other code only marks location as unavailable.
        if (((ApiException) exception).getStatusCode() == 6) {
            Log.d("LocationKit", "Location settings not satisfied - resolution required");
            try {
                Status status = ((ResolvableApiException) exception).getStatus();
                // Without a resolution nothing is launched and locationAvailable keeps its current
                // value.
                if (status.hasResolution()) {
                    PendingIntent resolution = status.getResolution();
                    // Fails with a NullPointerException carrying the message "null reference" if a
                    // status that reports a resolution returns none.
                    Objects.requireNonNull(resolution, "null reference");
                    // 5555 is the request code the activity receives with the resolution's result;
                    // the remaining arguments pass no fill-in intent and change no intent flags.
                    activity.startIntentSenderForResult(resolution.getIntentSender(), 5555, null, 0, 0, 0);
                }
            } catch (IntentSender.SendIntentException sendException) {
                // The resolution could not be started; nothing more to do.
            }
        } else {
            // Only this branch touches errorMessages, so it is left unchanged on the resolution
            // path even when the resolution cannot be started.
            errorMessages.locationAvailable = false;
        }
    }

    public CallbackTask(RegisteredPaymentMethodComponent registeredPaymentMethodComponent, String value) {
        // As in the other id-based constructors, the component goes to arg and the string to
        // target, which the kind 1 branch casts back accordingly.
        this(1, registeredPaymentMethodComponent, value);
    }

    public CallbackTask(RegisteredPaymentMethodsAndCreditAgreementsComponent registeredPaymentMethodsAndCreditAgreementsComponent, String value) {
        this(2, registeredPaymentMethodsAndCreditAgreementsComponent, value);
    }

    public CallbackTask(GarnoLorPullContextHandler garnoLorPullContextHandler, List list) {
        this(4, list, garnoLorPullContextHandler);
    }

    public CallbackTask(PaymentMethodDeletePermissionComponent paymentMethodDeletePermissionComponent, String value) {
        this(5, paymentMethodDeletePermissionComponent, value);
    }

    public CallbackTask(UserApiComponent userApiComponent, String value) {
        this(9, userApiComponent, value);
    }

    public CallbackTask(PinStorageComponent pinStorageComponent, String value) {
        this(11, pinStorageComponent, value);
    }

    public CallbackTask(UserStoreLocalSettingsServiceProviderComponent userStoreLocalSettingsServiceProviderComponent, LocalUserSettings localUserSettings) {
        this(13, localUserSettings, userStoreLocalSettingsServiceProviderComponent);
    }

    public CallbackTask(AddVehicleComponentServiceProviderComponent addVehicleComponentServiceProviderComponent, Device device) {
        this(14, device, addVehicleComponentServiceProviderComponent);
    }

    public CallbackTask(ReceiptPageComponent receiptPageComponent, Receipt receipt) {
        this(15, receipt, receiptPageComponent);
    }

    public CallbackTask(LoginReason loginReason, LoginTypeComponentCreator loginTypeComponentCreator) {
        // The login reason is placed in target and the creator in arg, the order that the
        // requestEnterPin helper receives them in the kind 10 branch.
        this(10, loginTypeComponentCreator, loginReason);
    }

    public CallbackTask(HMACGeneratorComponent hMACGeneratorComponent, JsonObject jsonObject) {
        this(17, jsonObject, hMACGeneratorComponent);
    }

    public CallbackTask(ParkingAreasCacheComponent parkingAreasCacheComponent, List list) {
        this(23, list, parkingAreasCacheComponent);
    }

    public CallbackTask(ParkingAreasComponent parkingAreasComponent, String value) {
        this(24, parkingAreasComponent, value);
    }

    public CallbackTask(ParkingSessionsCacheComponent parkingSessionsCacheComponent, List list) {
        this(25, list, parkingSessionsCacheComponent);
    }

    public CallbackTask(ParkingSessionsComponent parkingSessionsComponent, String value) {
        this(26, parkingSessionsComponent, value);
    }

    public CallbackTask(String value, ParkingSessionsRequestComponent parkingSessionsRequestComponent) {
        this(0, parkingSessionsRequestComponent, value);
    }

    public CallbackTask(List list, ReceiptSharingCacheComponent receiptSharingCacheComponent) {
        this(7, receiptSharingCacheComponent, list);
    }

    public CallbackTask(SerializableComponent serializableComponent, Object value) {
        this(18, value, serializableComponent);
    }

    public CallbackTask(KotlinxSerializationComponent kotlinxSerializationComponent, Data data) {
        this(19, data, kotlinxSerializationComponent);
    }

    public CallbackTask(KotlinxSerializationComponent kotlinxSerializationComponent, Object value) {
        // Shares a parameter count with the Data constructor; a Data argument selects the decoding
        // kind 19, and any other static type selects encoding under kind 20.
        this(20, value, kotlinxSerializationComponent);
    }

    public CallbackTask(VehicleDeletePermissionChecker vehicleDeletePermissionChecker, String registrationNumber) {
        // The checker goes to arg and the registration number to target, which the kind 22 branch
        // reads back in that arrangement.
        this(22, vehicleDeletePermissionChecker, registrationNumber);
    }

    public CallbackTask(String value, GiftCardComponent giftCardComponent) {
        this(3, giftCardComponent, value);
    }

    public CallbackTask(StationTransaction stationTransaction, StationTransactionCacheComponent stationTransactionCacheComponent) {
        this(8, stationTransactionCacheComponent, stationTransaction);
    }

    public CallbackTask(String value, FileReader fileReader) {
        // The path string becomes target and the reader arg, matching the argument order of the
        // readFile helper used by kind 16.
        this(16, fileReader, value);
    }
}
