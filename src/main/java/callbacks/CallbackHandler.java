/*
 * Adapts one class to many callback interfaces: each constructor stores a target object and a
 * fixed kind number, and each callback method switches on kind, or simply casts target, to forward
 * the call to the right component. get(Promise) serves most kinds by delegating to a static helper
 * on the target's class. Kinds 14 to 17 and 22 instead compute their result inline from device or
 * context data. The other methods each serve one or two kinds: map visibility, crossfade
 * completion, map scroll handling, push token tasks, location success callbacks, and list or
 * permission transforms. A handler must only be invoked through the callback that matches its
 * kind, because each branch casts target without checking.
 */
package callbacks;

import android.util.Log;

import b7.d_2;
import b7.f_2;

import device.control.DeviceVehicleComponent;

import com.google.android.gms.maps.MapView;

import app.mappins.StationMarker;
import app.mappins.JalvoRioMapViewModel;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Transformer;
import dk.brarono.handleable.exception.HandleableException;
import dk.brarono.okbilistkit.components.models.messages.MessagePermission;
import dk.brarono.okbilistkit.components.models.push.PushTokenComponent;
import dk.brarono.okbilistkit.components.models.sponsor_club.SponsorSharePageComponent;
import dk.brarono.okbilistkit.components.models.station.search.StationSearchCacheComponent;
import dk.brarono.okbilistkit.components.models.transaction.station.StationTransactionCacheComponent;
import dk.brarono.okbilistkit.components.models.transaction.station.StationTransactionComponent;
import dk.brarono.okbilistkit.components.models.user.login_type.AlternativeLoginTypeComponent;
import dk.brarono.okbilistkit.components.models.user.store.local_user_settings.UserStoreLocalSettingsServiceProviderComponent;
import dk.brarono.okbilistkit.components.models.user.validation.UserValidationMonitorComponent;
import dk.brarono.okbilistkit.components.models.vehicles.SharedVehiclePlainTextComponent;
import dk.brarono.okbilistkit.components.pages.find.station.popover.StationPopoverVehicleSelectionPageComponent;
import dk.brarono.okbilistkit.components.pages.messages.MessagesPageComponent;
import dk.brarono.okbilistkit.components.pages.settings.faq.FAQPageComponent;
import dk.brarono.okbilistkit.components.pages.user_login.UserPageComponent;
import dk.brarono.okbilistkit.entities.map.MapZoomLevel;
import dk.brarono.okbilistkit.network.emulator.DeviceEmulatorComponent;
import dk.brarono.okdevicekit.DeviceError;
import dk.brarono.okdevicekit.entities.Device;
import dk.brarono.okdevicekit.entities.errors.DradaZaError;
import dk.brarono.okdevicekit.entities.errors.BradaRaError;
import dk.brarono.okdevicekit.entities.errors.VehicleError;
import dk.brarono.parkingkit.components.areas.ParkingAreasCacheComponent;
import dk.brarono.parkingkit.components.areas.ParkingAreasComponent;
import dk.brarono.parkingkit.components.areas.ParkingPermissionComponent;
import dk.brarono.parkingkit.components.sessions.ParkingSessionsCacheComponent;
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.devicecache.DeviceIdComponent;

import r6.c_2;

import app.cardstate.CardIndex;

import app.dradaza.DradaZaComponent2;

import bradara.BradaRaComponent;

import app.map.MapRenderUtils;

import app.context.ContextComponent;

import app.actions2.LocationUpdatesManager;

import app.actions2.ErrorMessages;

import jalvorio.ui.JalvoRioPageComponent;

/**
 * Kinds run from 0 to 29, and each is set by exactly one constructor, so the constructor chosen
 * fixes which callback method is meaningful for the instance.
 */
