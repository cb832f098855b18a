/*
 * Puts many unrelated components behind one class. Each constructor stores its component or
 * callback as target, together with a fixed kind number. get() switches on kind to run the
 * matching work against the caller's promise. Most kinds forward to a static method on the
 * component's class. The device id, device registration, BradaRa id and device vehicle kinds are
 * computed inline instead, blocking on each module call with waitForResult. The onComplete, b and
 * onLinkCreate listener methods ignore kind and cast target straight to one fixed type each, so an
 * instance must be built with the matching constructor before it is registered as that listener.
 */
package app.parking.cache;

import b7.d_2;
import b7.e_2;

import com.google.android.gms.tasks.c_2;

import dh.Pair;
import dh.q;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.handleable.exception.HandleableException;
import dk.brarono.okbilistkit.components.models.parking.hardcoded_components.HardcodedParkingSessionsRequestComponent;
import dk.brarono.okbilistkit.components.models.parking.search.PlacesSearchCacheComponent;
import dk.brarono.okbilistkit.components.models.parking.sessions.ParkingSessionsMigrationToKeyStoreComponent;
import dk.brarono.okbilistkit.components.models.payment.mobilepay.MobilePayStationReservationAmountComponent;
import dk.brarono.okbilistkit.components.models.payment.mobilepay.hardcoded.HardcodedMobilePayReservationAmountComponent;
import dk.brarono.okbilistkit.components.models.places_search.PlacesSearchAutocompleteComponent;
import dk.brarono.okbilistkit.components.models.receipts.sharing.ReceiptSharingCacheComponent;
import dk.brarono.okbilistkit.components.models.remote_config.RemoteConfigFeatureAvailabilityComponent;
import dk.brarono.okbilistkit.components.models.review.AppStoreReviewPromptHistoryCacheComponent;
import dk.brarono.okbilistkit.components.models.station.FindStationComponent;
import dk.brarono.okbilistkit.components.models.transaction.station.StationTransactionCacheComponent;
import dk.brarono.okbilistkit.components.models.user.hardcoded.HardcodedRegisteredPaymentMethodsAndCreditAgreementsComponentUserValidationMonitoringComponent;
import dk.brarono.okbilistkit.components.models.user.pin_storage.BiometricProviderComponent;
import dk.brarono.okbilistkit.components.models.user.store.UserStoreComponent;
import dk.brarono.okbilistkit.components.models.user.store.local_user_settings.UserStoreLocalSettingsServiceProviderComponent;
import dk.brarono.okbilistkit.components.models.vehicles.PreferredVehicleComponent;
import dk.brarono.okbilistkit.components.models.vehicles.SharedVehiclePlainTextComponent;
import dk.brarono.okbilistkit.components.models.vehicles.add_vehicle.AddVehicleWashSettingComponent;
import dk.brarono.okbilistkit.components.pages.messages.MessagesSettingsPageComponent;
import dk.brarono.okbilistkit.components.pages.settings.SettingsPageComponent;
import dk.brarono.okbilistkit.entities.sponsor_club.BradaRaKt;
import dk.brarono.okbilistkit.network.emulator.DeviceEmulatorComponent;
import dk.brarono.okbilistkit.network.emulator.ElvoNexComponent;
import dk.brarono.okdevicekit.DeviceError;
import dk.brarono.okdevicekit.DeviceRegistrationError;
import dk.brarono.okdevicekit.components.DeviceCacheError;
import dk.brarono.okdevicekit.entities.Device;
import dk.brarono.okdevicekit.entities.errors.BradaRaError;
import dk.brarono.okdevicekit.entities.errors.VehicleError;
import dk.brarono.parkingkit.components.areas.ParkingAreasCacheComponent;
import dk.brarono.parkingkit.components.areas.ParkingAreasComponent;

import app.device.DeviceCache;
import app.device.ErrorTracker;
import app.device3.DeviceRegistrationComponent;
import app.devicecache.DeviceIdComponent;

import device.control.DeviceVehicleComponent;

