/*
 * Wraps one deferred action as a Performer. Each constructor records a target object and a fixed
 * integer id chosen by the target's parameter type. perform switches on that id to run the
 * matching action on the target. Most branches hand the target to a static method of its own
 * class. The others do their work inline: registering a notification task, setting up the Snapchat
 * and Adobe trackers, choosing and presenting the next queued dialog, buffering a log entry and
 * dismissing a dialog. Both fields are final, so an instance runs the same action on every call,
 * and each id must stay in step with the cast in its branch.
 */
package app.async;

import app.payment.NullAnnotationType;

import com.adobe.marketing.mobile.Analytics;
import com.adobe.marketing.mobile.Campaign;
import com.adobe.marketing.mobile.Identity;
import com.adobe.marketing.mobile.Lifecycle;
import com.adobe.marketing.mobile.MobileCore;
import com.adobe.marketing.mobile.Signal;
import com.adobe.marketing.mobile.UserProfile;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.ComponentKit;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.places_search.PlacesSearchSearchSessionTokenProvider;
import dk.brarono.okbilistkit.components.models.process_indicator.ProcessIndicatorComponent;
import dk.brarono.okbilistkit.components.models.push.PushTokenComponent;
import dk.brarono.okbilistkit.components.models.remote_config.RemoteConfigFeatureAvailabilityComponent;
import dk.brarono.okbilistkit.components.models.station.FindStationComponent;
import dk.brarono.okbilistkit.components.models.station.StationSortComponent;
import dk.brarono.okbilistkit.components.models.station.wash.WashSuccessfulComponent;
import dk.brarono.okbilistkit.components.models.user.UserInfoProviderComponent;
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponent;
import dk.brarono.okbilistkit.components.models.user.login.UserLoginObserverComponent;
import dk.brarono.okbilistkit.components.models.vehicles.add_vehicle.AddVehicleDetailsProvider;
import dk.brarono.okbilistkit.components.models.vehicles.add_vehicle.AddVehicleStatusComponent;
import dk.brarono.okbilistkit.components.pages.find.parking.ParkingMapPageComponent;
import dk.brarono.okbilistkit.components.pages.find.parking.search.FilteredParkingSearchPageComponent;
import dk.brarono.okbilistkit.components.pages.user.payment.PaymentMethodPageComponent;
import dk.brarono.parkingkit.components.sessions.ParkingSessionsComponent;

import app.parking.payment2.AnalyticsListener;
import app.parking.payment2.PaymentComponent;

import eh.v_2;

import app.find.state.ToggleState;

import java.util.List;
import java.util.Objects;

import app.dialog.DispatchRunnable;
import app.dialog.DialogQueue;
import app.dialog.PopoverDialog;

import dk.brarono.sharedapplication.ui.dialog.DialogPriority;

import app.actions3.LogEntry;
import app.actions3.LogEntryBuffer;
import app.actions3.PumpOpenAction;

import kotlin.jvm.internal.Intrinsics;

import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugSessionBackendComponent;
import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugSessionBackendComponentWrapper;
import shape.dk.okbil.pages.find.ev_charging.status.AppEVChargingStatusBackendComponent;
import shape.dk.okbil.pages.find.map.PermissionRequestViewModel;
import shape.dk.okbil.pages.find.nearby_services.NearbyServicesComponent;
import shape.dk.okbil.pages.find.station.popover.RestartStationPopoverComponent;
import shape.dk.okbil.pages.messages.MessageDisplayComponent;

import app.observers.PaymentMethodLookupTask;

import app.parking.flow.DialogHolder;

import app.core.ApplicationHolder;

import diagnostics.AdobeAnalyticsComponent;

import app.context.ApplicationContextProvider;

public final class TrackingPerformer implements Performer {
    /**
     * Branch selector for perform, set only by the constructors. Its values run from 0 to 29,
     * except 20, which no constructor assigns.
     */
    public final int id;
    /**
     * Kept as Object and cast back in perform by the branch for id. The runtime type must
     * therefore match the constructor that set the id, or the cast throws ClassCastException.
     */
    public final Object target;

    /**
     * Each single-target constructor pairs its parameter type with one id. The ids do not follow
     * declaration order; for example ParkingSessionsComponent gets 16 and ToggleState gets 15. A
     * new target type therefore needs both an unused id here and a matching case in perform.
     */
    public TrackingPerformer(PlacesSearchSearchSessionTokenProvider target) {
        this.id = 0;
        this.target = target;
    }

    public TrackingPerformer(ProcessIndicatorComponent target) {
        this.id = 1;
        this.target = target;
    }

    public TrackingPerformer(PushTokenComponent target) {
        this.id = 2;
        this.target = target;
    }

    public TrackingPerformer(RemoteConfigFeatureAvailabilityComponent target) {
        this.id = 3;
        this.target = target;
    }

