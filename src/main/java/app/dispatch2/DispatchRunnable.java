/*
 * Packages a deferred action as a Runnable: each constructor stores a target, an argument and a
 * fixed kind code, and run() switches on that code to cast both values back and do the matching
 * work. The work falls into groups. One restarts network streams on a reachability change. Others
 * wrap a task to release a semaphore or lock, or to stamp a start time. One completes a holder
 * from a Callable. Many forward to static helpers on UI components, present EV charging providers,
 * or apply route-map events to a map view model. The three final fields are the only state;
 * anything shared lives in the target or argument objects.
 */
package app.dispatch2;

import com.google.android.gms.maps.model.LatLngBounds;

import dk.ok.android.findtank.business.R;
import dk.brarono.componentkit2.Promise;
import dk.brarono.okbilistkit.components.models.favorite_locations.add.AddFavoriteLocationProvider;
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponent;
import dk.brarono.okbilistkit.components.models.newsletter.NewsletterDialogProviderComponent;
import dk.brarono.okbilistkit.components.models.payment.SelectedPaymentMethodProviderComponent;
import dk.brarono.okbilistkit.components.models.payment.ok_card.AddGarnoLorProviderComponent;
import dk.brarono.okbilistkit.components.models.transaction.flow.SelectedPaymentMethodError;
import dk.brarono.okbilistkit.components.models.user.address.UserAddressProviderComponent;
import dk.brarono.okbilistkit.components.models.user.create.UserPasswordCreationComponent;
import dk.brarono.okbilistkit.components.models.user.login.UserEmailProviderComponent;
import dk.brarono.okbilistkit.components.models.user.login.UserLoginCreationComponent;
import dk.brarono.okbilistkit.components.models.user.validation.UserValidationSuggestionProvider;
import dk.brarono.okbilistkit.components.models.vehicles.add_vehicle.AddVehicleDetailsProvider;
import dk.brarono.okbilistkit.entities.find.MapFilter;
import dk.brarono.smartdirectionskit.models.directions_picker.JalvoRioPickerProviderError;
import dk.brarono.smartdirectionskit.models.navigation.NavigationFlowEvent;
import dk.brarono.smartdirectionskit.models.navigation.JalvoRioNavigationProviderError;

import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.callbacks2.CallbackConsumer;
import collections.CollectionUtils;
import completion.ParkingSessionHolder;
import jalvorio.ui.JalvoRioPageComponent;
import jalvorio.ui.JalvoRioSearchComponent;
import core.NetworkStatus;
import app.dialog.DialogQueue;
import app.dialog.PopoverDialog;
import app.directions.PickerState;
import evcharging.EvChargingProductSelectionFlow;
import evcharging.EvChargingProductSelectionProvider;
import evcharging.EvChargingProgressFlow;
import evcharging.EvChargingProgressProvider;
import evcharging.ProductValueCallback;
import functions.Callback;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import logging.Logger2;
import app.mappins.CancelAnimator;
import app.mappins.RouteSelection;
import app.mappins.JalvoRioMapViewModel;
import app.mappins.StationMarker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import kotlin.collections.CollectionsKt;
import relays.PromiseRelay;
import app.fake.TaskRunner;
import app.jalvorio.JalvoRioDirectRouteSuggestion;
import app.jalvorio.JalvoRioAction;
import app.jalvorio.PointOfInterest;
import app.jalvorio.RouteCandidate;
import app.jalvorio.RouteSuggestion;
import app.jalvorio.DrareRa;
import app.jalvorio.JalvoRioEvent;
import app.jalvorio.JalvoRioState;
import util.Log;
import util.LockTask;
import util.SemaphoreTask;
import util.TimestampTask;

import shape.dk.okbil.creators.StationPopoverCreatorComponent;
import shape.dk.okbil.pages.find.FindViewModelPager;
import shape.dk.okbil.pages.find.MapViewModel;
import shape.dk.okbil.pages.find.station.popover.StationPopoverViewModel;

import torsaria.flowcomponents.ev.product_selection.EVChargingProductSelectionProviderProtocol;
import torsaria.flowcomponents.ev.progress.EVChargingProgressProviderProtocol;
import torsaria.flowcomponents.ev.progress.EVChargingProgressState;

/**
 * Runnable that performs one of several deferred actions, chosen by {@link #mKind},
 * on the captured target and argument.
 */
public final class DispatchRunnable implements Runnable {

	/**
	 * Object the action works on; its runtime type is fixed by the constructor that set mKind, and
	 * run() casts it back without any instanceof check.
	 */
	public final Object mTarget;
	/**
	 * Second value of the action, cast per kind in run(): a Promise to settle, a Runnable or
	 * Callable to execute, or a state, filter or URL to forward.
	 */
	public final Object mArgument;
	/**
	 * Branch selector for run(); every value from 2 to 29 is set by exactly one constructor, and
	 * because the field is final it never changes after construction.
	 */
	public final int mKind;

	/**
	 * Every constructor pairs one parameter-type combination with a unique kind code. A new action
	 * needs both a new code and a matching case in run(). Without the case, the default branch
	 * would cast the pair as a MapFilter and a MapViewModel.
	 */
	public DispatchRunnable(LocationPermissionComponent.LocationPermission target, LocationPermissionComponent argument) {
		mKind = 8;
		this.mTarget = target;
		this.mArgument = argument;
	}

