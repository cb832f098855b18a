/*
 * Packs one of many small jobs into a Performer. Each constructor records a fixed type code
 * together with a target object and an argument, and perform() switches on that code, casts both
 * values back to the types the constructor took, null-checks them and runs the job. Most jobs
 * complete the Promise they were given, often after blocking on waitForResult for a device-cache,
 * settings or sorting result. Others push data into observable streams, trackers, a dialog queue
 * or the route page's result callback. Jobs share state through their targets: route-page fields
 * written by one job are read by the next, and the location manager's promise and last fix link
 * starting updates with delivering later results.
 */
package app.fake;

import android.location.Location;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.LatLngBounds;

import app.executors.ActivityHolder;

import app.stdlib.DevicePair;
import app.stdlib.Unit;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.handleable.exception.HandleableException;
import dk.brarono.okbilistkit.components.models.feature_flags.DispatchingConsumer;
import dk.brarono.okdevicekit.DeviceError;
import dk.brarono.okdevicekit.components.DeviceCacheError;
import dk.brarono.okdevicekit.components.cache.validity.DeviceCacheValidity;
import dk.brarono.okdevicekit.entities.Device;
import dk.brarono.okdevicekit.entities.Vehicle;
import dk.brarono.okdevicekit.entities.errors.DradaZaError;
import dk.brarono.okdevicekit.entities.errors.BradaRaError;
import dk.brarono.okstationskit.entities.StationFacility;
import dk.brarono.okstationskit.models.OKStationsComponent;
import dk.brarono.okstationskit.models.stations.filter.StationsFilterComponent;
import dk.brarono.okstationskit.models.stations.mega_stations.MegaStationsComponent;
import dk.brarono.parkingkit.components.areas.ParkingAreasComponent;
import dk.brarono.parkingkit.components.sessions.ParkingSessionsComponent;
import dk.brarono.sharedapplication.ui.dialog.DialogPriority;

import app.stdlib.collections.CollectionUtils;
import app.stdlib.collections.CollectionUtils2;
import app.stdlib.collections.CollectionsDefaults;
import app.stdlib.collections.ListUtils;

import app.util.date.DateUtils2;
import app.util.date.ObservableStream;
import app.util.date.ObserverKey;
import app.util.date.StreamEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import app.dialog.DialogQueue;
import app.dialog.PopoverDialog;

import app.actions2.LatLngPoint;
import app.actions2.LocationData;
import app.actions2.LocationSettings;
import app.actions2.LocationUpdatesManager;

import app.location.LocationParams;

import kotlin.jvm.internal.Intrinsics;

import app.jalvorio.RouteCandidate;
import app.jalvorio.RouteSuggestion;
import app.jalvorio.DrareRa;
import app.jalvorio.JalvoRioEvent;
import app.jalvorio.JalvoRioState;
import app.jalvorio.PointOfInterest;
import jalvorio.ui.AlternateRouteMapper;
import jalvorio.ui.ComponentSwitchDelegate;
import jalvorio.ui.JalvoRioPageComponent;

import app.payment.NullAnnotationType;

import app.errorhandling.ErrorMessage;
import app.errorhandling.ErrorMessaging;
import app.errorhandling.Handleable;

import app.parking.payment2.AnalyticsListener;
import app.parking.payment2.PaymentComponent;

import app.push.MultiDispatcher;

import app.callbacks2.CallbackConsumer;
import callbacks.CallbackHandler;

import app.carderror.ErrorDialogsKt;
import app.format.DurationFormatter;
import app.support.AppUtilsKt;

import app.devicecache2.DeviceCacheComponent;
import app.device.DeviceFacadeComponent;
import app.device.DeviceProviderImpl;
import app.device.DeviceUpdater;
import app.dradaza.DradaZaComponent2;
import app.priterio.TruckStationMergeThresholdComponent;
import app.onboarding2.OnboardingComponent;
import device.DeviceComponent;
import app.promise.PromiseConsumer;
import app.search.PendingResultHolder;
import diagnostics.AdobeAnalyticsComponent;

import app.social.TimeSync;

import navigation.DialogCategory;
import tracking.EventType;
import tracking.SnapKitTracker;
import tracking.TrackingEvent;

import app.context.ApplicationContextProvider;
import functions.Function1;
import logging.Logger2;
import app.arrays.ArrayUtils;

import torsaria.HTTP.APIDictionaryComponentInterface;
import torsaria.flowcomponents.station.wash.WashProgress;
import torsaria.flowcomponents.station.wash.WashStatusResponse;

/**
 * Runs one of several deferred tasks, selected by {@code taskType}, on a target and its argument.
 */
public final class TaskRunner implements Performer {
    /**
     * Type code read by perform(). Each constructor writes a fixed value, so the pair of argument
     * types chosen at construction decides the job. Codes 0 to 18 and 20 to 28 have their own
     * cases; any other code, such as 29 from the LocationResult constructor, runs the default
     * branch.
     */
    public final int taskType;
    /**
     * Object the job works on, usually the component whose fields it reads or changes. perform()
     * casts it according to taskType, and the cast matches because both fields are final and set
     * together in the constructors.
     */
    public final Object target;
    /**
     * Second value for the job: most often the Promise it completes, otherwise the data it
     * applies, such as a dialog, a device, a route state, a point of interest or an observer key.
     */
    public final Object argument;

    /**
     * Job 28: attaches a Promise to a LocationUpdatesManager and makes sure updates are running.
     * The promise becomes the manager's locationPromise, so it receives the cached fix replayed at
     * the end and each later LocationResult handled by the default branch of perform(). Updates
     * are only requested when the manager is not already active and no request is in flight. Apart
     * from the settings check, repeated calls therefore swap the promise and replay the cached
     * fix.
     */
    private final void startLocationUpdates() {
        LocationUpdatesManager manager = (LocationUpdatesManager) target;
        Promise response = (Promise) argument;
        // Both values must be non-null; checkNotNullParameter throws with the given name
        // otherwise, before any manager state is touched.
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(response, "$response");
        // The settings check runs on every call when a checker is set, even when updates are
        // already active.
        if (manager.settingsChecker != null) {
            Log.d("LocationKit", "Checking location settings");
            manager.settingsChecker.checkSettings(manager.context, manager.config, false);
        }
        // Set before updates start so the replay below reaches this caller. A promise from an
        // earlier call is replaced and is no longer the one notified.
        manager.locationPromise = response;
        if (!manager.locationActive) {
            Log.d("LocationKit", "beginLocationUpdates");
            // The request is built once and kept on the manager. Later calls reuse it, with the
            // priority and smallest update interval that were read from the config's settings the
            // first time.
            if (manager.locationRequest == null) {
                LocationParams params = manager.config;
                LocationRequest request = new LocationRequest();
                manager.locationRequest = request;
                request.K(((LocationSettings) params.settings).getPriority());
                request.B(500L);
                request.a(((LocationSettings) params.settings).getSmallestUpdateInterval());
                new ArrayList<>().add(request);
            }
            // The flag is raised before the call, so a second start while registration is pending
            // does not register again. Within this method it is lowered only when a
            // SecurityException is caught.
            if (!manager.requestInFlight) {
                manager.requestInFlight = true;
                try {
                    // The fused client's call is given the stored request, the manager's callback
                    // and the main looper. A null task skips attaching the listeners.
                    com.google.android.gms.tasks.Task<Void> task = manager.fusedClient.e(manager.locationRequest, manager.locationCallback, Looper.getMainLooper());
                    if (task != null) {
                        // Both listeners wrap the manager and run on the shared ActivityHolder
                        // executor.
                        CallbackHandler callback = new CallbackHandler(manager);
                        com.google.android.gms.tasks.e_2 successTask = (com.google.android.gms.tasks.e_2) task;
                        Executor executor = ActivityHolder.executor;
                        successTask.h(executor, callback);
                        successTask.f(executor, new ComponentSwitchDelegate(manager));
                    }
                } catch (SecurityException e) {
                    // The platform throws SecurityException when location permission is not
                    // granted. Lowering requestInFlight lets a later call try to register again.
                    Log.d("LocationKit", "Request Location Updates - Failure (Security Exception)");
                    manager.requestInFlight = false;
                }
            }
        }
        // Replays a cached fix so a new caller need not wait for the next update. The cached
        // location is checked by isValidLocation against the config, with itself passed as the
        // previous fix. If it passes it is sent at once; otherwise it is cleared so it is not
        // offered again.
        Location lastLocation = manager.lastLocation;
        Location location = null;
        if (lastLocation != null) {
            if (manager.isValidLocation(lastLocation, manager.config, lastLocation)) {
                location = manager.lastLocation;
            } else {
                manager.lastLocation = null;
            }
        }
        if (location != null) {
            LocationData.Update update = new LocationData.Update(new LatLngPoint(location), false);
            Promise<Void, IOException, LocationData> pending = manager.locationPromise;
            if (pending != null) {
                pending.notify(update);
            }
        }
    }

