/*
 * Routes one callback result to the matching handler, chosen by an integer fixed at construction,
 * so a single Consumer class can serve many promise-completing callbacks. The consume method casts
 * the incoming object to the type its branch expects and passes it, with the held promise, to a
 * static handler, or completes the promise inline. Cases 0 and 24 to 27 finish the promise
 * directly. The default branch handles 29 and any other unlisted value.
 */
package app.promise;

import dh.q;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.models.application.configuration.entities.RemoteSettings;
import dk.brarono.okbilistkit.components.models.vehicles.add_vehicle.AddVehicleDetailsProvider;
import dk.brarono.okbilistkit.components.pages.user.sponsor.BradaRaListPageComponent;
import dk.brarono.okdevicekit.entities.errors.AddVehicleError;
import dk.brarono.parkingkit.components.areas.ParkingAreasComponent;
import dk.brarono.parkingkit.components.areas.ParkingAreasRequestError;

import java.util.List;

import oh.m_2;

import shape.dk.okbil.pages.find.MapViewModel;

public final class PromiseConsumer implements Consumer
{
	/**
	 * Promise that every branch completes or hands on; it is set once in the constructor.
	 */
	public final Promise promise;
	/**
	 * Picks the branch in consume: 0 to 28 match explicit cases, and every other value, negatives
	 * included, falls to the default branch.
	 */
	public final int callbackType;