	/**
	 * Kind 3 runs the Callable and reports its outcome through the holder's completer.
	 */
	public DispatchRunnable(ParkingSessionHolder target, Callable argument) {
		mKind = 3;
		this.mTarget = target;
		this.mArgument = argument;
	}

	public DispatchRunnable(AddFavoriteLocationProvider target, Promise argument) {
		mKind = 7;
		this.mTarget = target;
		this.mArgument = argument;
	}

	public DispatchRunnable(NewsletterDialogProviderComponent target, Promise argument) {
		mKind = 9;
		this.mTarget = target;
		this.mArgument = argument;
	}

	public DispatchRunnable(SelectedPaymentMethodProviderComponent target, SelectedPaymentMethodError argument) {
		mKind = 10;
		this.mTarget = target;
		this.mArgument = argument;
	}

	public DispatchRunnable(AddGarnoLorProviderComponent target, URL argument) {
		mKind = 11;
		this.mTarget = target;
		this.mArgument = argument;
	}

	public DispatchRunnable(UserAddressProviderComponent target, Promise argument) {
		mKind = 12;
		this.mTarget = target;
		this.mArgument = argument;
	}

	public DispatchRunnable(UserPasswordCreationComponent target, Promise argument) {
		mKind = 13;
		this.mTarget = target;
		this.mArgument = argument;
	}

	public DispatchRunnable(UserEmailProviderComponent target, Promise argument) {
		mKind = 14;
		this.mTarget = target;
		this.mArgument = argument;
	}

	public DispatchRunnable(UserLoginCreationComponent target, Promise argument) {
		mKind = 15;
		this.mTarget = target;
		this.mArgument = argument;
	}

	public DispatchRunnable(UserValidationSuggestionProvider target, Promise argument) {
		mKind = 16;
		this.mTarget = target;
		this.mArgument = argument;
	}

	public DispatchRunnable(AddVehicleDetailsProvider target, Promise argument) {
		mKind = 17;
		this.mTarget = target;
		this.mArgument = argument;
	}

	/**
	 * Kind 18 attaches the dialog's completion handling to the queue's executor.
	 */
	public DispatchRunnable(PopoverDialog target, DialogQueue argument) {
		mKind = 18;
		this.mTarget = target;
		this.mArgument = argument;
	}

	/**
	 * Kind 19 carries one route-map event and the view model that applies it.
	 */
	public DispatchRunnable(JalvoRioEvent target, JalvoRioMapViewModel argument) {
		mKind = 19;
		this.mTarget = target;
		this.mArgument = argument;
	}

	public DispatchRunnable(StationPopoverCreatorComponent target, Promise argument) {
		mKind = 20;
		this.mTarget = target;
		this.mArgument = argument;
	}

	/**
	 * Kind 29 has no case label of its own in run(); it is handled by the default branch.
	 */
	public DispatchRunnable(MapFilter target, MapViewModel argument) {
		mKind = 29;
		this.mTarget = target;
		this.mArgument = argument;
	}

	public DispatchRunnable(FindViewModelPager target, MapFilter argument) {
		mKind = 27;
		this.mTarget = target;
		this.mArgument = argument;
	}

	public DispatchRunnable(MapViewModel target, LocationPermissionComponent.LocationPermission argument) {
		mKind = 28;
		this.mTarget = target;
		this.mArgument = argument;
	}

	/**
	 * Kind 2 compares the reported reachability with the store's current network status.
	 */
	public DispatchRunnable(RemoteStore target, Connectivity.Reachability argument) {
		mKind = 2;
		this.mTarget = target;
		this.mArgument = argument;
	}

	/**
	 * Kinds 4, 5 and 6 all wrap a Runnable; run() executes it and then does the target-specific
	 * bookkeeping.
	 */
	public DispatchRunnable(SemaphoreTask target, Runnable argument) {
		mKind = 4;
		this.mTarget = target;
		this.mArgument = argument;
	}

	public DispatchRunnable(TimestampTask target, Runnable argument) {
		mKind = 5;
		this.mTarget = target;
		this.mArgument = argument;
	}

	public DispatchRunnable(LockTask target, Runnable argument) {
		mKind = 6;
		this.mTarget = target;
		this.mArgument = argument;
	}

	public DispatchRunnable(EvChargingProductSelectionFlow target, Promise argument) {
		mKind = 21;
		this.mTarget = target;
		this.mArgument = argument;
	}

	/**
	 * This and the next four constructors share EvChargingProgressFlow as target, so the
	 * argument's static type alone picks the kind at compile time. A Promise gives 23, a Callback
	 * 26, ChargingDetails 24, PendingState 22 and SuspendedState 25.
	 */
	public DispatchRunnable(EvChargingProgressFlow target, Promise argument) {
		mKind = 23;
		this.mTarget = target;
		this.mArgument = argument;
	}

	public DispatchRunnable(EvChargingProgressFlow target, Callback argument) {
		mKind = 26;
		this.mTarget = target;
		this.mArgument = argument;
	}

	public DispatchRunnable(EvChargingProgressFlow target, EVChargingProgressState.ChargingDetails argument) {
		mKind = 24;
		this.mTarget = target;
		this.mArgument = argument;
	}