    /**
     * Runs the job chosen by taskType. Each case casts target and argument, checks them against
     * null with Intrinsics, does the work and returns. Cases that complete a Promise use
     * returnValue, returnError, returnResult, notify or cancel, or hand the promise to another
     * method. The locals declared before the switch are shared by several cases.
     */
    @Override
    public final void perform() {
        int kind = taskType;
        // Starts true. Job 3 uses it as the outcome when the cache error is cacheEmpty. Job 24
        // lowers it when the tapped point has no route suggestion, which adds that point to the
        // points to acquire.
        boolean flag = true;
        int zero = 0;
        // Starts null and holds the first match of a search in several jobs. Job 6 uses it to test
        // for a cached device id, job 21 compares against it when no dialog is showing, and job 23
        // sets it to Unit as a marker that a highlighted point was handled.
        Object found = null;
        String message = null;
        // Suggestion found for the highlighted point in the ListState branch of job 23; it stays
        // null when no suggestion matches.
        RouteSuggestion matchedSuggestion = null;
        switch (kind) {
            // Job 0 answers a wash status poll from the request count kept in componentIndex.
            // Exactly 4 yields a complete WashProgress, and any other count yields inProgress. For
            // example, counts 1, 2 and 3 report inProgress, 4 reports complete, and 5 would report
            // inProgress again. This job reads the count but never changes it, and it always
            // returns a value rather than an error.
            case 0:
                {
                    WashStatusRequestComponent holder = (WashStatusRequestComponent) target;
                    Promise promise = (Promise) argument;
                    Intrinsics.checkNotNullParameter(holder, "this$0");
                    Intrinsics.checkNotNullParameter(promise, "$promise");
                    int count = holder.componentIndex;
                    if (count == 4) {
                        Logger2.debug(Intrinsics.stringPlus("[FakeTransactionRequestComponent] [transaction] [complete] requests made = ", count));
                        WashProgress.State complete = WashProgress.State.complete;
                        WashProgress progress = new WashProgress(complete);
                        promise.returnValue(new WashStatusResponse(progress));
                    } else {
                        Logger2.debug(Intrinsics.stringPlus("[FakeTransactionRequestComponent] [transaction] [ongoing] requests made = ", count));
                        WashProgress.State inProgress = WashProgress.State.inProgress;
                        WashProgress progress = new WashProgress(inProgress);
                        promise.returnValue(new WashStatusResponse(progress));
                    }
                    return;
                }
            // Job 1 blocks on the device cache and passes the cached device's bradaRaId to the
            // promise through notify, not returnValue. When the cache yields no device, notify
            // receives null, so receivers must accept a null id.
            case 1:
                {
                    DeviceFacadeComponent holder = (DeviceFacadeComponent) target;
                    Promise promise = (Promise) argument;
                    Intrinsics.checkNotNullParameter(holder, "this$0");
                    Intrinsics.checkNotNullParameter(promise, "$promise");
                    Device value = (Device) holder.dependencies.deviceCache().getDevice().waitForResult().getValue();
                    if (value != null) {
                        promise.notify(value.bradaRaId);
                    } else {
                        promise.notify(null);
                    }
                    return;
                }
            // Job 2 resolves the device from the cache, blocking until the read finishes, and maps
            // the outcome onto the promise. A value is returned as is, a cancelled read cancels
            // the promise, and errors are translated below; a null result type completes nothing.
            case 2:
                {
                    DeviceProviderImpl holder = (DeviceProviderImpl) target;
                    Promise promise = (Promise) argument;
                    Intrinsics.checkNotNullParameter(holder, "this$0");
                    Intrinsics.checkNotNullParameter(promise, "$promise");
                    Result result = holder.deviceCache.device().waitForResult();
                    Result.ResultType resultType = result.getResultType();
                    if (resultType != null) {
                        switch (resultType) {
                            case SUCCESS:
                                promise.returnValue(result.getValue());
                                break;
                            case ERROR:
                                Exception error = (Exception) result.getError();
                                // A failed pull becomes DeviceError.unknown with handled set to
                                // false.
                                if (error instanceof DeviceCacheValidity.pullFailed) {
                                    HandleableException e = new DeviceError.unknown();
                                    e.setHandled(false);
                                    promise.returnError(e);
                                } else if (error instanceof DeviceCacheValidity.cacheEmpty) {
                                    // An empty cache triggers registration of a new device, and
                                    // its whole result, value or error, goes to the promise
                                    // through returnResult. Only these two error types are mapped
                                    // here.
                                    promise.returnResult(holder.devicePullWorker.registerNewDevice().waitForResult());
                                }
                                break;
                            case CANCELLED:
                                promise.cancel();
                                break;
                            default:
                                break;
                        }
                    }
                    return;
                }
            // Job 3 serves the device only while the cache is valid. When the app-update check
            // finishes without error and the device has not been pulled yet, refreshDevice takes
            // over the promise; otherwise the cached device is read and its result mapped.
            case 3:
                {
                    DeviceCacheComponent holder = (DeviceCacheComponent) target;
                    Promise promise = (Promise) argument;
                    Intrinsics.checkNotNullParameter(holder, "this$0");
                    Intrinsics.checkNotNullParameter(promise, "$promise");
                    // The ternary turns "getError() is null" into 1 or 0, and both conditions must
                    // hold. After a pull, or when the update check reports an error, the cache
                    // path below is used instead.
                    if ((holder.validityCheckProvider.appDidUpdate().waitForResult().getError() == null ? 1 : 0) != 0 && !holder.pulled) {
                        holder.refreshDevice(promise);
                    } else {
                        Result<Device, DeviceCacheError> result = holder.deviceCache.device().waitForResult();
                        Result.ResultType resultType = result.getResultType();
                        if (resultType != null) {
                            switch (resultType) {
                                case SUCCESS:
                                    promise.returnValue((Device) result.getValue());
                                    break;
                                case ERROR:
                                    DeviceCacheError error = result.getError();
                                    // When the error is cacheEmpty the condition takes flag, which
                                    // is true; any other error counts only if it equals a new
                                    // serializationError. Both cases return the shared cacheEmpty
                                    // instance, so a caller sees the same error for an empty cache
                                    // and for one that failed to serialise.
                                    if (!(error instanceof DeviceCacheError.cacheEmpty)
                                            ? Intrinsics.areEqual(error, new DeviceCacheError.serializationError()) : flag) {
                                        promise.returnError(DeviceCacheValidity.cacheEmpty.instance);
                                    } else if (error instanceof DeviceCacheError.deserializationError) {
                                        // A cache that exists but cannot be parsed is refreshed,
                                        // and refreshDevice completes the promise. Only these
                                        // error types are mapped here.
                                        Logger2.error("[DeviceCacheValidityComponent] [deviceIfValid] [ERROR] Cannot parse device cache json to a device. Pulling device to override cache..");
                                        holder.refreshDevice(promise);
                                    }
                                    break;
                                // A cancelled read is reported like an empty cache instead of
                                // cancelling the promise.
                                case CANCELLED:
                                    promise.returnError(DeviceCacheValidity.cacheEmpty.instance);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    return;
                }
            // Job 4 deletes the device's DradaZa. It fetches the current device from the provider,
            // runs the deletion on the device store and waits for it, then gives the promise null
            // on success or an errorDeletingDradaZa.
            case 4:
                {
                    DradaZaComponent2 holder = (DradaZaComponent2) target;
                    Promise promise = (Promise) argument;
                    Intrinsics.checkNotNullParameter(holder, "this$0");
                    Intrinsics.checkNotNullParameter(promise, "$response");
                    Result<Device, DeviceError> result = holder.deviceProvider.getDevice().waitForResult();
                    // Every failure is wrapped as errorDeletingDradaZa, and the handled
                    // flag of the underlying error is copied across. A missing device with no
                    // error produces the wrapper with its default flag.
                    if (result.getError() != null) {
                        HandleableException e = new DradaZaError.errorDeletingDradaZa();
                        e.setHandled(result.getError().isHandled());
                        promise.returnError(e);
                    } else if (result.getValue() == null) {
                        promise.returnError(new DradaZaError.errorDeletingDradaZa());
                    } else {
                        DeviceUpdater updater = holder.deviceStore;
                        Object value = result.getValue();
                        Intrinsics.checkNotNullExpressionValue(value, "deviceResult.value");
                        Result<Device, DeviceError> result1 = updater.deleteDradaZa((Device) value).waitForResult();
                        if (result1.getError() != null) {
                            // On invalidDevice the device cache is cleared before the error is
                            // wrapped; other errors leave the cache as it is.
                            if ((DeviceError) result1.getError() instanceof DeviceError.invalidDevice) {
                                holder.deviceCacheWrite.clearCache();
                            }
                            HandleableException e = new DradaZaError.errorDeletingDradaZa();
                            e.setHandled(result1.getError().isHandled());
                            promise.returnError(e);
                        } else {
                            Device value1 = result1.getValue();
                            // The cache is written first and observers are told afterwards, and
                            // only when the store returned a device. The promise gets null either
                            // way.
                            if (value1 != null) {
                                holder.deviceCacheWrite.writeDevice(value1);
                                holder.deviceObserverNotifying.notifyDeviceChanged(value1);
                            }
                            promise.returnValue(null);
                        }
                    }
                    return;
                }
            // Job 5 pushes a device's data into the onboarding component's streams and values. The
            // fixed order is: cards with credit agreements, DradaZa number, feature flags as
            // supportClubNames, user, vehicles, the hasVehicles value, favourite locations and
            // bradaRaCount. No promise is involved.
            case 5:
                {
                    OnboardingComponent holder = (OnboardingComponent) target;
                    Device device = (Device) argument;
                    Intrinsics.checkNotNullParameter(holder, "this$0");
                    Intrinsics.checkNotNullParameter(device, "$device");
                    ObservableStream creditStream = holder.creditAgreements;
                    List list = device.getAllCards();
                    // Both lists are copied into new ArrayLists before pairing, so later changes
                    // to the device's own lists do not reach the published pair.
                    ArrayList list1 = new ArrayList<>(list);
                    List creditList = device.creditAgreements;
                    ArrayList list2 = new ArrayList<>(creditList);
                    DevicePair pair = new DevicePair<>(list1, list2);
                    creditStream.sink.invoke(new StreamEvent(creditStream, pair, 0));
                    holder.dradaZaNumber.update(device.dradaZaNumber);
                    List<String> featureFlags = device.featureFlags;
                    // A null feature-flag list sends no event to supportClubNames.
                    if (featureFlags != null) {
                        ObservableStream flagStream = holder.supportClubNames;
                        flagStream.sink.invoke(new StreamEvent(flagStream, featureFlags, 0));
                    }
                    holder.user.update(device.user);
                    ObservableStream vehicleStream = holder.vehicles;
                    // Vehicles are converted with ApplicationContextProvider.toVehicleList before
                    // being sent.
                    List<Vehicle> vehicles = ApplicationContextProvider.toVehicleList(device.vehicleList);
                    vehicleStream.sink.invoke(new StreamEvent(vehicleStream, vehicles, 0));
                    holder.hasVehicles.update(device.undercarriageRinseDisabled);
                    holder.favoriteLocations.update(device.favoriteLocations);
                    ObservableStream<ObserverKey, BradaRaError, Integer> sponsorStream = holder.bradaRaCount;
                    Integer sponsorId = device.bradaRaId;
                    // A null bradaRaId is published as 0.
                    sponsorStream.update(sponsorId != null ? sponsorId.intValue() : zero);
                    return;
                }
            // Job 6 reloads the cached device. It takes the device id from the cache, loads the
            // device for that id into a fresh promise and waits, then writes the loaded device
            // back to the cache before returning it.
            case 6:
                {
                    DeviceComponent holder = (DeviceComponent) target;
                    Promise promise = (Promise) argument;
                    Intrinsics.checkNotNullParameter(holder, "this$0");
                    Intrinsics.checkNotNullParameter(promise, "$response");
                    Device value = (Device) holder.deviceCacheReadComponent.device().waitForResult().getValue();
                    String deviceId = null;
                    if (value != null) {
                        deviceId = value.deviceId;
                        found = deviceId;
                    }
                    // No cached device, or one with a null id, fails with DeviceError.unknown and
                    // loads nothing.
                    if (found == null) {
                        promise.returnError(new DeviceError.unknown());
                    } else {
                        Promise fetched = new Promise<>();
                        holder.loadDevice(deviceId, fetched);
                        Result result = fetched.waitForResult();
                        // A load error is passed on unchanged. A successful load with no device
                        // becomes DeviceError.unknown and leaves the cache untouched.
                        if (result.getError() != null) {
                            promise.returnError(result.getError());
                        } else {
                            Device value1 = (Device) result.getValue();
                            if (value1 == null) {
                                promise.returnError(new DeviceError.unknown());
                            } else {
                                holder.deviceCacheWriteComponent.writeDevice(value1);
                                promise.returnValue(value1);
                            }
                        }
                    }
                    return;
                }
            // Job 7 returns the synced time without a new request when it can, by moving startTime
            // forward by the time elapsed since endTime. For example, startTime 10:00:00, endTime
            // 09:59:50 and now 10:05:50 give six minutes elapsed and a result of 10:06:00.
            case 7:
                {
                    TimeSync holder = (TimeSync) target;
                    Promise promise = (Promise) argument;
                    Intrinsics.checkNotNullParameter(holder, "this$0");
                    Intrinsics.checkNotNullParameter(promise, "$promise");
                    Date startTime = holder.startTime;
                    Date endTime = holder.endTime;
                    // When either time is missing, or isSameDay reports that now is not on
                    // endTime's day, refreshTime is handed the promise instead.
                    if (startTime != null && endTime != null) {
                        if (!DateUtils2.isSameDay(new Date(), endTime)) {
                            holder.refreshTime(promise);
                        } else {
                            long elapsed = new Date().getTime() - endTime.getTime();
                            long shifted = startTime.getTime() + elapsed;
                            promise.returnValue(new Date(shifted));
                        }
                    } else {
                        holder.refreshTime(promise);
                    }
                    return;
                }
            // Jobs 8 to 15 hand target and argument to static helpers on the station, filter,
            // mega-station, parking-area and parking-session components, which do the work. These
            // cases make none of the null checks the other cases make.
            case 8:
                OKStationsComponent.refreshStations((OKStationsComponent) target, (Promise) argument);
                return;
            case 9:
                OKStationsComponent.updateAllowedTypes((List) target, (OKStationsComponent) argument);
                return;
            case 10:
                StationsFilterComponent.applyFilterFacility((StationsFilterComponent) target, (StationFacility) argument);
                return;
            case 11:
                StationsFilterComponent.computeFreshDelta((StationsFilterComponent) target, (Promise) argument);
                return;
            case 12:
                MegaStationsComponent.invokeStopObservingStations((MegaStationsComponent) target, (ObserverKey) argument);
                return;
            case 13:
                ParkingAreasComponent.refreshParkingAreasWork((ParkingAreasComponent) target, (Promise) argument);
                return;
            case 14:
                ParkingAreasComponent.removeObserverWork((ParkingAreasComponent) target, (ObserverKey) argument);
                return;
            case 15:
                ParkingSessionsComponent.runRemoveParkingSessionsObserver((ParkingSessionsComponent) target, (ObserverKey) argument);
                return;
            // Job 16 maps a payment action to a tracker event. Successful pump opening, wash
            // start, parking restart, adding a card through a GarnoLor action and adding a payment
            // card are sent as PURCHASE. A successful login is sent as LOGIN and a sign-up as
            // SIGN_UP. Other actions send nothing, and a null tracker skips the send.
            case 16:
                {
                    AdobeAnalyticsComponent holder = (AdobeAnalyticsComponent) target;
                    PaymentComponent.Action action = (PaymentComponent.Action) argument;
                    Intrinsics.checkNotNullParameter(holder, "this$0");
                    Intrinsics.checkNotNullParameter(action, "$event");
                    // While the component is not enabled the action is only logged and dropped; no
                    // tracking code is reached.
                    if (!holder.isEnabled()) {
                        Logger2.info("Tried to track %s event before AppSnapchatAnalyticsTracker was setup.", action.toString());
                    } else if (action instanceof PaymentComponent.Action.PumpAction) {
                        if (((PaymentComponent.Action.PumpAction) action).action instanceof PaymentComponent.Action.OpenState.OpenSuccess) {
                            SnapKitTracker tracker = (SnapKitTracker) holder.tracker;
                            if (tracker != null) {
                                EventType type = EventType.PURCHASE;
                                SnapKitTracker.track(tracker, new TrackingEvent(type), 2);
                            }
                        }
                    } else if (action instanceof PaymentComponent.Action.WashAction) {
                        if (((PaymentComponent.Action.WashAction) action).action instanceof PaymentComponent.Action.StartState.StartSuccess) {
                            SnapKitTracker tracker = (SnapKitTracker) holder.tracker;
                            if (tracker != null) {
                                EventType type = EventType.PURCHASE;
                                SnapKitTracker.track(tracker, new TrackingEvent(type), 2);
                            }
                        }
                    } else if (action instanceof PaymentComponent.Action.ParkingAction) {
                        if (((PaymentComponent.Action.ParkingAction) action).action instanceof PaymentComponent.Action.StopState.RestartSuccess) {
                            SnapKitTracker tracker = (SnapKitTracker) holder.tracker;
                            if (tracker != null) {
                                EventType type = EventType.PURCHASE;
                                SnapKitTracker.track(tracker, new TrackingEvent(type), 2);
                            }
                        }
                    } else if (action instanceof PaymentComponent.Action.GarnoLorAction) {
                        if (((PaymentComponent.Action.GarnoLorAction) action).action instanceof PaymentComponent.Action.CardChange.AddCard) {
                            SnapKitTracker tracker = (SnapKitTracker) holder.tracker;
                            if (tracker != null) {
                                EventType type = EventType.PURCHASE;
                                SnapKitTracker.track(tracker, new TrackingEvent(type), 2);
                            }
                        }
                    } else if (action instanceof PaymentComponent.Action.PaymentCardAction) {
                        if (((PaymentComponent.Action.PaymentCardAction) action).action instanceof PaymentComponent.Action.PaymentCardAction2.AddPaymentCard) {
                            SnapKitTracker tracker = (SnapKitTracker) holder.tracker;
                            if (tracker != null) {
                                EventType type = EventType.PURCHASE;
                                SnapKitTracker.track(tracker, new TrackingEvent(type), 2);
                            }
                        }
                    } else if (action instanceof PaymentComponent.Action.UserAction) {
                        PaymentComponent.Action.LoginState loginAction = ((PaymentComponent.Action.UserAction) action).action;
                        if (loginAction instanceof PaymentComponent.Action.LoginState.LoginSuccess) {
                            SnapKitTracker tracker = (SnapKitTracker) holder.tracker;
                            if (tracker != null) {
                                EventType type = EventType.LOGIN;
                                SnapKitTracker.track(tracker, new TrackingEvent(type), 2);
                            }
                        } else if (loginAction instanceof PaymentComponent.Action.LoginState.SignUp) {
                            SnapKitTracker tracker = (SnapKitTracker) holder.tracker;
                            if (tracker != null) {
                                EventType type = EventType.SIGN_UP;
                                SnapKitTracker.track(tracker, new TrackingEvent(type), 2);
                            }
                        }
                    }
                    return;
                }
            // Job 17 tracks a screen through the dispatcher's context component and handles the
            // returned value with a CallbackConsumer on the component's executor. Unlike job 16,
            // it only logs when the component is not enabled and goes on to track.
            case 17:
                {
                    AdobeAnalyticsComponent holder = (AdobeAnalyticsComponent) target;
                    PaymentComponent.Event screen = (PaymentComponent.Event) argument;
                    Intrinsics.checkNotNullParameter(holder, "this$0");
                    Intrinsics.checkNotNullParameter(screen, "$screen");
                    if (!holder.isEnabled()) {
                        Logger2.info("track(screen:) called before AppAdobeAnalyticsTracker was setup.");
                    }
                    MultiDispatcher dispatcher = (MultiDispatcher) holder.tracker;
                    // requireNonNull throws NullPointerException here if no tracker is set, before
                    // any tracking call.
                    Objects.requireNonNull(dispatcher);
                    dispatcher.getContextComponent().track(screen).onValue(new CallbackConsumer(holder, screen), holder.executor);
                    return;
                }
            // Job 18 turns the action into a description, using an empty default. Only when that
            // description is not null does it fetch feature flags and pass action, component and
            // description to a DispatchingConsumer on the component's executor. It too logs and
            // continues when the component is not enabled.
            case 18:
                {
                    AdobeAnalyticsComponent holder = (AdobeAnalyticsComponent) target;
                    PaymentComponent.Action action = (PaymentComponent.Action) argument;
                    Intrinsics.checkNotNullParameter(holder, "this$0");
                    Intrinsics.checkNotNullParameter(action, "$event");
                    if (!holder.isEnabled()) {
                        Logger2.info("track(event:) called before AppAdobeAnalyticsTracker was setup.");
                    }
                    String description = AppUtilsKt.getEventDescription(action, "");
                    if (description != null) {
                        ((MultiDispatcher) holder.tracker).getContextComponent().fetchFeatureFlags()
                                .onValue(new DispatchingConsumer(action, holder, description),
                                holder.executor);
                    }
                    return;
                }
            // Job 20 forwards the remote settings, once available, into the promise through a
            // PromiseConsumer built with the code 24, run on the component's executor.
            case 20:
                {
                    TruckStationMergeThresholdComponent holder = (TruckStationMergeThresholdComponent) target;
                    Promise promise = (Promise) argument;
                    Intrinsics.checkNotNullParameter(holder, "this$0");
                    Intrinsics.checkNotNullParameter(promise, "$response");
                    holder.applicationSettings.remoteSettings().onValue(new PromiseConsumer(promise, 24), holder.executor);
                    return;
                }
            // Job 21 decides whether a new dialog is dropped, queued or shown in place of the
            // current one. A dialog whose id equals the current one is dropped, and with no
            // current dialog it is queued. A forced current dialog is never preempted. Otherwise a
            // forced or userInitiated new dialog, or one with a higher priority value, preempts
            // the current one, and anything else is queued.
            case 21:
                {
                    DialogQueue holder = (DialogQueue) target;
                    PopoverDialog newDialog = (PopoverDialog) argument;
                    Intrinsics.checkNotNullParameter(holder, "this$0");
                    Intrinsics.checkNotNullParameter(newDialog, "$newDialog");
                    Logger2.debug(Intrinsics.stringPlus("current queue: ", holder.queues));
                    DialogCategory dialogId = newDialog.getId();
                    PopoverDialog current = holder.currentDialog;
                    // Ids are compared with ==. With no current dialog the comparison is against
                    // found, which is null here, so a new dialog whose id is null is dropped as a
                    // duplicate.
                    if (dialogId == (current != null ? current.getId() : found)) {
                        Logger2.debug("another dialog with the same id already exists");
                    } else {
                        PopoverDialog queued = holder.currentDialog;
                        if (queued != null) {
                            DialogPriority priority = queued.getPriority();
                            DialogPriority forced = DialogPriority.forced;
                            if (priority == forced) {
                                holder.enqueue(newDialog);
                                return;
                            }
                            if (newDialog.getPriority() == forced
                                    || newDialog.getPriority() == DialogPriority.userInitiated) {
                                holder.preemptCurrent(newDialog, queued);
                                return;
                            }
                            // Only a strictly higher value preempts. For example, a current value
                            // of 2 and a new value of 3 preempts, while equal values of 2 fall
                            // through to enqueue.
                            if (newDialog.getPriority().getValue() > queued.getPriority().getValue()) {
                                holder.preemptCurrent(newDialog, queued);
                                return;
                            }
                        }
                        holder.enqueue(newDialog);
                    }
                    return;
                }
            // Job 22 stores the promise on the holder through setPendingResultPromise; nothing
            // else is done with it here.
            case 22:
                {
                    PendingResultHolder holder = (PendingResultHolder) target;
                    Promise promise = (Promise) argument;
                    Intrinsics.checkNotNullParameter(holder, "$jalvoRioSearchProvider");
                    Intrinsics.checkNotNullParameter(promise, "$response");
                    holder.setPendingResultPromise(promise);
                    return;
                }
            // Job 23 applies a route-page state. Each state type updates the page's cached route
            // data, logs a prepareAction line and sends a matching event to resultCallback,
            // skipped when no callback is set. Fields such as alternateRouteResult, searchResult,
            // routeChanged, routeSelected and travelTimeLabels carry over between states, so the
            // order in which states arrive decides what each event contains.
            case 23:
                {
                    JalvoRioPageComponent component = (JalvoRioPageComponent) target;
                    JalvoRioState state = (JalvoRioState) argument;
                    Intrinsics.checkNotNullParameter(component, "this$0");
                    Intrinsics.checkNotNullParameter(state, "$action");
                    // Idle clears every cached route result, the points along the route, the
                    // neighbouring points and the travel-time labels before sending ClearEvent, so
                    // later states start from empty.
                    if (state instanceof JalvoRioState.IdleState) {
                        Logger2.info(Intrinsics.stringPlus(component.logPrefix, "prepareAction: search"));
                        component.alternateRouteResult = null;
                        component.searchResult = null;
                        component.routeResult = null;
                        component.alongRoutePoints = null;
                        component.pointsOfInterestRoutes.clear();
                        component.travelTimeLabels.clear();
                        JalvoRioState.IdleState idleState = (JalvoRioState.IdleState) state;
                        JalvoRioEvent.ClearEvent idleEvent = new JalvoRioEvent.ClearEvent(idleState);
                        Function1 listener = component.resultCallback;
                        if (listener != null) {
                            listener.invoke(idleEvent);
                        }
                    } else if (state instanceof JalvoRioState.LoadingState) {
                        Logger2.info(Intrinsics.stringPlus(component.logPrefix, "prepareAction: preparingRoutes"));
                        JalvoRioState.LoadingState loadingState = (JalvoRioState.LoadingState) state;
                        JalvoRioEvent.LoadingEvent loadingEvent = new JalvoRioEvent.LoadingEvent(loadingState);
                        Function1 listener = component.resultCallback;
                        if (listener != null) {
                            listener.invoke(loadingEvent);
                        }
                    } else if (state instanceof JalvoRioState.RouteSelectedState) {
                        Logger2.info(Intrinsics.stringPlus(component.logPrefix, "prepareAction: initialSelected"));
                        // routeChanged is raised. searchResult becomes the first suggestion, or
                        // null when the candidate has none.
                        component.routeChanged = true;
                        JalvoRioState.RouteSelectedState selectedState = (JalvoRioState.RouteSelectedState) state;
                        component.searchResult = selectedState.candidate.suggestions.routes.isEmpty() ? null : (RouteSuggestion) selectedState.candidate.suggestions.routes.get(0);
                        // The candidate is stored and passed to formatTravelTimes, and only
                        // afterwards are primaryTravelTimeText and deltaText read into the event.
                        component.formatTravelTimes(component.alternateRouteResult = selectedState.candidate);
                        RouteCandidate candidateJ1 = component.alternateRouteResult;
                        boolean routeChangedD1 = component.routeChanged;
                        RouteSuggestion searchL1 = component.searchResult;
                        String primaryF1 = component.primaryTravelTimeText;
                        String deltaE = component.deltaText;
                        JalvoRioEvent.RouteSelectedEvent selectedEvent = new JalvoRioEvent.RouteSelectedEvent(selectedState, searchL1, primaryF1, deltaE, candidateJ1, routeChangedD1);
                        Function1 listener = component.resultCallback;
                        if (listener != null) {
                            listener.invoke(selectedEvent);
                        }
                    } else if (state instanceof JalvoRioState.RouteAlternativeState) {
                        Logger2.info(Intrinsics.stringPlus(component.logPrefix, "prepareAction: initialNoSelection"));
                        // routeChanged is lowered, and the candidate becomes both routeResult and
                        // alternateRouteResult.
                        component.routeChanged = false;
                        JalvoRioState.RouteAlternativeState alternativeState = (JalvoRioState.RouteAlternativeState) state;
                        component.routeResult = component.alternateRouteResult = alternativeState.candidate;
                        Logger2.info(Intrinsics.stringPlus(component.logPrefix, "determinePointOfInterestPositionAlongRoute"));
                        RouteCandidate routeCandidate = component.routeResult;
                        if (routeCandidate != null) {
                            DrareRa suggestions = routeCandidate.suggestions;
                            // The point of interest of every suggestion is appended to the
                            // candidate's own points list, so the primary point and the others are
                            // searched in one list.
                            List pointsList = suggestions.points;
                            Iterable suggestionItems = suggestions.routes;
                            int capacity = CollectionUtils.collectionSizeOrDefault(suggestionItems, 10);
                            ArrayList list = new ArrayList<>(capacity);
                            for (RouteSuggestion suggestion : (Iterable<RouteSuggestion>) suggestionItems) {
                                list.add(suggestion.pointOfInterest);
                            }
                            pointsList.addAll(list);
                            // The first point marked primary is taken. Without one,
                            // alongRoutePoints keeps its earlier value and no sorting happens.
                            Iterator iterator = pointsList.iterator();
                            while (iterator.hasNext()) {
                                Object item;
                                Object match = item = iterator.next();
                                if (((PointOfInterest) item).isPrimary()) {
                                    found = match;
                                    break;
                                }
                            }
                            PointOfInterest primaryPoi = (PointOfInterest) found;
                            if (primaryPoi != null) {
                                // Every point not the same as the primary one is sorted along the
                                // route relative to the primary point. The call blocks on
                                // waitForResult, and its value, which may be null, becomes
                                // alongRoutePoints.
                                ArrayList remaining = new ArrayList<>();
                                Iterator iterator1 = pointsList.iterator();
                                while (iterator1.hasNext()) {
                                    Object item;
                                    Object match = item = iterator1.next();
                                    if (!((PointOfInterest) item).isSameAs(primaryPoi)) {
                                        remaining.add(match);
                                    }
                                }
                                component.alongRoutePoints = (List) component.sortPointsAlongRoute(remaining, ArrayUtils.listOf(new PointOfInterest[]{primaryPoi})).waitForResult().getValue();
                            }
                        }
                        // Travel times are formatted before the event reads primaryTravelTimeText
                        // and deltaText.
                        component.formatTravelTimes(alternativeState.candidate);
                        RouteCandidate candidateJ1 = component.alternateRouteResult;
                        boolean routeChangedD1 = component.routeChanged;
                        RouteSuggestion searchL1 = component.searchResult;
                        String primaryF1 = component.primaryTravelTimeText;
                        String deltaE = component.deltaText;
                        JalvoRioEvent.RouteAlternativeEvent alternativeEvent = new JalvoRioEvent.RouteAlternativeEvent(alternativeState, searchL1, primaryF1, deltaE, candidateJ1, routeChangedD1);
                        Function1 listener = component.resultCallback;
                        if (listener != null) {
                            listener.invoke(alternativeEvent);
                        }
                    } else if (state instanceof JalvoRioState.DirectRouteState) {
                        // The direct route is stored as travelMode and searchResult is cleared;
                        // the event carries null as its second value.
                        Logger2.info(Intrinsics.stringPlus(component.logPrefix, "prepareAction: directRoute"));
                        JalvoRioState.DirectRouteState directRouteState = (JalvoRioState.DirectRouteState) state;
                        component.travelMode = directRouteState.directRoute;
                        component.searchResult = null;
                        JalvoRioEvent.DirectRouteEvent directRouteEvent = new JalvoRioEvent.DirectRouteEvent(directRouteState, null);
                        Function1 listener = component.resultCallback;
                        if (listener != null) {
                            listener.invoke(directRouteEvent);
                        }
                    } else if (state instanceof JalvoRioState.ErrorState) {
                        Logger2.info(Intrinsics.stringPlus(component.logPrefix, "prepareAction: errorCalculatingNewRoute"));
                        // An error lowers routeSelected, so taps on points of interest are passed
                        // on again.
                        component.routeSelected = false;
                        JalvoRioState.ErrorState errorState = (JalvoRioState.ErrorState) state;
                        JalvoRioEvent.ErrorEvent errorEvent = new JalvoRioEvent.ErrorEvent(errorState);
                        Function1 listener = component.resultCallback;
                        if (listener != null) {
                            listener.invoke(errorEvent);
                        }
                    } else if (state instanceof JalvoRioState.SuggestionSelectedState) {
                        Logger2.info(Intrinsics.stringPlus(component.logPrefix, "prepareAction: selectedRoute"));
                        JalvoRioState.SuggestionSelectedState suggestionSelectedState = (JalvoRioState.SuggestionSelectedState) state;
                        // The chosen suggestion becomes searchResult. The event carries the
                        // labels, the candidate and the neighbouring points collected by earlier
                        // jobs.
                        component.searchResult = suggestionSelectedState.suggestion;
                        RouteCandidate candidateJ1 = component.alternateRouteResult;
                        boolean routeChangedD1 = component.routeChanged;
                        HashMap<String, String> labels = component.travelTimeLabels;
                        List<PointOfInterest> points = component.pointsOfInterestRoutes;
                        JalvoRioEvent.SuggestionSelectedEvent suggestionSelectedEvent = new JalvoRioEvent.SuggestionSelectedEvent(suggestionSelectedState, routeChangedD1, labels, candidateJ1, points);
                        Function1 listener = component.resultCallback;
                        if (listener != null) {
                            listener.invoke(suggestionSelectedEvent);
                        }
                    } else if (state instanceof JalvoRioState.AdjacentPointsState) {
                        Logger2.info(Intrinsics.stringPlus(component.logPrefix, "prepareAction: selectedPointsOfInterest"));
                        // routeSelected is raised here. It stops PointOfInterestState and
                        // PointOfInterestDetailState from sending events until an error or a new
                        // list lowers it.
                        component.routeSelected = true;
                        JalvoRioState.AdjacentPointsState pointsState = (JalvoRioState.AdjacentPointsState) state;
                        HashMap<String, String> labels = component.travelTimeLabels;
                        boolean routeChangedD1 = component.routeChanged;
                        JalvoRioEvent.AdjacentPointsEvent pointsEvent = new JalvoRioEvent.AdjacentPointsEvent(pointsState, labels, routeChangedD1);
                        Function1 listener = component.resultCallback;
                        if (listener != null) {
                            listener.invoke(pointsEvent);
                        }
                    } else if (state instanceof JalvoRioState.ListState) {
                        Logger2.info(Intrinsics.stringPlus(component.logPrefix, "prepareAction: updatedDrareRa"));
                        // A new list lowers routeSelected and records a travel-time label for each
                        // suggestion, keyed by its point's id; a repeated id keeps only the last
                        // label.
                        component.routeSelected = false;
                        JalvoRioState.ListState suggestionsState = (JalvoRioState.ListState) state;
                        for (RouteSuggestion suggestion : suggestionsState.suggestions) {
                            component.travelTimeLabels.put(suggestion.pointOfInterest.getId(), DurationFormatter.formatDurationLabel(false, suggestion.travelTime()));
                        }
                        Logger2.info("%s%s", Intrinsics.stringPlus(component.logPrefix, "prepareAction: updatedDrareRa "), component.alternateRouteResult);
                        RouteCandidate candidateJ1 = component.alternateRouteResult;
                        Unit unitResult;
                        // Without a stored candidate the labels are kept, but nothing else happens
                        // and no event is sent.
                        if (candidateJ1 == null) {
                            unitResult = null;
                        } else {
                            // The new suggestions are appended to the candidate's routes, and for
                            // each one AlternateRouteMapper is applied to every point of the
                            // candidate.
                            candidateJ1.suggestions.routes.addAll(suggestionsState.suggestions);
                            for (RouteSuggestion suggestion : suggestionsState.suggestions) {
                                RouteCandidate candidateJ2 = component.alternateRouteResult;
                                if (candidateJ2 == null) {
                                    continue;
                                }
                                DrareRa suggestions = candidateJ2.suggestions;
                                if (suggestions == null) {
                                    continue;
                                }
                                List pointsList = suggestions.points;
                                if (pointsList == null) {
                                    continue;
                                }
                                CollectionUtils2.forEachItem(pointsList, new AlternateRouteMapper(suggestion));
                            }
                            unitResult = Unit.INSTANCE;
                        }
                        // A ListEvent is sent only when a point is highlighted through
                        // selectedRoute; otherwise found stays null and the event is skipped. For
                        // a highlighted point, searchResult becomes the suggestion whose point
                        // matches it, or null when none does.
                        if (unitResult != null) {
                            Logger2.info(Intrinsics.stringPlus(component.logPrefix, "prepareAction: updatedDrareRa2"));
                            PointOfInterest highlighted = component.selectedRoute;
                            if (highlighted != null) {
                                RouteCandidate candidateJ2 = component.alternateRouteResult;
                                if (candidateJ2 != null) {
                                    DrareRa suggestions = candidateJ2.suggestions;
                                    if (suggestions != null) {
                                        Iterable suggestionItems = suggestions.routes;
                                        if (suggestionItems != null) {
                                            for (Object item : suggestionItems) {
                                                Object match;
                                                Object matchItem = match = item;
                                                if (((RouteSuggestion) match).pointOfInterest.isSameAs(highlighted)) {
                                                    found = matchItem;
                                                    break;
                                                }
                                            }
                                            matchedSuggestion = (RouteSuggestion) found;
                                            found = matchedSuggestion;
                                        }
                                    }
                                }
                                component.searchResult = matchedSuggestion;
                                found = Unit.INSTANCE;
                            }
                            if (found != null) {
                                RouteSuggestion searchL1 = component.searchResult;
                                RouteCandidate candidateJ2 = component.alternateRouteResult;
                                HashMap<String, String> labels = component.travelTimeLabels;
                                boolean routeChangedD1 = component.routeChanged;
                                List<PointOfInterest> points = component.pointsOfInterestRoutes;
                                JalvoRioEvent.ListEvent listEvent = new JalvoRioEvent.ListEvent(suggestionsState, labels, searchL1, routeChangedD1, candidateJ2, points);
                                Function1 listener = component.resultCallback;
                                if (listener != null) {
                                    listener.invoke(listEvent);
                                }
                            }
                        }
                    } else if (state instanceof JalvoRioState.ResetState) {
                        // Reset only forwards its event; page fields keep their values.
                        Logger2.info(Intrinsics.stringPlus(component.logPrefix, "prepareAction: restartFlow"));
                        JalvoRioState.ResetState resetState = (JalvoRioState.ResetState) state;
                        JalvoRioEvent.ResetEvent resetEvent = new JalvoRioEvent.ResetEvent(resetState);
                        Function1 listener = component.resultCallback;
                        if (listener != null) {
                            listener.invoke(resetEvent);
                        }
                    } else if (state instanceof JalvoRioState.BoundsState) {
                        // The event carries routeBounds as last stored by job 25.
                        Logger2.info(Intrinsics.stringPlus(component.logPrefix, "prepareAction: resetLocation"));
                        JalvoRioState.BoundsState boundsState = (JalvoRioState.BoundsState) state;
                        LatLngBounds bounds = component.routeBounds;
                        JalvoRioEvent.BoundsEvent boundsEvent = new JalvoRioEvent.BoundsEvent(boundsState, bounds);
                        Function1 listener = component.resultCallback;
                        if (listener != null) {
                            listener.invoke(boundsEvent);
                        }
                    } else if (state instanceof JalvoRioState.PointOfInterestState) {
                        Logger2.info(Intrinsics.stringPlus(component.logPrefix, "prepareAction: tappedSelectedAnnotation"));
                        // Taps on a point are sent only while routeSelected is false, that is
                        // while no adjacent points are selected.
                        if (!component.routeSelected) {
                            JalvoRioState.PointOfInterestState poiState = (JalvoRioState.PointOfInterestState) state;
                            RouteCandidate candidateJ1 = component.alternateRouteResult;
                            JalvoRioEvent.PointOfInterestEvent poiEvent = new JalvoRioEvent.PointOfInterestEvent(poiState, candidateJ1);
                            Function1 listener = component.resultCallback;
                            if (listener != null) {
                                listener.invoke(poiEvent);
                            }
                        }
                    } else if (state instanceof JalvoRioState.PointOfInterestDetailState) {
                        Logger2.info(Intrinsics.stringPlus(component.logPrefix, "prepareAction: tappedDeselectedAnnotation"));
                        // The detail event is always built but sent only while routeSelected is
                        // false.
                        JalvoRioState.PointOfInterestDetailState detailState = (JalvoRioState.PointOfInterestDetailState) state;
                        JalvoRioEvent.PointOfInterestDetailEvent detailEvent = new JalvoRioEvent.PointOfInterestDetailEvent(detailState);
                        if (!component.routeSelected) {
                            Function1 listener = component.resultCallback;
                            if (listener != null) {
                                listener.invoke(detailEvent);
                            }
                        }
                    }
                    return;
                }
            // Job 24 handles a tapped point of interest. With no candidate it does nothing.
            // Otherwise the point becomes selectedRoute and its neighbours become
            // pointsOfInterestRoutes. The points to acquire are the neighbours without a route
            // suggestion, plus the point itself when it has none. If there are any,
            // AdjacentPointsState is dispatched; otherwise the point's existing suggestion is
            // selected.
            case 24:
                {
                    JalvoRioPageComponent component = (JalvoRioPageComponent) target;
                    PointOfInterest poi = (PointOfInterest) argument;
                    Intrinsics.checkNotNullParameter(component, "this$0");
                    Intrinsics.checkNotNullParameter(poi, "$pointOfInterest");
                    Logger2.info(Intrinsics.stringPlus(component.logPrefix, "didSelect"));
                    RouteCandidate candidateJ1 = component.alternateRouteResult;
                    if (candidateJ1 != null) {
                        component.selectedRoute = poi;
                        Logger2.info(Intrinsics.stringPlus(component.logPrefix, "determinePointsOfInterestToAcquireRouteSuggestion"));
                        RouteCandidate candidateJ2 = component.alternateRouteResult;
                        List pointsToAcquire;
                        if (candidateJ2 == null) {
                            pointsToAcquire = CollectionsDefaults.EMPTY_LIST;
                        } else {
                            // Points that already have a suggestion, in suggestion order; both
                            // membership tests below use this list.
                            Iterable suggestionItems = candidateJ2.suggestions.routes;
                            int capacity = CollectionUtils.collectionSizeOrDefault(suggestionItems, 10);
                            ArrayList list = new ArrayList<>(capacity);
                            for (RouteSuggestion suggestion : (Iterable<RouteSuggestion>) suggestionItems) {
                                list.add(suggestion.pointOfInterest);
                            }
                            List list1 = component.pointsOfInterestRoutes = component.findNeighbouringPoints(poi);
                            ArrayList list2 = new ArrayList<>();
                            // Keep only neighbouring points that have no route suggestion yet
                            for (PointOfInterest candidatePoi : (ArrayList<PointOfInterest>) list1) {
                                int matched;
                                anyMatch: {
                                    noMatch: {
                                        // matched becomes 1 when any suggested point isSameAs the
                                        // neighbour, and 0 when the list is empty or the loop ends
                                        // without a match. A matched neighbour is then dropped by
                                        // setting it to null.
                                        if (!list.isEmpty()) {
                                            Iterator iterator = list.iterator();
                                            do {
                                                if (!iterator.hasNext()) {
                                                    break noMatch;
                                                }
                                            } while (!((PointOfInterest) iterator.next()).isSameAs(candidatePoi));
                                            matched = 1;
                                            break anyMatch;
                                        }
                                    }
                                    matched = 0;
                                }
                                if (matched != 0) {
                                    candidatePoi = null;
                                }
                                if (candidatePoi != null) {
                                    list2.add(candidatePoi);
                                }
                            }
                            pointsToAcquire = ListUtils.copyOf(list2);
                            // The same test runs for the tapped point itself. Finding it keeps
                            // flag true; an empty list or no match lowers flag, and the point is
                            // then appended to the copied list.
                            checkSelf: {
                                checkNoMatch: {
                                    if (!list.isEmpty()) {
                                        Iterator iterator = list.iterator();
                                        do {
                                            if (!iterator.hasNext()) {
                                                break checkNoMatch;
                                            }
                                        } while (!((PointOfInterest) iterator.next()).isSameAs(poi));
                                        break checkSelf;
                                    }
                                }
                                flag = false;
                            }
                            if (!flag) {
                                ((ArrayList) pointsToAcquire).add(poi);
                            }
                        }
                        // Example: suggestions exist for A and B, and B is tapped. Neighbours A
                        // and C give [C], B is not added, and AdjacentPointsState([C], B) is
                        // dispatched. Neighbours of only A give an empty list, so the suggestion
                        // for B is looked up and SuggestionSelectedState is dispatched.
                        if (pointsToAcquire.isEmpty()) {
                            Iterator<RouteSuggestion> iterator = candidateJ1.suggestions.routes.iterator();
                            while (iterator.hasNext()) {
                                Object item;
                                Object match = item = iterator.next();
                                if (((RouteSuggestion) item).pointOfInterest.isSameAs(poi)) {
                                    found = match;
                                    break;
                                }
                            }
                            RouteSuggestion matched = (RouteSuggestion) found;
                            // No matching suggestion ends the job without dispatching anything.
                            if (matched == null) {
                                return;
                            }
                            component.dispatchState(new JalvoRioState.SuggestionSelectedState(matched));
                            return;
                        }
                        component.dispatchState(new JalvoRioState.AdjacentPointsState(pointsToAcquire, poi));
                    }
                    return;
                }
            // Job 25 stores the map bounds for later BoundsState events. Only the component is
            // null-checked, so the bounds are stored exactly as given.
            case 25:
                {
                    JalvoRioPageComponent component = (JalvoRioPageComponent) target;
                    LatLngBounds bounds = (LatLngBounds) argument;
                    Intrinsics.checkNotNullParameter(component, "this$0");
                    component.routeBounds = bounds;
                    return;
                }
            // Job 26 enables payment analytics. The static enabled flag is raised and
            // paymentMethods replaced by the given listeners before each listener's setup() runs
            // in list order, and the number of platforms is logged. An exception from one setup
            // stops the rest, with enabled already raised.
            case 26:
                {
                    PaymentComponent component = (PaymentComponent) target;
                    List listeners = (List) argument;
                    PaymentComponent instance = PaymentComponent.instance;
                    Intrinsics.checkNotNullParameter(component, "this$0");
                    Intrinsics.checkNotNullParameter(listeners, "$analyticsPlatformsExtension");
                    PaymentComponent.enabled = true;
                    PaymentComponent.paymentMethods = listeners;
                    Iterator iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        ((AnalyticsListener) iterator.next()).setup();
                    }
                    Logger2.info("AnalyticsTracker setup with " + listeners.size() + " platforms.");
                    return;
                }
            // Job 27 resolves the promise from the stream at once when the stream is ready;
            // otherwise the promise is added to pendingPromises and left open here.
            case 27:
                {
                    ObservableStream stream = (ObservableStream) target;
                    Promise promise = (Promise) argument;
                    Intrinsics.checkNotNullParameter(stream, "this$0");
                    Intrinsics.checkNotNullParameter(promise, "$promise");
                    boolean ready = stream.isReady();
                    if (!ready) {
                        stream.pendingPromises.add(promise);
                    } else if (ready) {
                        promise.returnValue(stream.resolvedValue());
                    }
                    return;
                }
            // Job 28 is handled by startLocationUpdates, which reads target and argument itself.
            case 28:
                startLocationUpdates();
                return;
            // Any other code, set only as 29 by the LocationResult constructor, delivers a new
            // location. The result's last location is checked against the config and the previous
            // fix. A valid one replaces lastLocation and is sent to the current promise, if any;
            // an invalid one is dropped and the previous fix kept.
            default:
                {
                    LocationResult locationResult = (LocationResult) target;
                    LocationUpdatesManager manager = (LocationUpdatesManager) argument;
                    Intrinsics.checkNotNullParameter(locationResult, "$locationResult");
                    Intrinsics.checkNotNullParameter(manager, "this$0");
                    Location location = locationResult.getLastLocation();
                    if (manager.isValidLocation(location, manager.config, manager.lastLocation)) {
                        manager.lastLocation = location;
                        Intrinsics.checkNotNullExpressionValue(location, "location");
                        LatLngPoint point = new LatLngPoint(location);
                        LocationData.Update update = new LocationData.Update(point, false);
                        Promise<Void, IOException, LocationData> pending = manager.locationPromise;
                        if (pending != null) {
                            pending.notify(update);
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Selects job 25, storing the map bounds on the route page.
     */
    public TaskRunner(JalvoRioPageComponent target, LatLngBounds argument) {
        taskType = 25;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selects job 23, applying a route-page state and sending its event.
     */
    public TaskRunner(JalvoRioPageComponent target, JalvoRioState argument) {
        taskType = 23;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selects job 24, handling a tapped point of interest on the route page.
     */
    public TaskRunner(JalvoRioPageComponent target, PointOfInterest argument) {
        taskType = 24;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selects code 29, which has no case of its own and runs the default branch. Target and
     * argument swap roles here compared with job 28: the manager is the argument.
     */
    public TaskRunner(LocationResult target, LocationUpdatesManager argument) {
        taskType = 29;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selects job 8, which hands the component and promise to OKStationsComponent.refreshStations.
     */
    public TaskRunner(OKStationsComponent target, Promise argument) {
        taskType = 8;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selects job 11, which passes the promise to computeFreshDelta; the Promise argument
     * separates it from the facility overload.
     */
    public TaskRunner(StationsFilterComponent target, Promise argument) {
        taskType = 11;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selects job 10, which applies the given facility through applyFilterFacility.
     */
    public TaskRunner(StationsFilterComponent target, StationFacility argument) {
        taskType = 10;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selects job 12, which passes the observer key to invokeStopObservingStations.
     */
    public TaskRunner(MegaStationsComponent target, ObserverKey argument) {
        taskType = 12;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selects job 13, which passes the promise to refreshParkingAreasWork.
     */
    public TaskRunner(ParkingAreasComponent target, Promise argument) {
        taskType = 13;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selects job 14, which passes the observer key to removeObserverWork.
     */
    public TaskRunner(ParkingAreasComponent target, ObserverKey argument) {
        taskType = 14;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selects job 15, which passes the observer key to runRemoveParkingSessionsObserver.
     */
    public TaskRunner(ParkingSessionsComponent target, ObserverKey argument) {
        taskType = 15;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selects job 7, returning the synced time or refreshing it.
     */
    public TaskRunner(TimeSync target, Promise argument) {
        taskType = 7;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selects job 26. Every element of the list must be an AnalyticsListener, because perform()
     * casts each one before calling setup().
     */
    public TaskRunner(PaymentComponent target, List argument) {
        taskType = 26;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selects job 0, answering a wash status poll from the stored request count.
     */
    public TaskRunner(WashStatusRequestComponent target, Promise argument) {
        taskType = 0;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selects job 27, resolving or queueing the promise on the stream.
     */
    public TaskRunner(ObservableStream target, Promise argument) {
        taskType = 27;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selects job 9. Here the list is the target and the stations component is the argument, the
     * reverse of job 8, and both go to updateAllowedTypes.
     */
    public TaskRunner(List target, OKStationsComponent argument) {
        taskType = 9;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selects job 21, offering the dialog to the queue.
     */
    public TaskRunner(DialogQueue target, PopoverDialog argument) {
        taskType = 21;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selects job 28, attaching the promise to the location manager and starting updates.
     */
    public TaskRunner(LocationUpdatesManager target, Promise argument) {
        taskType = 28;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selects job 16, mapping the action to a tracker event.
     */
    public TaskRunner(AdobeAnalyticsComponent target, PaymentComponent.Action argument) {
        taskType = 16;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selects job 18, which sends the action's description through the dispatcher. The extra
     * parameter separates this overload from the two-argument one, which selects job 16.
     */
    public TaskRunner(AdobeAnalyticsComponent target, PaymentComponent.Action argument, NullAnnotationType annotation) {
        taskType = 18;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selects job 17, tracking a screen.
     */
    public TaskRunner(AdobeAnalyticsComponent target, PaymentComponent.Event argument) {
        taskType = 17;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selects job 1, passing the cached bradaRaId to the promise.
     */
    public TaskRunner(DeviceFacadeComponent target, Promise argument) {
        taskType = 1;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selects job 2, resolving the device from the cache or registering a new one.
     */
    public TaskRunner(DeviceProviderImpl target, Promise argument) {
        taskType = 2;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selects job 3, serving the cached device only while the cache is valid.
     */
    public TaskRunner(DeviceCacheComponent target, Promise argument) {
        taskType = 3;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selects job 4, deleting the device's DradaZa.
     */
    public TaskRunner(DradaZaComponent2 target, Promise argument) {
        taskType = 4;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selects job 20, forwarding the remote settings into the promise.
     */
    public TaskRunner(TruckStationMergeThresholdComponent target, Promise argument) {
        taskType = 20;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selects job 5. The argument is the device whose data is published, so no promise is
     * completed.
     */
    public TaskRunner(OnboardingComponent target, Device argument) {
        taskType = 5;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selects job 6, reloading the cached device and writing it back.
     */
    public TaskRunner(DeviceComponent target, Promise argument) {
        taskType = 6;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selects job 22, storing the promise on the holder.
     */
    public TaskRunner(PendingResultHolder target, Promise argument) {
        taskType = 22;
        this.target = target;
        this.argument = argument;
    }
}