    public TrackingPerformer(FindStationComponent target) {
        this.id = 4;
        this.target = target;
    }

    public TrackingPerformer(StationSortComponent target) {
        this.id = 5;
        this.target = target;
    }

    public TrackingPerformer(WashSuccessfulComponent target) {
        this.id = 6;
        this.target = target;
    }

    public TrackingPerformer(UserInfoProviderComponent target) {
        this.id = 7;
        this.target = target;
    }

    public TrackingPerformer(UserCoordinatorStatusComponent target) {
        this.id = 8;
        this.target = target;
    }

    public TrackingPerformer(UserLoginObserverComponent target) {
        this.id = 9;
        this.target = target;
    }

    public TrackingPerformer(AddVehicleDetailsProvider target) {
        this.id = 10;
        this.target = target;
    }

    public TrackingPerformer(AddVehicleStatusComponent target) {
        this.id = 11;
        this.target = target;
    }

    public TrackingPerformer(ParkingMapPageComponent target) {
        this.id = 12;
        this.target = target;
    }

    public TrackingPerformer(FilteredParkingSearchPageComponent target) {
        this.id = 13;
        this.target = target;
    }

    public TrackingPerformer(PaymentMethodPageComponent target) {
        this.id = 14;
        this.target = target;
    }

    public TrackingPerformer(ParkingSessionsComponent target) {
        this.id = 16;
        this.target = target;
    }

    public TrackingPerformer(ToggleState target) {
        this.id = 15;
        this.target = target;
    }

    public TrackingPerformer(DialogQueue target) {
        this.id = 19;
        this.target = target;
    }

    /**
     * Id 17 makes perform run the Snapchat tracker setup against this component.
     */
    public TrackingPerformer(AdobeAnalyticsComponent target) {
        this.id = 17;
        this.target = target;
    }

    // The marker parameter only selects this overload (Adobe setup instead of Snapchat setup).
    public TrackingPerformer(AdobeAnalyticsComponent target, NullAnnotationType marker) {
        this.id = 18;
        this.target = target;
    }

    public TrackingPerformer(LogEntry target) {
        this.id = 21;
        this.target = target;
    }

    public TrackingPerformer(EVChargingDebugSessionBackendComponent target) {
        this.id = 23;
        this.target = target;
    }

    public TrackingPerformer(EVChargingDebugSessionBackendComponentWrapper target) {
        this.id = 24;
        this.target = target;
    }

    public TrackingPerformer(AppEVChargingStatusBackendComponent target) {
        this.id = 25;
        this.target = target;
    }

    public TrackingPerformer(PermissionRequestViewModel target) {
        this.id = 26;
        this.target = target;
    }

    public TrackingPerformer(NearbyServicesComponent target) {
        this.id = 27;
        this.target = target;
    }

    public TrackingPerformer(RestartStationPopoverComponent target) {
        this.id = 28;
        this.target = target;
    }

    public TrackingPerformer(MessageDisplayComponent target) {
        this.id = 29;
        this.target = target;
    }

    public TrackingPerformer(DialogHolder target) {
        this.id = 22;
        this.target = target;
    }