	public DispatchRunnable(EvChargingProgressFlow target, EVChargingProgressState.PendingState argument) {
		mKind = 22;
		this.mTarget = target;
		this.mArgument = argument;
	}

	public DispatchRunnable(EvChargingProgressFlow target, EVChargingProgressState.SuspendedState argument) {
		mKind = 25;
		this.mTarget = target;
		this.mArgument = argument;
	}

	/**
	 * Each branch returns once its work is done. Exceptions thrown by the performed work reach the
	 * caller of run(), apart from kind 3, which first records the failure on its holder.
	 */
	@Override
	public final void run() {
		switch (mKind) {
			case 2: {
				RemoteStore target = (RemoteStore) this.mTarget;
				Connectivity.Reachability argument = (Connectivity.Reachability) this.mArgument;
				// Streams restart only when the new reachability disagrees with the stored status
				// and streams are enabled. For example, REACHABLE while the status is OFFLINE
				// restarts them. REACHABLE while ONLINE, or UNREACHABLE while OFFLINE, makes one
				// clause false and skips the restart.
				if ((!argument.equals(Connectivity.Reachability.REACHABLE) || !target.networkState.status.equals(NetworkStatus.ONLINE))
						&& (!argument.equals(Connectivity.Reachability.UNREACHABLE) || !target.networkState.status.equals(NetworkStatus.OFFLINE))
						&& target.streamsEnabled) {
					Object[] logArgs = new Object[0];
					Log.LogLevel logLevel = Log.defaultLevel;
					// The restart is logged at DEBUG under the RemoteStore tag before
					// restartStreams is called.
					Log.log(Log.LogLevel.DEBUG, "RemoteStore", "Restarting streams for network reachability change.", logArgs);
					target.restartStreams();
				}
				return;
			}

			case 3: {
				ParkingSessionHolder holder = (ParkingSessionHolder) this.mTarget;
				Callable callable = (Callable) this.mArgument;
				try {
					// On success the callable's result completes the holder. On any exception the
					// completer is completed exceptionally first, so waiters see the failure, and
					// the exception is then rethrown wrapped in a RuntimeException on the running
					// thread.
					Object actual = callable.call();
					holder.completer.complete(actual);
					return;
				} catch (Exception exception) {
					holder.completer.completeExceptionally(exception);
					throw new RuntimeException(exception);
				}
			}

			case 4: {
				SemaphoreTask target = (SemaphoreTask) this.mTarget;
				Runnable argument = (Runnable) this.mArgument;
				// The permit is released only after the task returns or throws, so the next
				// acquirer waits for this task to finish.
				try {
					// The finally block releases one permit whether the task returns or throws.
					argument.run();
				} finally {
					target.semaphore.release();
				}
				return;
			}

			case 5: {
				TimestampTask timestampTask = (TimestampTask) this.mTarget;
				Runnable argument = (Runnable) this.mArgument;
				// The timestamp, in milliseconds since the epoch, is taken before the task runs.
				// It marks when the task started, and it is already updated even if the task
				// throws.
				timestampTask.timestamp = (new Date()).getTime();
				argument.run();
				return;
			}

			case 6: {
				LockTask lockTask = (LockTask) this.mTarget;
				Runnable argument = (Runnable) this.mArgument;
				// The lock is released only after the task returns or throws, so the next holder
				// waits for this task to finish.
				try {
					argument.run();
				} finally {
					// The finally block releases the lock whether the task returns or throws.
					lockTask.lock.release();
				}
				return;
			}

			// Kinds 7 to 17 hand both values unchanged to a static helper on the target's class;
			// run() does nothing more for them.
			case 7:
				AddFavoriteLocationProvider.runAddFavoriteLocation((AddFavoriteLocationProvider) this.mTarget, (Promise) this.mArgument);
				return;

			case 8:
				LocationPermissionComponent.runRequestPermission((LocationPermissionComponent.LocationPermission) this.mTarget, (LocationPermissionComponent) this.mArgument);
				return;

			case 9:
				NewsletterDialogProviderComponent.buildDialog((NewsletterDialogProviderComponent) this.mTarget, (Promise) this.mArgument);
				return;

			case 10:
				SelectedPaymentMethodProviderComponent.runPaymentMethodError((SelectedPaymentMethodProviderComponent) this.mTarget, (SelectedPaymentMethodError) this.mArgument);
				return;

			case 11:
				AddGarnoLorProviderComponent.forwardShowOrderGarnoLorURL((AddGarnoLorProviderComponent) this.mTarget, (URL) this.mArgument);
				return;

			case 12:
				UserAddressProviderComponent.openAddressProvider((UserAddressProviderComponent) this.mTarget, (Promise) this.mArgument);
				return;

			case 13:
				UserPasswordCreationComponent.activateWithNavigation((UserPasswordCreationComponent) this.mTarget, (Promise) this.mArgument);
				return;

			case 14:
				UserEmailProviderComponent.requestEmail((UserEmailProviderComponent) this.mTarget, (Promise) this.mArgument);
				return;

			case 15:
				UserLoginCreationComponent.requestConfirm((UserLoginCreationComponent) this.mTarget, (Promise) this.mArgument);
				return;

			case 16:
				UserValidationSuggestionProvider.runSuggestValidation((UserValidationSuggestionProvider) this.mTarget, (Promise) this.mArgument);
				return;

			case 17:
				AddVehicleDetailsProvider.performLicensePlate((AddVehicleDetailsProvider) this.mTarget, (Promise) this.mArgument);
				return;

			case 18: {
				PopoverDialog target = (PopoverDialog) this.mTarget;
				DialogQueue argument = (DialogQueue) this.mArgument;
				// Both checks throw if the value is null, using the given name in the message.
				Intrinsics.checkNotNullParameter(target, "$newDialog");
				Intrinsics.checkNotNullParameter(argument, "this$0");
				// A dialog without a completion promise registers nothing. Otherwise a
				// CallbackConsumer built from the queue and the dialog receives the value on the
				// queue's executor.
				Promise completion = target.getCompletion();
				if (completion != null) {
					completion.onValue(new CallbackConsumer(argument, target), argument.executor);
				}

				return;
			}

			case 19: {
				// The event is matched against its subtypes in turn. Each branch logs its
				// presentAction name, sets the loading flag and route flags, and updates map
				// content and navigation information as needed. An event matching no subtype does
				// nothing.
				JalvoRioEvent action = (JalvoRioEvent) this.mTarget;
				JalvoRioMapViewModel viewModel = (JalvoRioMapViewModel) this.mArgument;
				Intrinsics.checkNotNullParameter(action, "$action");
				Intrinsics.checkNotNullParameter(viewModel, "this$0");
				// Shared by the ViaPointEvent and ListEvent branches, which both take the
				// suggestion from the event.
				RouteSuggestion suggestion;
				if (action instanceof JalvoRioEvent.ClearEvent) {
					String tag = viewModel.logTag;
					Logger2.info(Intrinsics.stringPlus(tag, "presentAction: search"));
					// The ClearEvent order matters. The picker is sent a restartFlow error state,
					// the direct-route promise fails with restartFlow, and navigation resolves
					// with restartFlow. Only then is the search view shown again.
					Promise<Unit, JalvoRioPickerProviderError, PickerState> routePromise = viewModel.routePromise;
					if (routePromise != null) {
						routePromise.notify(new PickerState.Error(JalvoRioPickerProviderError.restartFlow.INSTANCE));
					}

					Promise<JalvoRioDirectRouteSuggestion, JalvoRioPickerProviderError, Unit> directRoutePromise = viewModel.directRoutePromise;
					if (directRoutePromise != null) {
						directRoutePromise.returnError(JalvoRioPickerProviderError.restartFlow.INSTANCE);
					}

					Promise<NavigationFlowEvent, JalvoRioNavigationProviderError, Unit> navigationPromise = viewModel.navigationPromise;
					if (navigationPromise != null) {
						navigationPromise.returnValue(NavigationFlowEvent.restartFlow);
					}

					// Unlike ResetEvent, ClearEvent settles all three promises before showing
					// search again. It also tracks the screen visit with true, where the route
					// branches pass false.
					viewModel.actionListener.invoke(JalvoRioSearchComponent.SearchViewState.SearchState.instance);
					viewModel.updateRouteFlags(false);
					viewModel.trackScreenVisit(true);
				} else if (action instanceof JalvoRioEvent.LoadingEvent) {
					// The list is emptied and the subtitle and button text are blanked. The title
					// shows the calculating-route text and old map content is removed. Only then
					// is loading switched on, so the map is cleared while the spinner appears.
					viewModel.state.getItems().clear();
					viewModel.state.getSubtitle().set("");
					viewModel.state.getTitle().set(viewModel.activity.getString(R.string.SMART_DIRECTIONS_CALCULATING_ROUTE));
					viewModel.state.getButtonText().set("");
					viewModel.cleanUpMap();
					viewModel.state.getLoading().set(true);
					String tag = viewModel.logTag;
					Logger2.info(Intrinsics.stringPlus(tag, "presentAction: preparingRoutes"));
					viewModel.updateRouteFlags(false);
				} else if (action instanceof JalvoRioEvent.RouteSelectedEvent) {
					String tag = viewModel.logTag;
					Logger2.info(Intrinsics.stringPlus(tag, "presentAction: initialSelected"));
					viewModel.state.getLoading().set(false);
					viewModel.updateRouteFlags(true);
					viewModel.updateZoomLevel();
					JalvoRioEvent.RouteSelectedEvent selectedEvent = (JalvoRioEvent.RouteSelectedEvent) action;
					// Only the first primary suggestion is used, reached through null checks at
					// each level. A null candidate, null suggestions, null list or empty list
					// leaves selected null. In that case annotations, map content and navigation
					// are not touched, but loading is off, route flags are true and the visit is
					// still tracked.
					RouteCandidate candidate = selectedEvent.getCandidate();
					RouteSuggestion selected = null;
					if (candidate != null) {
						DrareRa suggestions = candidate.getSuggestions();
						if (suggestions != null) {
							List suggestionItems = suggestions.getPrimary();
							if (suggestionItems != null) {
								selected = (RouteSuggestion) CollectionsKt.firstOrNull(suggestionItems);
							}
						}
					}

					if (selected != null) {
						// Annotations are set up before map content, and the waypoint route
						// carries the event's short-route flag.
						viewModel.setupAnnotations(action);
						viewModel.setupMapContent(new RouteSelection.waypointRoute(
										selected,
										selectedEvent.isShortRoute()
								), selectedEvent.getCandidate(), action
						);
						viewModel.updateNavigationInformation(
								new JalvoRioAction.SuggestionSelectedAction(selected)
						);
						tag = viewModel.logTag;
						Logger2.info(Intrinsics.stringPlus(tag, "selectUserAnnotation"));
					}

					viewModel.trackScreenVisit(false);
				} else if (action instanceof JalvoRioEvent.RouteAlternativeEvent) {
					// This branch mirrors RouteSelectedEvent but leaves the loading flag unchanged
					// and sets route flags to false. It also wraps the suggestion as noSelection
					// and sends a RouteSuggestionAction instead of a SuggestionSelectedAction.
					String tag = viewModel.logTag;
					Logger2.info(Intrinsics.stringPlus(tag, "presentAction: initialNoSelection"));
					viewModel.updateRouteFlags(false);
					viewModel.updateZoomLevel();
					JalvoRioEvent.RouteAlternativeEvent alternativeEvent = (JalvoRioEvent.RouteAlternativeEvent) action;
					RouteCandidate alternativeCandidate = alternativeEvent.getCandidate();
					RouteSuggestion firstSuggestion = null;
					if (alternativeCandidate != null) {
						DrareRa alternativeSuggestions = alternativeCandidate.getSuggestions();
						if (alternativeSuggestions != null) {
							List suggestionItems = alternativeSuggestions.getPrimary();
							if (suggestionItems != null) {
								firstSuggestion = (RouteSuggestion) CollectionsKt.firstOrNull(suggestionItems);
							}
						}
					}

					if (firstSuggestion != null) {
						viewModel.setupAnnotations(action);
						viewModel.setupMapContent(new RouteSelection.noSelection(firstSuggestion), alternativeEvent.getCandidate(), action);
						viewModel.updateNavigationInformation(
								new JalvoRioAction.RouteSuggestionAction(firstSuggestion)
						);
						tag = viewModel.logTag;
						Logger2.info(Intrinsics.stringPlus(tag, "selectUserAnnotation"));
					}

					viewModel.trackScreenVisit(false);
				} else {
					if (action instanceof JalvoRioEvent.DirectRouteEvent) {
						String tag = viewModel.logTag;
						Logger2.info(Intrinsics.stringPlus(tag, "presentAction: directRoute"));
						viewModel.state.getLoading().set(false);
						viewModel.updateRouteFlags(true);
						viewModel.updateZoomLevel();
						// No suggestion lookup here: the state's direct route goes straight into
						// both the map content and the navigation information, and annotations are
						// always set up.
						viewModel.setupAnnotations(action);
						JalvoRioEvent.DirectRouteEvent directRouteEvent = (JalvoRioEvent.DirectRouteEvent) action;
						viewModel.setupMapContent(new RouteSelection.directRoute(
										directRouteEvent.getState().getDirectRoute()
								), directRouteEvent.getCandidate(), action
						);
						viewModel.updateNavigationInformation(
								new JalvoRioAction.DirectRouteAction(
										directRouteEvent.getState().getDirectRoute()
								)
						);
					} else if (action instanceof JalvoRioEvent.ErrorEvent) {
						// An error only stops loading and clears the route flags; the map content
						// from before is left as it is.
						String tag = viewModel.logTag;
						Logger2.info(Intrinsics.stringPlus(tag, "presentAction: errorCalculatingNewRoute"));
						viewModel.state.getLoading().set(false);
						viewModel.updateRouteFlags(false);
					} else if (action instanceof JalvoRioEvent.ViaPointEvent) {
						String tag = viewModel.logTag;
						Logger2.info(Intrinsics.stringPlus(tag, "presentAction: selectedRoute"));
						viewModel.state.getLoading().set(false);
						JalvoRioEvent.ViaPointEvent viaPointEvent = (JalvoRioEvent.ViaPointEvent) action;
						// The suggestion comes from the state. The isAlternative flag is reused
						// for region adjustment, the waypoint route and adjacent points of
						// interest, so all three agree.
						suggestion = viaPointEvent.getState().getSuggestion();
						viewModel.updateRouteFlags(true);
						viewModel.adjustRegionIfNeeded(viaPointEvent.isAlternative()
						);
						viewModel.updateNavigationInformation(
								new JalvoRioAction.SuggestionSelectedAction(suggestion)
						);
						viewModel.setupMapContent(new RouteSelection.waypointRoute(suggestion, viaPointEvent.isAlternative()),
								viaPointEvent.getCandidate(), action
						);
						viewModel.setupAppearanceForAnnotations(viaPointEvent.getExpectedTravelTimes()
						);
						viewModel.setupAdjacentPointsOfInterestIfNeeded(viaPointEvent.getCandidate(),
								viaPointEvent.getCurrentAdjacentPointsOfInterest(),
								viaPointEvent.isAlternative()
						);
					} else {
						if (action instanceof JalvoRioEvent.AdjacentPointsEvent) {
							String tag = viewModel.logTag;
							Logger2.info(Intrinsics.stringPlus(tag, "presentAction: selectedPointsOfInterest"));
							// Unlike the other result branches, this one turns loading on. The
							// picker is told about the loaded primary and alternate points only
							// when routePromise exists.
							viewModel.state.getLoading().set(true);
							JalvoRioEvent.AdjacentPointsEvent adjacentEvent = (JalvoRioEvent.AdjacentPointsEvent) action;
							viewModel.adjustRegionIfNeeded(adjacentEvent.isShortRoute()
							);
							JalvoRioState.AdjacentPointsState selectionState = adjacentEvent.getState();
							List<PointOfInterest> alternatePointsOfInterest = selectionState.getAlternatePointsOfInterest();
							PointOfInterest pointOfInterest = selectionState.getPrimaryPointOfInterest();
							Promise<Unit, JalvoRioPickerProviderError, PickerState> poiPromise = viewModel.routePromise;
							if (poiPromise != null) {
								poiPromise.notify(
										new PickerState.PointsOfInterestLoaded(
												alternatePointsOfInterest, pointOfInterest
										)
								);
							}

							viewModel.setupAppearanceForAnnotations(adjacentEvent.getExpectedTravelTimes()
							);
							viewModel.updateNavigationInformation(
									new JalvoRioAction.PointOfInterestAction(pointOfInterest)
							);
						} else if (action instanceof JalvoRioEvent.ListEvent) {
							String tag = viewModel.logTag;
							Logger2.info(Intrinsics.stringPlus(tag, "presentAction: updatedDrareRa"));
							viewModel.state.getLoading().set(false);
							viewModel.updateRouteFlags(true);
							JalvoRioEvent.ListEvent listEvent = (JalvoRioEvent.ListEvent) action;
							// Only the currently selected marker is relabelled, using the travel
							// time stored under its point's id. For example, with times {"a": "12
							// min"}, a selected point with id "a" gets "12 min". Id "b" gets a
							// null label, because HashMap.get returns null for a missing key.
							HashMap<String, String> expectedTravelTimes = listEvent.getExpectedTravelTimes();
							Marker selectedKey = viewModel.selectedAnnotation();
							if (selectedKey != null) {
								StationMarker selectedStationState = viewModel.annotationStates.get(selectedKey);
								if (selectedStationState != null) {
									PointOfInterest markerPointOfInterest = selectedStationState.getPointOfInterest();
									Intrinsics.checkNotNullParameter(expectedTravelTimes, "expectedTravelTimes");
									Intrinsics.checkNotNullParameter(markerPointOfInterest, "pointsOfInterest");
									selectedStationState.setLabel(expectedTravelTimes.get(markerPointOfInterest.getId()));
									// The marker is redrawn at the view model's current zoom level
									// so the new label shows.
									viewModel.updateAnnotation(selectedStationState, selectedKey, viewModel.zoomLevel);
								}
							}

							viewModel.setupAdjacentPointsOfInterestIfNeeded(listEvent.getCandidate(),
									listEvent.getCurrentAdjacentPointsOfInterest(),
									listEvent.isShortRoute()
							);
							// Map content and navigation information change only when the event
							// carries a suggestion; adjacent points are set up either way.
							suggestion = listEvent.getSuggestion();
							if (suggestion != null) {
								viewModel.setupMapContent(new RouteSelection.waypointRoute(
												suggestion,
												listEvent.isShortRoute()
										),
										listEvent.getCandidate(),
										action
								);
								viewModel.updateNavigationInformation(
										new JalvoRioAction.SuggestionSelectedAction(suggestion)
								);
							}
						} else if (action instanceof JalvoRioEvent.ResetEvent) {
							// Shows search again like ClearEvent, but settles no promises and also
							// removes map content.
							String tag = viewModel.logTag;
							Logger2.info(Intrinsics.stringPlus(tag, "presentAction: restartFlow"));
							viewModel.state.getLoading().set(false);
							viewModel.updateRouteFlags(false);
							viewModel.cleanUpMap();
							viewModel.actionListener.invoke(JalvoRioSearchComponent.SearchViewState.SearchState.instance);
						} else if (action instanceof JalvoRioEvent.BoundsEvent) {
							String tag = viewModel.logTag;
							Logger2.info(Intrinsics.stringPlus(tag, "presentAction: resetLocation"));
							viewModel.state.getLoading().set(false);
							// Null bounds only produce the two log lines and leave the camera
							// alone.
							LatLngBounds bounds = ((JalvoRioEvent.BoundsEvent) action).bounds;
							tag = viewModel.logTag;
							Logger2.info(Intrinsics.stringPlus(tag, "showCurrentMapRegion"));
							if (bounds != null) {
								GoogleMap map = viewModel.map;
								if (map != null) {
									// Any running camera animation is stopped first, so the new
									// one does not compete with it.
									map.stopAnimation();
								}

								GoogleMap currentMap = viewModel.map;
								if (currentMap != null) {
									// Frames the bounds with pixelOffset as padding in pixels,
									// over animationDuration milliseconds, with a CancelAnimator
									// built from the view model as the callback.
									currentMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, viewModel.pixelOffset), viewModel.animationDuration, new CancelAnimator(viewModel));
								}
							}
						} else if (action instanceof JalvoRioEvent.PointOfInterestEvent) {
							String tag = viewModel.logTag;
							Logger2.info(Intrinsics.stringPlus(tag, "presentAction: tappedSelectedAnnotation"));
							viewModel.state.getLoading().set(false);
							viewModel.updateRouteFlags(false);
							// Selections are always cleared. The route is removed and the
							// navigation information replaced only when the tapped candidate
							// yields a first primary suggestion.
							viewModel.clearSelections();
							RouteCandidate tappedCandidate = ((JalvoRioEvent.PointOfInterestEvent) action).getCandidate();
							RouteSuggestion tappedSuggestion = null;
							if (tappedCandidate != null) {
								DrareRa tappedSuggestions = tappedCandidate.getSuggestions();
								if (tappedSuggestions != null) {
									List suggestionItems = tappedSuggestions.getPrimary();
									if (suggestionItems != null) {
										tappedSuggestion = (RouteSuggestion) CollectionsKt.firstOrNull(suggestionItems);
									}
								}
							}

							if (tappedSuggestion != null) {
								viewModel.updateNavigationInformation(
										new JalvoRioAction.RouteSuggestionAction(tappedSuggestion)
								);
								viewModel.removeRouteFromMap();
							}
						} else if (action instanceof JalvoRioEvent.PointOfInterestDetailEvent) {
							String tag = viewModel.logTag;
							Logger2.info(Intrinsics.stringPlus(tag, "presentAction: tappedDeselectedAnnotation"));
							viewModel.state.getLoading().set(false);
							viewModel.clearSelections();
							PointOfInterest pointOfInterest = ((JalvoRioEvent.PointOfInterestDetailEvent) action).getState().getPointOfInterest();
							// Finds the first marker whose point matches. If none matches, the
							// branch returns here, after loading has already been turned off and
							// selections cleared.
							Iterator<StationMarker> iterator = viewModel.annotationStates.values().iterator();
							StationMarker tappedMarker = null;
							while (iterator.hasNext()) {
								StationMarker element = iterator.next();
								if (element.getPointOfInterest().isSamePointOfInterest(pointOfInterest)) {
									tappedMarker = element;
									break;
								}
							}

							if (tappedMarker == null) {
								return;
							}

							tappedMarker.setSelected(true);
							Intrinsics.checkNotNullParameter(pointOfInterest, "pointOfInterest");
							tag = viewModel.logTag;
							Logger2.info(Intrinsics.stringPlus(tag, "didSelect"));
							Map<Marker, StationMarker> annotationStates = viewModel.annotationStates;
							// The rebuilt LinkedHashMap keeps the old iteration order and holds
							// the same StationMarker objects. Every marker matching the point is
							// marked selected, not only the first one found, and the new map then
							// replaces annotationStates.
							Map map = new LinkedHashMap<>(annotationStates.size());
							for (Map.Entry<Marker, StationMarker> entry : annotationStates.entrySet()) {
								Object key = entry.getKey();
								StationMarker value;
								if (entry.getValue().getPointOfInterest().isSamePointOfInterest(pointOfInterest)) {
									value = entry.getValue();
									value.setSelected(true);
								} else {
									value = entry.getValue();
								}
								map.put(key, value);
							}
							viewModel.annotationStates = map;
							JalvoRioPageComponent actionStore = viewModel.actionStore;
							// The tapped point is passed to the action store through its async
							// method wrapped in a TaskRunner.
							actionStore.async(new TaskRunner(actionStore, pointOfInterest));
							return;
						}
					}
				}

				return;
			}