	@Override
	public final void consume(Object result)
	{
		// Copied to a local once, so each branch below uses the same reference.
		Promise promise = this.promise;
		switch (callbackType)
		{
			case 0:
				// The result is only cast, never read, so a non-null object that is not a Result
				// throws ClassCastException before the promise is touched.
				Result result1 = (Result) result;
				m_2.f(promise, "$promise");
				// The promise always gets the same q.a value, whatever the Result held.
				promise.returnValue(q.a);
				return;
			case 1:
				dk.brarono.okbilistkit.components.models.device.vehicles.EditVehicleDetailsProvider.propagateVehicleDetailsError(promise, (Exception) result);
				return;
			case 2:
				dk.brarono.okbilistkit.components.models.favorite_locations.add.AddFavoriteLocationProvider.forwardFavoriteLocationError(promise, (dk.brarono.okbilistkit.components.models.favorite_locations.add.AddFavoriteLocationError) result);
				return;
			case 3:
				dk.brarono.okbilistkit.components.models.parking.ParkingProductInitialProductProviderComponent.returnStartTimeDecision(promise, (torsaria.flowcomponents.parking.product_selection.initial_product.ParkingProductInitialProductStartTimeDecision) result);
				return;
			case 4:
				dk.brarono.okbilistkit.components.models.parking.UserLocationComponent.handleLocationUpdate(promise, (app.actions2.LocationData) result);
				return;
			case 5:
				dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodTypeComponent.returnPaymentMethods(promise, (List) result);
				return;
			case 6:
				dk.brarono.okbilistkit.components.models.payment.mobilepay.MobilePayTransactionKillSwitchComponent.onRemoteSettingsFailed(promise, (Exception) result);
				return;
			case 7:
				dk.brarono.okbilistkit.components.models.purchase.policy.location_authorization.EVChargingLocationAuthorizationComponent.handleArrivalError(promise, (Exception) result);
				return;
			case 8:
				dk.brarono.okbilistkit.components.models.user.UserInfoProviderComponent.failUserInfo(promise, (Exception) result);
				return;
			case 9:
				dk.brarono.okbilistkit.components.models.user.address.UserAddressProviderComponent.deliverAddressError(promise, (Exception) result);
				return;
			case 10:
				dk.brarono.okbilistkit.components.models.user.create.UserPasswordCreationComponent.forwardActivateError(promise, (Exception) result);
				return;
			case 11:
				dk.brarono.okbilistkit.components.models.user.create.UserPasswordProviderComponent.forwardPasswordError(promise, (Exception) result);
				return;
			case 12:
				dk.brarono.okbilistkit.components.models.user.login.AlternativeLoginFlowProviderComponent.returnLoginFlowError(promise, (Exception) result);
				return;
			case 13:
				dk.brarono.okbilistkit.components.models.user.login.SuggestLoginProviderComponent.rejectLoginSuggestion(promise, (Exception) result);
				return;
			case 14:
				dk.brarono.okbilistkit.components.models.user.login.UserEmailProviderComponent.returnEmailError(promise, (Exception) result);
				return;
			case 15:
				dk.brarono.okbilistkit.components.models.user.login.UserFirstLoginProviderComponent.returnUserFirstLoginError(promise, (Exception) result);
				return;
			case 16:
				dk.brarono.okbilistkit.components.models.user.login.UserLoginCreationComponent.returnConfirmError(promise, (Exception) result);
				return;
			case 17:
				dk.brarono.okbilistkit.components.models.user.validation.UserValidationProvider.forwardError(promise, (dk.brarono.okbilistkit.components.models.user.validation.UserValidationError) result);
				return;
			case 18:
				dk.brarono.okbilistkit.components.models.user.validation.UserValidationSuggestionProvider.forwardValue(promise, (Boolean) result);
				return;
			case 19:
				AddVehicleDetailsProvider.forwardLicensePlateError(promise, (AddVehicleError) result);
				return;
			case 20:
				AddVehicleDetailsProvider.forwardVehicleNotFoundValue(promise, (Void) result);
				return;
			case 21:
				AddVehicleDetailsProvider.forwardVehicleDetailsValue(promise, (Void) result);
				return;
			case 22:
				BradaRaListPageComponent.runChangeBradaRaResultLambda(promise, (Result) result);
				return;
			case 23:
				ParkingAreasComponent.returnRefreshError(promise, (ParkingAreasRequestError) result);
				return;
			case 24:
				// A null result passes this cast but makes the getter call below throw
				// NullPointerException.
				RemoteSettings settings = (RemoteSettings) result;
				m_2.f(promise, "$response");
				Integer stationMergeThresholdInMeters = settings.getStationMergeThresholdInMeters();
				// Falls back to 240.0 when the setting is absent; otherwise widens the int, so a
				// threshold of 150 returns 150.0.
				promise.returnValue(stationMergeThresholdInMeters == null ? 240.0d : (double) stationMergeThresholdInMeters.intValue());
				return;
			case 25:
				torsaria.flowcomponents.ev.product_selection.EVChargingProductSelectionProviderError error = (torsaria.flowcomponents.ev.product_selection.EVChargingProductSelectionProviderError) result;
				m_2.f(promise, "$promise");
				// The error object is passed to the promise unchanged, as a failure rather than a
				// value.
				promise.returnError(error);
				return;
			case 26:
				Result result2 = (Result) result;
				m_2.f(promise, "$promise");
				// The whole Result is forwarded, so its success or failure state carries over to
				// the promise as it is.
				promise.returnResult(result2);
				return;
			case 27:
				Boolean bool = (Boolean) result;
				m_2.f(promise, "$promise");
				// The Boolean is returned as the value, including a null Boolean, which the cast
				// lets through.
				promise.returnValue(bool);
				return;
			case 28:
				MapViewModel.runZoomToClosestWithinBoundsDone(promise, (q) result);
				return;
			default:
				// Also reached by any callbackType outside 0 to 28, so a wrong code silently runs
				// this handler.
				MapViewModel.runZoomToClosestCenteredDone(promise, (q) result);
				return;
		}
	}

	/**
	 * Every constructor argument reaches the single default branch, so the promise is always
	 * stored; callbackType is assigned first and never checked.
	 */
	public PromiseConsumer(Promise promise, int i) {
		super();
		this.callbackType = i;
		switch (i) {
			default:
				this.promise = promise;
				return;
		}
	}
}