public final class CallbackHandler implements d_2, Transformer, Component.Supplier, ViewSwitcher.Marker, ViewSwitcher.Callback2, c_2.d_2,
		f_2, c_2.i_2
{
	/**
	 * Branch selector, set once in the constructor; for example, the BradaRaComponent constructor
	 * stores 16, which routes get() to the device removal branch.
	 */
	public final int kind;
	/**
	 * Object the callbacks act on; its runtime type must match the kind, because branches cast it
	 * directly and a mismatch throws ClassCastException.
	 */
	public final Object target;
	
	/**
	 * Kind 29: makes the wrapped MapView visible, where 0 is View.VISIBLE; checkNotNullParameter
	 * throws if target is null.
	 */
	@Override
	public void a()
	{
		MapView mapView = (MapView) target;
		Intrinsics.checkNotNullParameter(mapView, "$mapView");
		mapView.setVisibility(0);
	}
	
	/**
	 * Kind 24: target is itself a kind-23 handler wrapping a ViewSwitcher, so two casts are needed
	 * to reach the switcher, whose switchLock is released once the crossfade finishes.
	 */
	@Override
	public void onFinished()
	{
		ViewSwitcher.Marker marker = (ViewSwitcher.Marker) target;
		int initialValue = ViewSwitcher.INITIAL_VALUE;
		Intrinsics.checkNotNullParameter(marker, "$onFinishedCrossfade");
		ViewSwitcher switcher = (ViewSwitcher) ((CallbackHandler) marker).target;
		Intrinsics.checkNotNullParameter(switcher, "");
		switcher.switchLock.release();
	}
	
	/**
	 * Kind 26: reacts to map scroll state changes. State 1 turns location tracking off if it was
	 * on. Then, when a map is attached, the zoom level is recomputed from the map's d().l value,
	 * and only a non-null level that differs from the stored one is saved and triggers a refresh
	 * of the annotations.
	 */
	@Override
	public void c(int scrollState)
	{
		JalvoRioMapViewModel viewModel = (JalvoRioMapViewModel) target;
		Intrinsics.checkNotNullParameter(viewModel, "");
		if (scrollState == 1 && viewModel.state.trackingLocation.get()) {
			viewModel.state.trackingLocation.set(false);
		}
		c_2 map = viewModel.map;
		if (map != null) {
			MapZoomLevel level = MapRenderUtils.zoomLevelFor(map.d().l);
			if (level != null && level != viewModel.zoomLevel) {
				viewModel.zoomLevel = level;
				// Iterates the keys and looks each marker up again; entries mapped to null are
				// skipped, so only existing markers are redrawn for the new level.
				for (t6.f_2 point : viewModel.annotationStates.keySet()) {
					StationMarker marker = viewModel.annotationStates.get(point);
					if (marker == null) {
						continue;
					}
					viewModel.updateAnnotation(marker, point, level);
				}
			}
		}
	}
	
	/**
	 * Any kind without its own case, including 0, 1 and 10, reaches default, whose cast only
	 * succeeds for kind 25. Most cases hand the promise straight to a static helper on the
	 * target's class and return its Result unchanged.
	 */
	@Override
	public Result get(Promise promise)
	{
		int kind = this.kind;
		switch (kind) {
			case 2:
			{
				return StationSearchCacheComponent.invokeRetrieveHistory((StationSearchCacheComponent) target, promise);
			}
			case 3:
			{
				return StationTransactionCacheComponent.runClearCache((StationTransactionCacheComponent) target, promise);
			}
			case 4:
			{
				return StationTransactionComponent.runActiveTransactionLookup((StationTransactionComponent) target, promise);
			}
			case 5:
			{
				return AlternativeLoginTypeComponent.runTypeLambda((AlternativeLoginTypeComponent) target, promise);
			}
			case 6:
			{
				return UserStoreLocalSettingsServiceProviderComponent.runInvalidate((UserStoreLocalSettingsServiceProviderComponent) target, promise);
			}
			case 7:
			{
				return UserValidationMonitorComponent.resolveUserValidationStatus((UserValidationMonitorComponent) target, promise);
			}
			case 8:
			{
				return SharedVehiclePlainTextComponent.invokeSuggestedVehicleLambda((SharedVehiclePlainTextComponent) target, promise);
			}
			case 9:
			{
				return StationPopoverVehicleSelectionPageComponent.buildStationPopoverVehiclesResult((StationPopoverVehicleSelectionPageComponent) target, promise);
			}
			case 11:
			{
				return FAQPageComponent.faqBody((FAQPageComponent) target, promise);
			}
			case 12:
			{
				return UserPageComponent.logoutAndWaitResult((UserPageComponent) target, promise);
			}
			case 13:
			{
				return DeviceEmulatorComponent.runPullDevice((DeviceEmulatorComponent) target, promise);
			}
			// Kind 14: fetches the public device id and rewraps it on the component. A success
			// value, an error or a cancellation each map to the matching result, while a null
			// result type or one outside the table returns null.
			case 14:
			{
				DeviceIdComponent deviceId = (DeviceIdComponent) target;
				Intrinsics.checkNotNullParameter(deviceId, "");
				Result result = deviceId.deviceIdProvider.getPublicDeviceId().waitForResult();
				Result.ResultType resultType = result.getResultType();
				// The table maps the result type's ordinal to 1, 2 or 3; a null type is turned
				// into -1, which lands in default.
				switch (resultType == null ? -1 : DeviceIdComponent.ResultTypeSwitchMap.$SwitchMap$dk$shape$componentkit2$Result$ResultType[resultType.ordinal()])
				{
					case 1:
						return deviceId.success(result.getValue());
					case 2:
						return deviceId.error(result.getError());
					case 3:
						return Result.cancelled();
					default:
						return null;
				}
			}
			// Kind 15: turns the device's dradaZaNumber into a CardIndex. A lookup error becomes
			// DradaZaError.unknown with the original handled flag, a missing device also becomes
			// unknown, and a device without a number gives noDradaZa; for example, a number of 3
			// yields success(new CardIndex(3)).
			case 15:
			{
				DradaZaComponent2 dradaZa = (DradaZaComponent2) target;
				Intrinsics.checkNotNullParameter(dradaZa, "");
				Result<Device, DeviceError> deviceResult = dradaZa.deviceProvider.getDevice().waitForResult();
				if (deviceResult.getError() != null) {
					HandleableException exception = new DradaZaError.unknown();
					exception.setHandled(deviceResult.getError().isHandled());
					return dradaZa.error(exception);
				}
				Device device = deviceResult.getValue();
				if (device == null) {
					return dradaZa.error(new DradaZaError.unknown());
				}
				Integer dradaZaNumber = device.dradaZaNumber;
				if (dradaZaNumber != null) {
					return dradaZa.success(new CardIndex(dradaZaNumber.intValue()));
				} else {
					return dradaZa.error(new DradaZaError.noDradaZa());
				}
			}
			// Kind 16: removes the BradaRa from the current device. Failures in both the initial
			// lookup and the removal are wrapped as errorRemovingBradaRa, with the source error's
			// handled flag copied over; a null device is reported the same way.
			case 16:
			{
				BradaRaComponent bradaRa = (BradaRaComponent) target;
				Intrinsics.checkNotNullParameter(bradaRa, "");
				Result<Device, DeviceError> deviceResult = bradaRa.deviceProviderComponent.getDevice().waitForResult();
				if (deviceResult.getError() != null) {
					HandleableException exception = new BradaRaError.errorRemovingBradaRa();
					exception.setHandled(deviceResult.getError().isHandled());
					return bradaRa.error(exception);
				}
				if (deviceResult.getValue() == null) {
					return bradaRa.error(new BradaRaError.errorRemovingBradaRa());
				}
				Result<Device, DeviceError> removeDeviceResult = bradaRa.deviceUpdateRequestComponent.deleteBradaRa(deviceResult.getValue()).waitForResult();
				if (removeDeviceResult.getError() != null) {
					// An invalidDevice error also clears the device cache before the wrapped error
					// is returned.
					if (removeDeviceResult.getError() instanceof DeviceError.invalidDevice) {
						bradaRa.deviceCacheWriteComponent.clearCache();
					}
					HandleableException exception = new BradaRaError.errorRemovingBradaRa();
					exception.setHandled(removeDeviceResult.getError().isHandled());
					return bradaRa.error(exception);
				}
				// When the removal returns an updated device, it is written to the cache before
				// observers are notified; success(null) is returned whether or not a device came
				// back.
				if (removeDeviceResult.getValue() != null) {
					bradaRa.deviceCacheWriteComponent.writeDevice(removeDeviceResult.getValue());
					bradaRa.deviceObserverNotifyingComponent.notifyDeviceUpdated(removeDeviceResult.getValue());
				}
				return bradaRa.success(null);
			}
			// Kind 17: reads the current device and returns its vehicleList passed through
			// m.a_2.j. Lookup errors become VehicleError.unknown with the handled flag copied, and
			// a null device also gives unknown.
			case 17:
			{
				DeviceVehicleComponent vehicle = (DeviceVehicleComponent) target;
				Intrinsics.checkNotNullParameter(vehicle, "");
				Result<Device, DeviceError> result = vehicle.deviceProviderComponent.getDevice().waitForResult();
				if (result.getError() != null) {
					HandleableException exception = new VehicleError.unknown();
					exception.setHandled(result.getError().isHandled());
					return vehicle.error(exception);
				}
				if (result.getValue() == null) {
					return vehicle.error(new VehicleError.unknown());
				}
				return vehicle.success(m.a_2.j(result.getValue().vehicleList));
			}
			case 18:
			{
				return ParkingAreasCacheComponent.readParkingAreasWork((ParkingAreasCacheComponent) target, promise);
			}
			case 19:
			{
				return ParkingAreasComponent.retryParkingAreasWork((ParkingAreasComponent) target, promise);
			}
			case 20:
			{
				return ParkingPermissionComponent.resolveParkingPermission((ParkingPermissionComponent) target, promise);
			}
			case 21:
			{
				return ParkingSessionsCacheComponent.loadParkingSessions((ParkingSessionsCacheComponent) target, promise);
			}
			// Kind 22: returns the component's stored contextProperties as a success, with no
			// lookup.
			case 22:
			{
				ContextComponent context = (ContextComponent) target;
				Intrinsics.checkNotNullParameter(context, "");
				return context.success(context.contextProperties);
			}
			// Meant for kind 25: returns the page's current searchResult as a success.
			default:
			{
				JalvoRioPageComponent page = (JalvoRioPageComponent) target;
				Intrinsics.checkNotNullParameter(page,"");
				return page.success(page.searchResult);
			}
		}
	}
	
	/**
	 * Kind 27 marks location updates as started by clearing requestingUpdates and setting
	 * receivingUpdates. Every other kind falls to default, which expects the ErrorMessages target
	 * of kind 28 and clears its checkingSettings flag.
	 */
	@Override
	public void onSuccess(Object result)
	{
		switch (kind)
		{
			case 27:
			{
				LocationUpdatesManager manager = (LocationUpdatesManager) target;
				Void aVoid = (Void) result;
				Intrinsics.checkNotNullParameter(manager, "");
				Log.d("LocationKit", "Request Location Updates - Success");
				manager.requestingUpdates = false;
				manager.receivingUpdates = true;
			}
			break;
			default:
			{
				ErrorMessages errorMessages = ((ErrorMessages) target);
				q6.d_2 result2 = (q6.d_2) result;
				Intrinsics.checkNotNullParameter(errorMessages, "");
				Log.d("LocationKit", "all settings satisfied");
				errorMessages.checkingSettings = false;
			}
		}
	}
	
	/**
	 * Kind 0: passes the completed Task to PushTokenComponent's token handler; no switch guards
	 * this cast, so target must be a PushTokenComponent.
	 */
	@Override
	public void onComplete(com.google.android.gms.tasks.Task task)
	{
		PushTokenComponent.onFirebaseTokenTask((PushTokenComponent) target, task);
	}
	
	/**
	 * Kind 1 maps a List through the sponsor share page. Any other kind goes to default, which is
	 * meant for kind 10 and maps a MessagePermission to the messages page result.
	 */
	@Override
	public Object transform(Object c)
	{
		switch (kind)
		{
			case 1:
				return SponsorSharePageComponent.invokeObservePage((SponsorSharePageComponent) target, (List) c);
			default:
				return MessagesPageComponent.mapPermissionToPage((MessagesPageComponent) target, (MessagePermission) c);
		}
	}
	
	public CallbackHandler(BradaRaComponent target)
	{
		kind = 16;
		this.target = target;
	}
	
	public CallbackHandler(JalvoRioPageComponent target)
	{
		kind = 25;
		this.target = target;
	}
	
	public CallbackHandler(DeviceVehicleComponent target)
	{
		kind = 17;
		this.target = target;
	}
	
	public CallbackHandler(MapView target)
	{
		kind = 29;
		this.target = target;
	}
	
	public CallbackHandler(JalvoRioMapViewModel target)
	{
		kind = 26;
		this.target = target;
	}
	
	public CallbackHandler(PushTokenComponent target)
	{
		kind = 0;
		this.target = target;
	}
	
	public CallbackHandler(SponsorSharePageComponent target)
	{
		kind = 1;
		this.target = target;
	}
	
	public CallbackHandler(StationSearchCacheComponent target)
	{
		kind = 2;
		this.target = target;
	}
	
	public CallbackHandler(StationTransactionCacheComponent target)
	{
		kind = 3;
		this.target = target;
	}
	
	public CallbackHandler(StationTransactionComponent target)
	{
		kind = 4;
		this.target = target;
	}
	
	public CallbackHandler(AlternativeLoginTypeComponent target)
	{
		kind = 5;
		this.target = target;
	}
	
	public CallbackHandler(UserStoreLocalSettingsServiceProviderComponent target)
	{
		kind = 6;
		this.target = target;
	}
	
	public CallbackHandler(UserValidationMonitorComponent target)
	{
		kind = 7;
		this.target = target;
	}
	
	public CallbackHandler(SharedVehiclePlainTextComponent target)
	{
		kind = 8;
		this.target = target;
	}
	
	public CallbackHandler(StationPopoverVehicleSelectionPageComponent target)
	{
		kind = 9;
		this.target = target;
	}
	
	public CallbackHandler(MessagesPageComponent target)
	{
		kind = 10;
		this.target = target;
	}
	
	public CallbackHandler(FAQPageComponent target)
	{
		kind = 11;
		this.target = target;
	}
	
	public CallbackHandler(UserPageComponent target)
	{
		kind = 12;
		this.target = target;
	}
	
	public CallbackHandler(DeviceEmulatorComponent target)
	{
		kind = 13;
		this.target = target;
	}
	
	public CallbackHandler(ParkingAreasCacheComponent target)
	{
		kind = 18;
		this.target = target;
	}
	
	public CallbackHandler(ParkingAreasComponent target)
	{
		kind = 19;
		this.target = target;
	}
	
	public CallbackHandler(ParkingPermissionComponent target)
	{
		kind = 20;
		this.target = target;
	}
	
	public CallbackHandler(ParkingSessionsCacheComponent target)
	{
		kind = 21;
		this.target = target;
	}
	
	/**
	 * Kind 24: target must be a kind-23 CallbackHandler, because onFinished casts it to
	 * CallbackHandler and then casts that handler's target to ViewSwitcher.
	 */
	public CallbackHandler(ViewSwitcher.Marker target)
	{
		kind = 24;
		this.target = target;
	}
	
	/**
	 * No method branches on kind 23; its ViewSwitcher is read when a kind-24 handler wrapping this
	 * instance gets onFinished.
	 */
	public CallbackHandler(ViewSwitcher target)
	{
		kind = 23;
		this.target = target;
	}
	
	public CallbackHandler(LocationUpdatesManager target)
	{
		kind = 27;
		this.target = target;
	}
	
	public CallbackHandler(ErrorMessages target)
	{
		kind = 28;
		this.target = target;
	}
	
	public CallbackHandler(DeviceIdComponent target)
	{
		kind = 14;
		this.target = target;
	}
	
	public CallbackHandler(DradaZaComponent2 target)
	{
		kind = 15;
		this.target = target;
	}
	
	public CallbackHandler(ContextComponent target)
	{
		kind = 22;
		this.target = target;
	}
}