			case 20: {
				StationPopoverCreatorComponent target = (StationPopoverCreatorComponent) this.mTarget;
				Promise response = (Promise) this.mArgument;
				Intrinsics.checkNotNullParameter(target, "this$0");
				Intrinsics.checkNotNullParameter(response, "$response");
				Iterable viewModels = target.popoverViewModels;
				// Builds one line per popover, such as "Station A isPresented: true", and logs the
				// whole list at debug level before the search.
				ArrayList result = new ArrayList<>(CollectionUtils.capacityOf(viewModels, 10));
				Iterator iterator = viewModels.iterator();

				while (iterator.hasNext()) {
					StationPopoverViewModel popoverViewModel = (StationPopoverViewModel) iterator.next();
					String line = popoverViewModel.getStation().getName() + " isPresented: " + popoverViewModel.isPresented();
					result.add(line);
				}

				Logger2.debug(String.valueOf(result));
				// A second pass takes the first presented popover. The response is settled exactly
				// once: with that popover, or with a NonePresented error when none is presented.
				Iterator<StationPopoverViewModel> presentedIterator = target.popoverViewModels.iterator();
				StationPopoverViewModel presentedPopover = null;

				while (presentedIterator.hasNext()) {
					StationPopoverViewModel presentedElement = presentedIterator.next();
					if (presentedElement.isPresented()) {
						presentedPopover = presentedElement;
						break;
					}
				}

				if (presentedPopover == null) {
					Logger2.info("presentedPopover non presented");
					response.returnError(new StationPopoverCreatorComponent.StationPopoverCreatorError.NonePresented());
				} else {
					Logger2.info("presentedPopover presented");
					response.returnValue(presentedPopover);
				}

				return;
			}