import eh.g0_2;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import kotlin.NoWhenBranchMatchedException;

import functions.l_2;

import od.AppDeprecationScreen;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;
import bradara.BradaRaComponent;

public final class ComponentDispatcher implements Component.Supplier, e_2, d_2, Branch.BranchLinkCreateListener {
    // Selects the component and callback this dispatcher forwards to.
    public final int kind;
    /**
     * Holds the component or callback the constructor received. Every use casts it to the type its
     * kind implies, and the inline cases in get() reject a null target through
     * checkNotNullParameter.
     */
    public final Object target;

    /**
     * Kind numbers do not follow constructor order (this one is 26). Each constructor pins a
     * distinct value and get() casts target by that value, so renumbering a constructor needs the
     * same change in the switch.
     */
    public ComponentDispatcher(BradaRaComponent bradaRaComponent) {
        this.kind = 26;
        this.target = bradaRaComponent;
    }

    public ComponentDispatcher(DeviceVehicleComponent deviceVehicleComponent) {
        this.kind = 27;
        this.target = deviceVehicleComponent;
    }

    public ComponentDispatcher(HardcodedParkingSessionsRequestComponent component) {
        this.kind = 0;
        this.target = component;
    }

    public ComponentDispatcher(PlacesSearchCacheComponent component) {
        this.kind = 1;
        this.target = component;
    }

    public ComponentDispatcher(ParkingSessionsMigrationToKeyStoreComponent component) {
        this.kind = 2;
        this.target = component;
    }

    public ComponentDispatcher(MobilePayStationReservationAmountComponent component) {
        this.kind = 3;
        this.target = component;
    }

    public ComponentDispatcher(HardcodedMobilePayReservationAmountComponent component) {
        this.kind = 4;
        this.target = component;
    }

    /**
     * Kind 5 has no case in get(); the b(Exception) callback casts target to this type.
     */
    public ComponentDispatcher(PlacesSearchAutocompleteComponent component) {
        this.kind = 5;
        this.target = component;
    }

    public ComponentDispatcher(ReceiptSharingCacheComponent component) {
        this.kind = 6;
        this.target = component;
    }

    /**
     * Kind 7 has no case in get(); onComplete casts target to this type.
     */
    public ComponentDispatcher(RemoteConfigFeatureAvailabilityComponent component) {
        this.kind = 7;
        this.target = component;
    }

    public ComponentDispatcher(AppStoreReviewPromptHistoryCacheComponent component) {
        this.kind = 8;
        this.target = component;
    }

    public ComponentDispatcher(FindStationComponent component) {
        this.kind = 9;
        this.target = component;
    }

    public ComponentDispatcher(StationTransactionCacheComponent component) {
        this.kind = 10;
        this.target = component;
    }

    public ComponentDispatcher(HardcodedRegisteredPaymentMethodsAndCreditAgreementsComponentUserValidationMonitoringComponent component) {
        this.kind = 11;
        this.target = component;
    }

    public ComponentDispatcher(BiometricProviderComponent component) {
        this.kind = 12;
        this.target = component;
    }

    public ComponentDispatcher(UserStoreComponent component) {
        this.kind = 13;
        this.target = component;
    }

    public ComponentDispatcher(UserStoreLocalSettingsServiceProviderComponent component) {
        this.kind = 14;
        this.target = component;
    }

    public ComponentDispatcher(PreferredVehicleComponent component) {
        this.kind = 15;
        this.target = component;
    }

    public ComponentDispatcher(SharedVehiclePlainTextComponent component) {
        this.kind = 16;
        this.target = component;
    }

    public ComponentDispatcher(AddVehicleWashSettingComponent component) {
        this.kind = 17;
        this.target = component;
    }

    public ComponentDispatcher(MessagesSettingsPageComponent component) {
        this.kind = 18;
        this.target = component;
    }

    public ComponentDispatcher(SettingsPageComponent component) {
        this.kind = 19;
        this.target = component;
    }

    public ComponentDispatcher(DeviceEmulatorComponent component) {
        this.kind = 21;
        this.target = component;
    }

