/*
 * Bridges a Consumer callback to a Promise. Each notifier holds one promise plus a case number
 * chosen by whoever creates it, and consume() uses that number to cast the incoming value and pass
 * it, with the promise, to the matching handler. Case 0 notifies the promise with the location
 * permission itself, while every other case hands promise and value to a static helper on a
 * provider or component class. The single constructor takes any int, so the caller must pick the
 * case whose cast fits the values that will arrive.
 */
package app.dispatch3;

import dh.q;

import device.control.VehicleDetailsState;

import dk.brarono.cachekit.Data;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.models.application.configuration.entities.RemoteSettings;
import dk.brarono.okbilistkit.components.models.device.vehicles.EditVehicleDetailsProvider;
import dk.brarono.okbilistkit.components.models.favorite_locations.add.AddFavoriteLocationProvider;
import dk.brarono.okbilistkit.components.models.favorite_locations.add.FavoriteLocationStatusType;
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponent;
import dk.brarono.okbilistkit.components.models.parking.ParkingProductInitialProductProviderComponent;
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodTypeComponent;
import dk.brarono.okbilistkit.components.models.payment.SelectedPaymentMethodProviderComponent;
import dk.brarono.okbilistkit.components.models.payment.mobilepay.MobilePayTransactionKillSwitchComponent;
import dk.brarono.okbilistkit.components.models.payment.ok_card.AddGarnoLorProviderComponent;
import dk.brarono.okbilistkit.components.models.station.FindStationMapComponent;
import dk.brarono.okbilistkit.components.models.transaction.flow.PurchaseComponent;
import dk.brarono.okbilistkit.components.models.user.UserAddressProviderInterface;
import dk.brarono.okbilistkit.components.models.user.UserInfoProviderComponent;
import dk.brarono.okbilistkit.components.models.user.UserInfoProviderInterface;
import dk.brarono.okbilistkit.components.models.user.UserPasswordProviderResult;
import dk.brarono.okbilistkit.components.models.user.address.UserAddressProviderComponent;
import dk.brarono.okbilistkit.components.models.user.create.UserPasswordCreationComponent;
import dk.brarono.okbilistkit.components.models.user.create.UserPasswordProviderComponent;
import dk.brarono.okbilistkit.components.models.user.login.AlternativeLoginFlowProviderComponent;
import dk.brarono.okbilistkit.components.models.user.login.LoginDecision;
import dk.brarono.okbilistkit.components.models.user.login.SuggestLoginProviderComponent;
import dk.brarono.okbilistkit.components.models.user.login.UserEmailProviderComponent;
import dk.brarono.okbilistkit.components.models.user.login.UserFirstLoginProviderComponent;
import dk.brarono.okbilistkit.components.models.user.login.UserLoginCreationComponent;
import dk.brarono.okbilistkit.components.models.user.login_type.AlternativLoginFlowTypes;
import dk.brarono.okbilistkit.components.models.user.validation.UserValidationError;
import dk.brarono.okbilistkit.components.models.user.validation.UserValidationProvider;
import dk.brarono.okbilistkit.components.models.user.validation.UserValidationSuggestionProvider;
import dk.brarono.okbilistkit.components.models.vehicles.add_vehicle.AddVehicleDetailsProvider;
import dk.brarono.okbilistkit.components.pages.user.sponsor.BradaRaListPageComponent;
import dk.brarono.okbilistkit.components.pages.user.sponsor.SponsorOverviewPageComponent;
import dk.brarono.okbilistkit.components.parking.AppParkingActivityLedgerSubscriber;
import dk.brarono.okdevicekit.entities.errors.AddVehicleError;

import java.util.List;

import torsaria.UIComponents.ProductPurchaseCoordinatorError;
import torsaria.flowcomponents.parking.product_selection.initial_product.ParkingProductInitialProductProviderError;

public final class PromiseNotifier implements Consumer {
    /**
     * Shared by every case; each helper receives it as its first argument, and case 0 notifies it
     * directly.
     */
    public final Promise promise;
    // selects which callback consume() forwards the value to
    public final int caseId;