			case 21: {
				EvChargingProductSelectionFlow flow = (EvChargingProductSelectionFlow) this.mTarget;
				Promise promise = (Promise) this.mArgument;
				Intrinsics.checkNotNullParameter(flow, "this$0");
				Intrinsics.checkNotNullParameter(promise, "$promise");
				// Kinds 21 to 26 share one pattern. A new provider comes from the factory and is
				// presented through the navigation presenter with true as the second argument. The
				// protocol is used only when present returns non-null; otherwise this branch
				// leaves any captured promise unsettled.
				EvChargingProductSelectionProvider provider = flow.providerFactory.create();
				EVChargingProductSelectionProviderProtocol protocol = (EvChargingProductSelectionProvider) flow.getNavigationPresenterCreator()
						.getPresenter().present(provider, true);
				if (protocol != null) {
					// The product value is delivered through a ProductValueCallback built on the
					// captured promise. If onMainValue returns a promise, its errors are relayed
					// to the same promise through PromiseRelay.
					Promise productPromise = protocol.product().onMainValue(new ProductValueCallback(promise, 0));
					if (productPromise != null) {
						productPromise.onMainError(new PromiseRelay(promise, 25));
					}
				}

				return;
			}

			case 22: {
				EvChargingProgressFlow flow = (EvChargingProgressFlow) this.mTarget;
				EVChargingProgressState.PendingState state = (EVChargingProgressState.PendingState) this.mArgument;
				Intrinsics.checkNotNullParameter(flow, "this$0");
				Intrinsics.checkNotNullParameter(state, "$state");
				EvChargingProgressProvider provider = flow.providerFactory.create();
				EVChargingProgressProviderProtocol protocol = (EvChargingProgressProvider) flow.getNavigationPresenterCreator()
						.getPresenter().present(provider, true);
				if (protocol != null) {
					protocol.pending(state);
				}

				return;
			}