    public ComponentDispatcher(ElvoNexComponent component) {
        this.kind = 22;
        this.target = component;
    }

    public ComponentDispatcher(ParkingAreasCacheComponent component) {
        this.kind = 28;
        this.target = component;
    }

    /**
     * Kind 29 is served by the default branch of get() rather than by a case of its own.
     */
    public ComponentDispatcher(ParkingAreasComponent component) {
        this.kind = 29;
        this.target = component;
    }

    /**
     * Kind 20 has no case in get(); onLinkCreate casts target back to this parameter type and
     * passes it to BradaRaKt.handleBranchLinkResult.
     */
    public ComponentDispatcher(l_2 callback) {
        this.kind = 20;
        this.target = callback;
    }

    public ComponentDispatcher(DeviceIdComponent deviceIdComponent) {
        this.kind = 24;
        this.target = deviceIdComponent;
    }

    public ComponentDispatcher(DeviceRegistrationComponent deviceRegistrationComponent) {
        this.kind = 25;
        this.target = deviceRegistrationComponent;
    }

    /**
     * Runs the work chosen by kind and returns its Result. The inline cases block the calling
     * thread on every waitForResult, so one call lasts as long as its whole chain of module calls.
     */
    @Override // dk.brarono.componentkit2.Component.Supplier
    public final Result get(Promise promise) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Delegating cases hand both the component and the promise to a static method, so the
            // result and any failure come entirely from that method.
            case 0:
                return HardcodedParkingSessionsRequestComponent.ongoingSessionsBody((HardcodedParkingSessionsRequestComponent) target, promise);
            case 1:
                return PlacesSearchCacheComponent.loadHistory((PlacesSearchCacheComponent) target, promise);
            case 2:
                return ParkingSessionsMigrationToKeyStoreComponent.runMigrationStep((ParkingSessionsMigrationToKeyStoreComponent) target, promise);
            case 3:
                return MobilePayStationReservationAmountComponent.washReservationAmountResult((MobilePayStationReservationAmountComponent) target, promise);
            case 4:
                return HardcodedMobilePayReservationAmountComponent.resolveTestReservationAmount((HardcodedMobilePayReservationAmountComponent) target, promise);
            case 6:
                return ReceiptSharingCacheComponent.runSharingHistory((ReceiptSharingCacheComponent) target, promise);
            case 8:
                return AppStoreReviewPromptHistoryCacheComponent.loadPromptHistory((AppStoreReviewPromptHistoryCacheComponent) target, promise);
            case 9:
                return FindStationComponent.loadFindStationSettings((FindStationComponent) target, promise);
            case 10:
                return StationTransactionCacheComponent.runTransaction((StationTransactionCacheComponent) target, promise);
            case 11:
                return HardcodedRegisteredPaymentMethodsAndCreditAgreementsComponentUserValidationMonitoringComponent.resolveNotValidatedStatus((HardcodedRegisteredPaymentMethodsAndCreditAgreementsComponentUserValidationMonitoringComponent) target, promise);
            case 12:
                return BiometricProviderComponent.runAuthenticate((BiometricProviderComponent) target, promise);
            case 13:
                return UserStoreComponent.isUserLoggedInStep((UserStoreComponent) target, promise);
            case 14:
                return UserStoreLocalSettingsServiceProviderComponent.runLocalUserSettings((UserStoreLocalSettingsServiceProviderComponent) target, promise);
            case 15:
                return PreferredVehicleComponent.runPreferredVehicle((PreferredVehicleComponent) target, promise);
            case 16:
                return SharedVehiclePlainTextComponent.invokeVehiclesLambda((SharedVehiclePlainTextComponent) target, promise);
            case 17:
                return AddVehicleWashSettingComponent.runVehicleWashSettings((AddVehicleWashSettingComponent) target, promise);
            case 18:
                return MessagesSettingsPageComponent.computePage((MessagesSettingsPageComponent) target, promise);
            case 19:
                return SettingsPageComponent.settingsPageSettingsBody((SettingsPageComponent) target, promise);
            case 21:
                return DeviceEmulatorComponent.runRegisterNewDevice((DeviceEmulatorComponent) target, promise);
            case 22:
                return ElvoNexComponent.runRegisterValidation((ElvoNexComponent) target, promise);
            case 24:
                DeviceIdComponent deviceIdComponent = (DeviceIdComponent) target;
                // Throws if target is null, naming the parameter this$0; each inline case opens
                // with the same check.
                Intrinsics.checkNotNullParameter(deviceIdComponent, "this$0");
                // Blocks until the device-id provider answers. When getValue yields null, the
                // caller gets an error wrapping a message-less Exception, and any error the
                // provider reported is not passed on; otherwise the id string is the success
                // value.
                String deviceId = (String) deviceIdComponent.deviceIdProviderModuleAdapter.deviceId().waitForResult().getValue();
                return deviceId == null ? deviceIdComponent.error(new Exception()) : deviceIdComponent.success(deviceId);
            case 25: {
                DeviceRegistrationComponent registrationComponent = (DeviceRegistrationComponent) target;
                Intrinsics.checkNotNullParameter(registrationComponent, "this$0");
                Logger2.log("[DeviceKT] [registerNewDevice]");
                Result result;
                // While isBlocked stays true, every call returns an appIdAlreadyUsed(10036)
                // registration error at once, without contacting the registration module or
                // touching the counter.
                if (registrationComponent.isBlocked) {
                    Logger2.log("[DeviceKT] [registerNewDevice] device Is blocked and appdeprecation screen is presented");
                    result = registrationComponent.error(new DeviceError.registrationError(new DeviceRegistrationError.appIdAlreadyUsed(10036)));
                } else {
                    // Blocks until the registration module answers. The error is checked first;
                    // the value is only read when there is no error.
                    Result<Device, DeviceError> registrationResult = registrationComponent.registrationModuleAdapter.registerNewDevice().waitForResult();
                    DeviceError error = registrationResult.getError();
                    if (error != null) {
                        boolean isRegistrationError = error instanceof DeviceError.registrationError;
                        // An app-id-already-used reason clears the cached app id and counts the
                        // occurrence before the shared error reporting below runs.
                        if (isRegistrationError && ((DeviceError.registrationError) error).reason instanceof DeviceRegistrationError.appIdAlreadyUsed) {
                            Logger2.log("[DeviceRegistrationComponent] [registerNewDevice] clearing app id due to error 10036");
                            registrationComponent.appIdCacheComponent.clearCache().waitForResult();
                            // The counter is incremented before logging, so the remote log shows
                            // this occurrence's number, e.g. 1 on the first one.
                            int errorCount = ++registrationComponent.appIdAlreadyUsedErrorCounter;
                            registrationComponent.remoteLogger.log(Intrinsics.stringPlus("[DeviceKT] [registerNewDevice] clearing app id due to DeviceRegistrationError.appIdAlreadyUsed (10036): appIdAlreadyUsedErrorCounter: ",
                                    errorCount));
                            Logger2.log(Intrinsics.stringPlus("[DeviceKT] [registerNewDevice] appIdAlreadyUsedErrorCounter :  ", registrationComponent.appIdAlreadyUsedErrorCounter));
                            // Block the app once the error has repeated the allowed number of times.
                            if (registrationComponent.appIdAlreadyUsedErrorCounter == registrationComponent.maxAppIdAlreadyUsedErrors) {
                                // The test is equality, not >=. With a limit of 3, the third
                                // occurrence sets isBlocked and presents the blocked screen. The
                                // isBlocked check above then keeps this method from ever counting
                                // a fourth.
                                registrationComponent.isBlocked = true;
                                registrationComponent.screenPresenter.present(AppDeprecationScreen.Blocked.INSTANCE);
                                registrationComponent.remoteLogger.log("[DeviceKT] [registerNewDevice] the app is blocked due to DeviceRegistrationError.appIdAlreadyUsed (10036) was executed "
                                        + registrationComponent.maxAppIdAlreadyUsedErrors + " times");
                            }
                        }
                        // Builds a text description for tracking from the error's subtype. A
                        // subtype not listed here throws NoWhenBranchMatchedException instead of
                        // being tracked or returned.
                        String errorDescription;
                        if (error instanceof DeviceError.unknown) {
                            errorDescription = "unknown";
                        } else if (error instanceof DeviceError.invalidDevice) {
                            errorDescription = String.valueOf(((DeviceError.invalidDevice) error).reason);
                        } else if (error instanceof DeviceError.definedApiError) {
                            errorDescription = String.valueOf(((DeviceError.definedApiError) error).apiError);
                        } else {
                            if (!isRegistrationError) {
                                throw new NoWhenBranchMatchedException();
                            }
                            DeviceError.registrationError registrationError = (DeviceError.registrationError) error;
                            DeviceRegistrationError reason = registrationError.reason;
                            if (reason instanceof DeviceRegistrationError.appIdAlreadyUsed) {
                                Logger2.log("[DeviceKT] [registerNewDevice] clearing app id due to error 10036");
                                // For appIdAlreadyUsed the description is the numeric code as
                                // text, e.g. an appIdAlreadyUsed(10036) reason yields "10036".
                                errorDescription = String.valueOf(((DeviceRegistrationError.appIdAlreadyUsed) registrationError.reason).code);
                            } else {
                                if (!(reason instanceof DeviceRegistrationError.unknown)) {
                                    throw new NoWhenBranchMatchedException();
                                }
                                errorDescription = "registrationError: unknown";
                            }
                        }
                        ErrorTracker errorTracker = registrationComponent.errorTracker;
                        // Every failure is tracked with three parameters: the fixed registration
                        // type "newDevice", the description built above, and the
                        // didRegisterDeviceInCurrentRuntime field as it stands.
                        Pair[] trackingParams = new Pair[3];
                        trackingParams[0] = new Pair<>("registrationType", "newDevice");
                        trackingParams[1] = new Pair<>("error", errorDescription);
                        Boolean didRegisterDevice = registrationComponent.didRegisterDeviceInCurrentRuntime;
                        trackingParams[2] = new Pair<>("didRegisterDeviceInCurrentRuntime", didRegisterDevice);
                        errorTracker.trackError(error, g0_2.T(trackingParams));
                        Logger2.log("[DeviceKT] [registerNewDevice] Device registration failed " + error + ".");
                        // The module's own error is returned unchanged, so callers see the same
                        // subtype that was tracked.
                        result = registrationComponent.error(error);
                    } else {
                        Device registeredDevice = registrationResult.getValue();
                        // A result with no error but no device is reported as an unknown
                        // registration error and is not tracked.
                        if (registeredDevice == null) {
                            Logger2.log("[DeviceKT] [registerNewDevice] Device registration failed.");
                            result = registrationComponent.error(new DeviceError.registrationError(DeviceRegistrationError.unknown.INSTANCE));
                        } else {
                            Logger2.log("[DeviceKT] [registerNewDevice] Registered new device");
                            // The device is cached before the listener is told. If caching fails,
                            // the call reports an unknown registration error even though the
                            // module registered the device, and didRegisterDeviceInCurrentRuntime
                            // stays unchanged.
                            Result<q, DeviceCacheError> cacheResult = registrationComponent.deviceCacheComponent.cacheDevice(registeredDevice).waitForResult();
                            if (cacheResult.getError() != null) {
                                Logger2.log(Intrinsics.stringPlus("[DeviceKT] [registerNewDevice] Failed to cache device, ",
                                        cacheResult.getError()));
                                result = registrationComponent.error(new DeviceError.registrationError(DeviceRegistrationError.unknown.INSTANCE));
                            } else {
                                // The flag is set before the listener runs, so the listener and
                                // any later failure tracking already see true.
                                registrationComponent.didRegisterDeviceInCurrentRuntime = true;
                                registrationComponent.deviceListener.onDeviceRegistered(registeredDevice);
                                result = registrationComponent.success(registeredDevice);
                            }
                        }
                    }
                }
                return result;
            }
            case 26:
                BradaRaComponent bradaRaComponent = (BradaRaComponent) target;
                Intrinsics.checkNotNullParameter(bradaRaComponent, "this$0");
                // A device-provider error becomes noBradaRaSelected, carrying over the original
                // error's handled flag so that state is kept for callers.
                Result<Device, DeviceError> deviceResult = bradaRaComponent.deviceProviderComponent.getDevice().waitForResult();
                if (deviceResult.getError() != null) {
                    HandleableException noBradaRaSelected = new BradaRaError.noBradaRaSelected();
                    noBradaRaSelected.setHandled(deviceResult.getError().isHandled());
                    return bradaRaComponent.error(noBradaRaSelected);
                }
                Device device = deviceResult.getValue();
                // A missing device or a device without a BradaRa id yields a freshly created
                // noBradaRaSelected, with its handled flag left at its default.
                if (device == null) {
                    return bradaRaComponent.error(new BradaRaError.noBradaRaSelected());
                }
                Integer bradaRaId = device.bradaRaId;
                if (bradaRaId != null) {
                    // The Integer id is the success value; only null is rejected, so 0 counts as a
                    // valid id.
                    return bradaRaComponent.success(bradaRaId);
                }
                return bradaRaComponent.error(new BradaRaError.noBradaRaSelected());
            case 27:
                DeviceVehicleComponent deviceVehicleComponent = (DeviceVehicleComponent) target;
                Intrinsics.checkNotNullParameter(deviceVehicleComponent, "this$0");
                // Unlike the BradaRa case, the provider's error is neither passed on nor has its
                // handled flag copied. A failed lookup and a missing device both give
                // VehicleError.unknown.
                Result<Device, DeviceError> vehicleDeviceResult = deviceVehicleComponent.deviceProviderComponent.getDevice().waitForResult();
                if (vehicleDeviceResult.getError() != null) {
                    return deviceVehicleComponent.error(new VehicleError.unknown());
                }
                Device vehicleDevice = vehicleDeviceResult.getValue();
                if (vehicleDevice == null) {
                    return deviceVehicleComponent.error(new VehicleError.unknown());
                }
                // On success, the result carries the device's undercarriageRinseDisabled flag,
                // boxed as a Boolean.
                return deviceVehicleComponent.success(Boolean.valueOf(vehicleDevice.undercarriageRinseDisabled));
            case 28:
                return ParkingAreasCacheComponent.clearCacheWork((ParkingAreasCacheComponent) target, promise);
            // Kind 29 is handled here. Every kind not matched above also lands in this branch, and
            // its target is cast to ParkingAreasComponent.
            default:
                return ParkingAreasComponent.fetchParkingAreas((ParkingAreasComponent) target, promise);
        }
    }

    /**
     * Ignores kind: target must be the RemoteConfigFeatureAvailabilityComponent from the kind-7
     * constructor, otherwise the cast throws ClassCastException.
     */
    @Override // b7.d_2
    public final void onComplete(c_2 task) {
        RemoteConfigFeatureAvailabilityComponent.runSetupCompletion((RemoteConfigFeatureAvailabilityComponent) this.target, task);
    }

    /**
     * Ignores kind: target must be the PlacesSearchAutocompleteComponent from the kind-5
     * constructor, and the exception is forwarded to its error handler as is.
     */
    @Override // b7.e_2
    public final void b(Exception exception) {
        PlacesSearchAutocompleteComponent.handleSearchError((PlacesSearchAutocompleteComponent) this.target, exception);
    }

    /**
     * Ignores kind: target is cast to the type taken by the kind-20 constructor, and the url and
     * error are forwarded unchanged, either of which may describe the outcome.
     */
    @Override // io.branch.referral.Branch.BranchLinkCreateListener
    public void onLinkCreate(String url, BranchError branchError) {
        BradaRaKt.handleBranchLinkResult((l_2) this.target, url, branchError);
    }
}