    /**
     * Can be called more than once; since neither field changes, each call repeats the same
     * branch.
     */
    @Override
    public final void perform() {
        // Every branch returns after its own work, so exactly one action runs per call. The
        // default branch serves id 29, the only assigned id without its own case.
        switch (id) {
            case 0:
                PlacesSearchSearchSessionTokenProvider.clearSessionToken((PlacesSearchSearchSessionTokenProvider) target);
                return;
            case 1:
                ProcessIndicatorComponent.runConfigure((ProcessIndicatorComponent) target);
                return;
            case 2:
                PushTokenComponent.runClearPushToken((PushTokenComponent) target);
                return;
            case 3:
                RemoteConfigFeatureAvailabilityComponent.runInitSetup((RemoteConfigFeatureAvailabilityComponent) target);
                return;
            case 4:
                FindStationComponent.runRetryStationsAfterError((FindStationComponent) target);
                return;
            case 5:
                StationSortComponent.runSetupLocationObserving((StationSortComponent) target);
                return;
            case 6:
                WashSuccessfulComponent.invokeWashStarted((WashSuccessfulComponent) target);
                return;
            case 7:
                UserInfoProviderComponent.notifyWrongPasswordsOnMain((UserInfoProviderComponent) target);
                return;
            case 8:
                UserCoordinatorStatusComponent.dismissStatusPopover((UserCoordinatorStatusComponent) target);
                return;
            case 9:
                UserLoginObserverComponent.notifyLogout((UserLoginObserverComponent) target);
                return;
            case 10:
                AddVehicleDetailsProvider.postSetup((AddVehicleDetailsProvider) target);
                return;
            case 11:
                AddVehicleStatusComponent.runStatusCancelledBody((AddVehicleStatusComponent) target);
                return;
            case 12:
                ParkingMapPageComponent.invokeRetryParkingAreasAfterError((ParkingMapPageComponent) target);
                return;
            case 13:
                FilteredParkingSearchPageComponent.configurePlacesSearchCache((FilteredParkingSearchPageComponent) target);
                return;
            case 14:
                PaymentMethodPageComponent.runInitNotificationObserver((PaymentMethodPageComponent) target);
                return;
            case 15:
                final ToggleState toggleState = (ToggleState) target;
                // Hands a new PaymentMethodLookupTask, built from the toggle state, to the
                // notification source's onNotification, together with that state's executor.
                toggleState.dependencies.provider.notificationSource().onNotification(toggleState.getExecutor(), new PaymentMethodLookupTask(toggleState));
                return;
            case 16:
                ParkingSessionsComponent.runRefreshStatuses((ParkingSessionsComponent) target);
                return;
            case 17:
                final AdobeAnalyticsComponent snapchatComponent = (AdobeAnalyticsComponent) target;
                // The Kotlin null check throws for a null target before the try block, so the
                // catch below does not handle that failure.
                Intrinsics.checkNotNullParameter(snapchatComponent, "this$0");
                try {
                    ApplicationHolder applicationHolder = ApplicationHolder.INSTANCE;
                    // Passes the context from ApplicationHolder and the value from te.a_2.w to
                    // ka.c_2.a. Any exception from this point on is caught below.
                    ka.c_2.a(ApplicationHolder.getContext(), te.a_2.w("YOUR_SNAP_APP_ID"));
                    sn.a_2.a("Snapchat SDK version: %s", "1.0.0");
                    // The static field ka.c_2.a is read after the call. If it is null, the
                    // IllegalStateException is thrown inside the try and caught below, which
                    // leaves both tracker and enabled unchanged.
                    ka.a_2 ixvaTix = ka.c_2.a;
                    if (ixvaTix == null) {
                        throw new IllegalStateException("Unable to get IxvaTix");
                    }
                    snapchatComponent.tracker = ixvaTix.c();
                    // Both mode branches set enabled to true, and they run only after the tracker
                    // has been assigned.
                    switch (snapchatComponent.mode) {
                        case 0:
                            snapchatComponent.enabled = true;
                            break;
                        default:
                            snapchatComponent.enabled = true;
                            break;
                    }
                } catch (Exception e) {
                    // The exception goes to sn.a_2.b with a message and is not rethrown, so
                    // perform returns normally after a failed setup.
                    sn.a_2.b(e, "Failed to setup SnapchatAnalyticsTracker");
                }
                return;
            case 18:
                final AdobeAnalyticsComponent adobeComponent = (AdobeAnalyticsComponent) target;
                Intrinsics.checkNotNullParameter(adobeComponent, "this$0");
                // This call sits outside the try, so an exception from it escapes perform and
                // skips the rest of branch 18.
                MobileCore.a(ApplicationContextProvider.getContext());
                try {
                    // These calls run in order; the first one to throw skips the rest, including
                    // MobileCore.j.
                    Analytics.c();
                    Campaign.a();
                    Identity.b();
                    Lifecycle.a();
                    Signal.a();
                    UserProfile.a();
                    MobileCore.j(null);
                } catch (Exception e) {
                    // Unlike branch 17, enabled is still set after this catch. The component
                    // therefore becomes enabled even when a setup call threw.
                    sn.a_2.b(e, "Failed to setup AdobeAnalyticsTracker");
                }
                switch (adobeComponent.mode) {
                    case 0:
                        adobeComponent.enabled = true;
                        return;
                    default:
                        adobeComponent.enabled = true;
                        return;
                }
            case 19:
                final DialogQueue dialogQueue = (DialogQueue) target;
                Intrinsics.checkNotNullParameter(dialogQueue, "this$0");
                sn.a_2.e(Intrinsics.stringPlus("current queue before evaluating: ", dialogQueue.queues));
                PopoverDialog popoverDialog = dialogQueue.currentDialog;
                // While a dialog is current, evaluation stops and the queues stay as they are. The
                // next dialog is chosen only by a call made while currentDialog is null.
                if (popoverDialog != null) {
                    sn.a_2.a(Intrinsics.stringPlus("currentDialog != null. Won't evaluate queue. id of currentDialog is ", popoverDialog.getId()));
                } else {
                    // Take the first dialog of the highest non-empty priority.
                    Object linkedList = dialogQueue.queues.get(DialogPriority.forced);
                    // Priorities are tried in the order forced, userInitiated, high, medium, low.
                    // A lower list is read only when v_2.w0 gave null for every higher one, and
                    // checkNotNull throws if queues holds no list for a priority that gets read.
                    Intrinsics.checkNotNull(linkedList);
                    PopoverDialog nextDialog = (PopoverDialog) v_2.w0((List) linkedList);
                    if (nextDialog == null) {
                        Object linkedList2 = dialogQueue.queues.get(DialogPriority.userInitiated);
                        Intrinsics.checkNotNull(linkedList2);
                        nextDialog = (PopoverDialog) v_2.w0((List) linkedList2);
                        if (nextDialog == null) {
                            Object linkedList3 = dialogQueue.queues.get(DialogPriority.high);
                            Intrinsics.checkNotNull(linkedList3);
                            nextDialog = (PopoverDialog) v_2.w0((List) linkedList3);
                            if (nextDialog == null) {
                                Object linkedList4 = dialogQueue.queues.get(DialogPriority.medium);
                                Intrinsics.checkNotNull(linkedList4);
                                nextDialog = (PopoverDialog) v_2.w0((List) linkedList4);
                                if (nextDialog == null) {
                                    Object linkedList5 = dialogQueue.queues.get(DialogPriority.low);
                                    Intrinsics.checkNotNull(linkedList5);
                                    nextDialog = (PopoverDialog) v_2.w0((List) linkedList5);
                                }
                            }
                        }
                    }
                    // A null after all lookups leaves currentDialog null and the queues unchanged.
                    if (nextDialog == null) {
                        sn.a_2.e("Dialog queue is empty");
                    } else {
                        sn.a_2.e("Next dialog: id = " + nextDialog.getId() + ", priority = " + nextDialog.getPriority());
                        // The dialog is removed and made current before presentation is posted. A
                        // perform call that runs before the main executor reaches it therefore
                        // stops at the currentDialog check instead of choosing again.
                        dialogQueue.removeFromQueue(nextDialog);
                        sn.a_2.e("Presenting next dialog");
                        dialogQueue.currentDialog = nextDialog;
                        // Presentation is posted to the main executor through DispatchRunnable
                        // rather than done within this call.
                        ComponentKit.getMainExecutor().execute(new DispatchRunnable(nextDialog));
                        sn.a_2.e(Intrinsics.stringPlus("[PrioritisedDialogComponent] [evaluateQueue] current queue after evaluating: ", dialogQueue.queues));
                    }
                }
                return;
            case 21:
                final LogEntry entry = (LogEntry) target;
                final LogEntryBuffer buffer = LogEntryBuffer.instance;
                Intrinsics.checkNotNullParameter(entry, "$entry");
                try {
                    // If the buffer has not started, PumpOpenAction.START is passed to its async
                    // method while the buffer's monitor is held, before the entry is added.
                    if (!LogEntryBuffer.started) {
                        final LogEntryBuffer lock = LogEntryBuffer.instance;
                        final Component component = lock;
                        synchronized (lock) {
                            component.async(PumpOpenAction.START);
                        }
                    }
                    // timberLogEntries must be set before an entry can be added. If it is null,
                    // Kotlin's uninitialized-property exception is thrown and swallowed by the
                    // empty catch, so the entry is dropped and perform returns normally.
                    List<LogEntry> logEntries = LogEntryBuffer.timberLogEntries;
                    if (logEntries == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("timberLogEntries");
                        throw null;
                    }
                    logEntries.add(entry);
                } catch (Exception exception) {
                }
                return;
            case 22:
                final DialogHolder dialogHolder = (DialogHolder) target;
                Intrinsics.checkNotNullParameter(dialogHolder, "this$0");
                // Dismisses the held dialog directly within this call, with no catch, so any
                // exception from dismiss leaves perform.
                dialogHolder.dialog.dismiss();
                return;
            case 23:
                EVChargingDebugSessionBackendComponent.forwardPoll((EVChargingDebugSessionBackendComponent) target);
                return;
            case 24:
                EVChargingDebugSessionBackendComponentWrapper.forwardSubscribe((EVChargingDebugSessionBackendComponentWrapper) target);
                return;
            case 25:
                AppEVChargingStatusBackendComponent.runInvalidateCaches((AppEVChargingStatusBackendComponent) target);
                return;
            case 26:
                PermissionRequestViewModel.runLocationRequestFromOnboarding((PermissionRequestViewModel) target);
                return;
            case 27:
                NearbyServicesComponent.runQueuedAction((NearbyServicesComponent) target);
                return;
            case 28:
                RestartStationPopoverComponent.runFindStationAndShowPopover((RestartStationPopoverComponent) target);
                return;
            default:
                // Reached by id 29, which only the MessageDisplayComponent constructor assigns.
                MessageDisplayComponent.runShowConsumerPaymentMethodsPopover((MessageDisplayComponent) target);
                return;
        }
    }
}