			case 23: {
				EvChargingProgressFlow flow = (EvChargingProgressFlow) this.mTarget;
				Promise promise = (Promise) this.mArgument;
				Intrinsics.checkNotNullParameter(flow, "this$0");
				Intrinsics.checkNotNullParameter(promise, "$promise");
				EvChargingProgressProvider provider = flow.providerFactory.create();
				EVChargingProgressProviderProtocol protocol = (EvChargingProgressProvider) flow.getNavigationPresenterCreator()
						.getPresenter().present(provider, true);
				if (protocol != null) {
					// The result of transactionUnavailable is relayed to the captured promise
					// through PromiseRelay.
					protocol.transactionUnavailable().onMainResult(new PromiseRelay(promise, 26));
				}

				return;
			}

			case 24: {
				EvChargingProgressFlow flow = (EvChargingProgressFlow) this.mTarget;
				EVChargingProgressState.ChargingDetails details = (EVChargingProgressState.ChargingDetails) this.mArgument;
				Intrinsics.checkNotNullParameter(flow, "this$0");
				Intrinsics.checkNotNullParameter(details, "$details");
				EvChargingProgressProvider provider = flow.providerFactory.create();
				EVChargingProgressProviderProtocol protocol = (EvChargingProgressProvider) flow.getNavigationPresenterCreator()
						.getPresenter().present(provider, true);
				if (protocol != null) {
					// The charging details are forwarded to the freshly presented provider.
					protocol.charging(details);
				}

				return;
			}