    /**
     * i is stored unchecked; values outside 0..28, negative ones included, all select the default
     * case in consume().
     */
    public PromiseNotifier(Promise promise, int i) {
        this.caseId = i;
        // The switch has only a default branch, so the promise is stored the same way whatever i
        // is.
        switch (i) {
            default:
                this.promise = promise;
                return;
        }
    }

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object t) {
        // A non-null value of the wrong type for the chosen case fails its cast with
        // ClassCastException; a null value passes every cast and reaches the helper or the promise
        // as is.
        switch (this.caseId) {
            case 0:
                Promise promise = this.promise;
                LocationPermissionComponent.LocationPermission it = (LocationPermissionComponent.LocationPermission) t;
                // Case 0 needs no helper: the permission value is passed to the promise's notify
                // unchanged.
                promise.notify(it);
                return;
            case 1:
                EditVehicleDetailsProvider.notifyVehicleDetailsState(this.promise, (VehicleDetailsState) t);
                return;
            case 2:
                AddFavoriteLocationProvider.notifyFavoriteLocationStatus(this.promise, (FavoriteLocationStatusType) t);
                return;
            case 3:
                // Cases 3 and 4 target the same component, one for an updated initial product and
                // one for its error, so an update source and an error source each need a notifier
                // of their own.
                ParkingProductInitialProductProviderComponent.onInitialProductUpdated(this.promise, (q) t);
                return;
            case 4:
                ParkingProductInitialProductProviderComponent.onInitialProductError(this.promise, (ParkingProductInitialProductProviderError) t);
                return;
            case 5:
                RegisteredPaymentMethodTypeComponent.handleRegisteredPaymentMethods(this.promise, (List) t);
                return;
            case 6:
                SelectedPaymentMethodProviderComponent.handleSelectedPaymentMethodResult(this.promise, (Result) t);
                return;
            case 7:
                MobilePayTransactionKillSwitchComponent.handleRemoteSettings(this.promise, (RemoteSettings) t);
                return;
            case 8:
                MobilePayTransactionKillSwitchComponent.onKillSwitchUpdated(this.promise, (q) t);
                return;
            case 9:
                AddGarnoLorProviderComponent.handleAddCardResult(this.promise, (Result) t);
                return;
            case 10:
                FindStationMapComponent.handleLocationPermission(this.promise, (LocationPermissionComponent.LocationPermission) t);
                return;
            case 11:
                // Cases 11 and 12 both accept a ProductPurchaseCoordinatorError but reach
                // different PurchaseComponent helpers, so which one runs depends only on the case
                // number given at construction.
                PurchaseComponent.rejectWithPurchaseError(this.promise, (ProductPurchaseCoordinatorError) t);
                return;
            case 12:
                PurchaseComponent.notifyPurchaseError(this.promise, (ProductPurchaseCoordinatorError) t);
                return;
            case 13:
                UserInfoProviderComponent.handleUserInfo(this.promise, (UserInfoProviderInterface.UserInfo) t);
                return;
            case 14:
                UserAddressProviderComponent.handleAddress(this.promise, (UserAddressProviderInterface.Address) t);
                return;
            case 15:
                UserPasswordCreationComponent.onPasswordCreated(this.promise, (q) t);
                return;
            case 16:
                UserPasswordProviderComponent.handlePasswordResult(this.promise, (UserPasswordProviderResult) t);
                return;
            case 17:
                AlternativeLoginFlowProviderComponent.handleLoginFlowType(this.promise, (AlternativLoginFlowTypes) t);
                return;
            case 18:
                SuggestLoginProviderComponent.handleLoginDecision(this.promise, (LoginDecision) t);
                return;
            case 19:
                // The email arrives as a plain String; a value of any other type fails the cast.
                UserEmailProviderComponent.handleEmail(this.promise, (String) t);
                return;
            case 20:
                UserFirstLoginProviderComponent.handlePasswordResult(this.promise, (UserPasswordProviderResult) t);
                return;
            case 21:
                UserLoginCreationComponent.onLoginCreated(this.promise, (q) t);
                return;
            case 22:
                UserValidationProvider.handleValidationData(this.promise, (Data) t);
                return;
            case 23:
                UserValidationSuggestionProvider.handleValidationError(this.promise, (UserValidationError) t);
                return;
            case 24:
                AddVehicleDetailsProvider.handleVehicleResult(this.promise, (String) t);
                return;
            case 25:
                // Cases 25 and 26 both take an AddVehicleError and differ only in the helper they
                // call, as with cases 11 and 12.
                AddVehicleDetailsProvider.handleAddVehicleError(this.promise, (AddVehicleError) t);
                return;
            case 26:
                AddVehicleDetailsProvider.rejectWithAddVehicleError(this.promise, (AddVehicleError) t);
                return;
            case 27:
                BradaRaListPageComponent.handleSponsorClubsResult(this.promise, (Result) t);
                return;
            case 28:
                SponsorOverviewPageComponent.handleSponsors(this.promise, (List) t);
                return;
            default:
                // Serves case 29 and any other number not matched above, so a mistyped case number
                // silently lands here and casts its value to List.
                AppParkingActivityLedgerSubscriber.handleLedgerItems(this.promise, (List) t);
                return;
        }
    }
}