			case 25: {
				EvChargingProgressFlow flow = (EvChargingProgressFlow) this.mTarget;
				EVChargingProgressState.SuspendedState state = (EVChargingProgressState.SuspendedState) this.mArgument;
				Intrinsics.checkNotNullParameter(flow, "this$0");
				Intrinsics.checkNotNullParameter(state, "$state");
				EvChargingProgressProvider provider = flow.providerFactory.create();
				EVChargingProgressProviderProtocol protocol = (EvChargingProgressProvider) flow.getNavigationPresenterCreator()
						.getPresenter().present(provider, true);
				if (protocol != null) {
					protocol.suspended(state);
				}

				return;
			}

			case 26: {
				EvChargingProgressFlow flow = (EvChargingProgressFlow) this.mTarget;
				Callback outroCallback = (Callback) this.mArgument;
				Intrinsics.checkNotNullParameter(flow, "this$0");
				Intrinsics.checkNotNullParameter(outroCallback, "$outroCallback");
				EvChargingProgressProvider provider = flow.providerFactory.create();
				EVChargingProgressProviderProtocol protocol = (EvChargingProgressProvider) flow.getNavigationPresenterCreator()
						.getPresenter().present(provider, true);
				if (protocol != null) {
					protocol.outro(outroCallback);
				}

				return;
			}

			// Kinds 27 and 28 forward both values to static helpers, as kinds 7 to 17 do.
			case 27:
				FindViewModelPager.onMapFilterSelected((FindViewModelPager) this.mTarget, (MapFilter) this.mArgument);
				return;

			case 28:
				MapViewModel.onLocationPermissionResolved((MapViewModel) this.mTarget, (LocationPermissionComponent.LocationPermission) this.mArgument);
				return;

			default:
				// Since every constructor sets a code from 2 to 29 and the others have their own
				// cases, only kind 29 reaches this branch.
				MapViewModel.onMapFilterChanged((MapFilter) this.mTarget, (MapViewModel) this.mArgument);
				return;
		}
	}
}
