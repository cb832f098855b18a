/*
 * Adapts many unrelated components to the single-method Consumer callback, so one class can be
 * registered wherever a component needs to receive a pushed value. Each constructor stores its
 * argument as the target and sets a numeric tag that fixes the target's type. consume switches on
 * that tag, casts the incoming value to the type the target expects, and either calls a static
 * handler on the target's class or, for the account-kind targets, updates their fields from an
 * AppKind and asks them to redraw or refresh. Instances are immutable once built, so the tag and
 * the target stay paired for the instance's lifetime.
 */
package consumers;

import app.cardstate.LocalUser;
import app.cardstate.PaymentCard2;

import app.stdlib.DevicePair;

import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.evchargingkit.models.connector_status.EVConnectorStatusComponent;
import dk.brarono.evchargingkit.models.locations.filter.EVChargingLocationsFilterComponent;
import dk.brarono.evchargingkit.models.sessions.EVChargingSessionsComponent;
import dk.brarono.okarrivalkit.internal.PointOfInterestSortingComponent;
import dk.brarono.okbilistkit.components.models.application.configuration.entities.RemoteSettings;
import dk.brarono.okbilistkit.components.models.application.configuration.models.RemoteSettingsComponent;
import dk.brarono.okbilistkit.components.models.arrival.AppArrivalPointsOfInterestComponent;
import dk.brarono.okbilistkit.components.models.credit_agreement.CreditAgreementStateComponent;
import dk.brarono.okbilistkit.components.models.credit_agreement.UserCreditAgreementMessageCleanupComponent;
import dk.brarono.okbilistkit.components.models.credit_agreement.UserValidationStatus;
import dk.brarono.okbilistkit.components.models.feature_flags.FeatureFlagComponent;
import dk.brarono.okbilistkit.components.models.free_wash.VelteTecSubscriptionsComponent;
import dk.brarono.okbilistkit.components.models.giftcard_campaigns.GiftcardCampaignComponent;
import dk.brarono.okbilistkit.components.models.location.LocationComponent;
import dk.brarono.okbilistkit.components.models.location_messages.status.LocationMessagesStatusComponent;
import dk.brarono.okbilistkit.components.models.messages.MessageTriggerComponent;
import dk.brarono.okbilistkit.components.models.messages.MessagesCleanupComponent;
import dk.brarono.okbilistkit.components.models.parking.search.FilteredParkingSearchComponent;
import dk.brarono.okbilistkit.components.models.payment.GarnoLorAddedOrRemovedObserverComponent;
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponent;
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodsAndCreditAgreementsComponent;
import dk.brarono.okbilistkit.components.models.process_indicator.ProcessIndicatorComponent;
import dk.brarono.okbilistkit.components.models.review.AppStoreReviewComponent;
import dk.brarono.okbilistkit.components.models.station.wash.WashSuccessfulStatus;
import dk.brarono.okbilistkit.components.models.user.login.UserLoginAction;
import dk.brarono.okbilistkit.components.pages.find.FindFiltersPageComponent;
import dk.brarono.okbilistkit.components.pages.find.map.EVChargingDebugPageComponent;
import dk.brarono.okbilistkit.components.pages.user.vehicles.VehiclesPageComponent;
import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchResultStatus;
import dk.brarono.okbilistkit.entities.state.StateComponentState;
import dk.brarono.sharedapplication.AppKind;

import app.find.state.CardFilterComponent;
import app.find.state.ActiveStateComponent;
import app.find.state.ConfigState;
import app.find.state.FindOptionsState;

import app.actions2.LocationData;

import app.binding.Bindings;

import app.components.PaymentMethodViewModel;
import app.components.ToggleViewModel;

import features.FeatureState;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Consumer that forwards each consumed value to one target; the constructor used selects the
 * target and how the value is handled.
 */
public final class ComponentConsumer implements Consumer {

    /**
     * Held as Object so one field can carry every supported component, and consume casts it back
     * to the constructor's type; it is whatever reference the constructor received, so a null
     * target fails only when consume runs.
     */
    public final Object target;
    /**
     * Tag from 0 to 29 written only by the constructors, with one value per constructor; consume
     * relies on it matching the runtime class of target, otherwise the cast in the chosen case
     * throws ClassCastException.
     */
    public final int kind;

    /**
     * Every constructor follows this pattern, with a distinct tag for each parameter type; adding
     * a target means choosing an unused tag and adding a matching case in consume, otherwise the
     * new tag falls into the default branch and is cast to ToggleViewModel.
     */
    public ComponentConsumer(EVConnectorStatusComponent component) {
        this.target = component;
        this.kind = 0;
    }

    public ComponentConsumer(EVChargingLocationsFilterComponent component) {
        this.target = component;
        this.kind = 1;
    }

    public ComponentConsumer(EVChargingSessionsComponent component) {
        this.target = component;
        this.kind = 2;
    }

    public ComponentConsumer(PointOfInterestSortingComponent component) {
        this.target = component;
        this.kind = 3;
    }

    public ComponentConsumer(RemoteSettingsComponent component) {
        this.target = component;
        this.kind = 4;
    }

    public ComponentConsumer(AppArrivalPointsOfInterestComponent component) {
        this.target = component;
        this.kind = 5;
    }

    public ComponentConsumer(CreditAgreementStateComponent component) {
        this.target = component;
        this.kind = 6;
    }

    public ComponentConsumer(UserCreditAgreementMessageCleanupComponent component) {
        this.target = component;
        this.kind = 7;
    }

    public ComponentConsumer(FeatureFlagComponent component) {
        this.target = component;
        this.kind = 8;
    }

    public ComponentConsumer(VelteTecSubscriptionsComponent component) {
        this.target = component;
        this.kind = 9;
    }

    public ComponentConsumer(GiftcardCampaignComponent component) {
        this.target = component;
        this.kind = 10;
    }

    public ComponentConsumer(LocationComponent component) {
        this.target = component;
        this.kind = 11;
    }

    public ComponentConsumer(LocationMessagesStatusComponent component) {
        this.target = component;
        this.kind = 12;
    }

    public ComponentConsumer(MessageTriggerComponent component) {
        this.target = component;
        this.kind = 13;
    }

    public ComponentConsumer(MessagesCleanupComponent component) {
        this.target = component;
        this.kind = 14;
    }

    public ComponentConsumer(FilteredParkingSearchComponent component) {
        this.target = component;
        this.kind = 15;
    }

    public ComponentConsumer(GarnoLorAddedOrRemovedObserverComponent component) {
        this.target = component;
        this.kind = 16;
    }

    public ComponentConsumer(PreferredPaymentMethodComponent component) {
        this.target = component;
        this.kind = 17;
    }

    public ComponentConsumer(RegisteredPaymentMethodsAndCreditAgreementsComponent component) {
        this.target = component;
        this.kind = 18;
    }

    public ComponentConsumer(ProcessIndicatorComponent component) {
        this.target = component;
        this.kind = 19;
    }

    public ComponentConsumer(AppStoreReviewComponent component) {
        this.target = component;
        this.kind = 20;
    }

    public ComponentConsumer(FindFiltersPageComponent component) {
        this.target = component;
        this.kind = 21;
    }

    public ComponentConsumer(EVChargingDebugPageComponent component) {
        this.target = component;
        this.kind = 22;
    }

    public ComponentConsumer(VehiclesPageComponent component) {
        this.target = component;
        this.kind = 23;
    }

    public ComponentConsumer(FindOptionsState component) {
        this.target = component;
        this.kind = 24;
    }

    public ComponentConsumer(ConfigState component) {
        this.target = component;
        this.kind = 25;
    }

    public ComponentConsumer(CardFilterComponent component) {
        this.target = component;
        this.kind = 26;
    }

    public ComponentConsumer(ActiveStateComponent component) {
        this.target = component;
        this.kind = 27;
    }

    public ComponentConsumer(PaymentMethodViewModel component) {
        this.target = component;
        this.kind = 28;
    }

    /**
     * Tag 29 has no explicit case in consume; it is served by the default branch, which routes it
     * to updateUserType.
     */
    public ComponentConsumer(ToggleViewModel toggleViewModel) {
        this.target = toggleViewModel;
        this.kind = 29;
    }

    @Override
    public final void consume(Object it) {
        // The incoming value is untyped, so each branch casts it; a value of the wrong type throws
        // ClassCastException before the handler runs, and nothing is caught here.
        switch (kind) {
            // Tags 0 through 23 only forward: the target and the cast value go to a static method
            // on the target's own class, so all behaviour for these kinds lives in those
            // components.
            case 0: EVConnectorStatusComponent.handleResult((EVConnectorStatusComponent) target, ((Result) it)); break;
            case 1: EVChargingLocationsFilterComponent.onChargingLocationsResult((EVChargingLocationsFilterComponent) target, ((Result) it)); break;
            case 2: EVChargingSessionsComponent.handleNewSessionResult((EVChargingSessionsComponent) target, ((Result) it)); break;
            case 3: PointOfInterestSortingComponent.handleSignificantLocationChange((PointOfInterestSortingComponent) target, ((LocationData) it)); break;
            case 4: RemoteSettingsComponent.handleRefreshResult((RemoteSettingsComponent) target, ((Result) it)); break;
            case 5: AppArrivalPointsOfInterestComponent.runRemoteSettingsCallback((AppArrivalPointsOfInterestComponent) target, ((RemoteSettings) it)); break;
            case 6: CreditAgreementStateComponent.handleLoginAction((CreditAgreementStateComponent) target, ((UserLoginAction) it)); break;
            case 7: UserCreditAgreementMessageCleanupComponent.clearValidatedLoginMessage((UserCreditAgreementMessageCleanupComponent) target, ((UserValidationStatus) it)); break;
            case 8: FeatureFlagComponent.runFeatureFlagStringsLambda((FeatureFlagComponent) target, ((List) it)); break;
            case 9: VelteTecSubscriptionsComponent.runPersistVelteTecSubscriptions((VelteTecSubscriptionsComponent) target, ((List) it)); break;
            case 10: GiftcardCampaignComponent.onLedgerItemsReceived((GiftcardCampaignComponent) target, ((List) it)); break;
            case 11: LocationComponent.gpsEnabledChangedWith((LocationComponent) target, ((Boolean) it)); break;
            case 12: LocationMessagesStatusComponent.onLocationMessagesUpdated((LocationMessagesStatusComponent) target, ((List) it)); break;
            case 13: MessageTriggerComponent.handleStateUpdate((MessageTriggerComponent) target, ((StateComponentState) it)); break;
            case 14: MessagesCleanupComponent.invokeUserChanged((MessagesCleanupComponent) target, ((LocalUser) it)); break;
            case 15: FilteredParkingSearchComponent.notifyPlacesStatus((FilteredParkingSearchComponent) target, ((PlacesSearchResultStatus) it)); break;
            case 16: GarnoLorAddedOrRemovedObserverComponent.onCardRemovedEvent((GarnoLorAddedOrRemovedObserverComponent) target, ((PaymentCard2) it)); break;
            case 17: PreferredPaymentMethodComponent.invokeMobilePayListLambda((PreferredPaymentMethodComponent) target, ((List) it)); break;
            case 18: RegisteredPaymentMethodsAndCreditAgreementsComponent.handleNewPaymentMethodsAction((RegisteredPaymentMethodsAndCreditAgreementsComponent) target, ((DevicePair) it)); break;
            case 19: ProcessIndicatorComponent.onStationTransactionsChanged((ProcessIndicatorComponent) target, ((Set) it)); break;
            case 20: AppStoreReviewComponent.handleWashStatus((AppStoreReviewComponent) target, ((WashSuccessfulStatus) it)); break;
            case 21: FindFiltersPageComponent.handleEvFeatureChanged((FindFiltersPageComponent) target, ((Boolean) it)); break;
            case 22: EVChargingDebugPageComponent.onSessionStatusResult((EVChargingDebugPageComponent) target, ((Result) it)); break;
            case 23: VehiclesPageComponent.updateVehicles((VehiclesPageComponent) target, ((List) it)); break;
            case 24:
                // Tags 24 to 29 all expect an AppKind, bare or inside a Result, and decide the
                // target's state from whether the app runs as consumer or business.
                FindOptionsState findOptions = (FindOptionsState) target;
                // Fails fast with NullPointerException when this consumer was built with a null
                // FindOptionsState, before the value is inspected.
                Objects.requireNonNull(findOptions);
                // Switching on a null AppKind throws NullPointerException, so a null value never
                // reaches invalidate; a value matching neither label keeps the current flag.
                switch (((AppKind) it)) {
                    case consumer:
                        findOptions.enabled = true; break;
                    case business:
                        findOptions.enabled = false; break;
                }
                // Runs after either branch, so the target redraws even when the flag already held
                // the same value.
                findOptions.invalidate();
                break;
            case 25:
                ConfigState state = (ConfigState) target;
                // The lock is held across every field write and the invalidate call, so code that
                // synchronizes on the same ConfigState never sees a mix of consumer and business
                // settings.
                synchronized (state) {
                    switch (((AppKind) it)) {
                        // Example: a consumer value leaves fourthState and fifthState DISABLED,
                        // every other state field ENABLED, and filter set to cpr.
                        case consumer:
                            state.primaryState = FeatureState.ENABLED;
                            state.seventhState = FeatureState.ENABLED;
                            state.secondaryState = FeatureState.ENABLED;
                            state.tertiaryState = FeatureState.ENABLED;
                            state.fourthState = state.fifthState = FeatureState.DISABLED;
                            state.sixthState = FeatureState.ENABLED;
                            state.filter = Bindings.Group2.IdentifierType.cpr;
                            state.eighthState = FeatureState.ENABLED; break;
                        // Example: a business value disables seventhState, secondaryState and
                        // eighthState, enables the other five, and sets filter to cvr;
                        // primaryState and tertiaryState are ENABLED for both kinds.
                        case business:
                            state.primaryState = FeatureState.ENABLED;
                            state.seventhState = FeatureState.DISABLED;
                            state.secondaryState = FeatureState.DISABLED;
                            state.tertiaryState = FeatureState.ENABLED;
                            state.fourthState = state.fifthState = state.sixthState = FeatureState.ENABLED;
                            state.filter = Bindings.Group2.IdentifierType.cvr;
                            state.eighthState = FeatureState.DISABLED; break;
                    }
                    // Called while the lock is still held, after all fields have been written, so
                    // the refresh reads a complete configuration.
                    state.invalidate();
                }
                break;
            case 26:
                CardFilterComponent cardFilter = (CardFilterComponent) target;
                // The AppKind is stored without a per-kind switch, so any value, including null,
                // is accepted and passed on to refreshFilters under the same lock.
                synchronized (cardFilter) {
                    cardFilter.accountType = (AppKind) it;
                    cardFilter.refreshFilters();
                }
                break;
            case 27:
                ActiveStateComponent active = (ActiveStateComponent) target;
                synchronized (active) {
                    // Only consumer changes anything: a business value leaves active as it was, so
                    // once a consumer value has set it to true, a later business value does not
                    // clear it.
                    switch (((AppKind) it)) {
                        case consumer: active.active = true; break;
                        case business: break;
                    }
                    // Invalidate runs for both kinds, including when nothing was changed.
                    active.invalidate();
                }
                break;
            case 28:
                PaymentMethodViewModel viewModel = (PaymentMethodViewModel) target;
                Result result = (Result) it;
                // Guards the target before the Result is examined; the cast of the value on the
                // previous line already throws if it is not a Result.
                Objects.requireNonNull(viewModel);
                // Results that are not SUCCESS, or that carry a null value, are dropped silently:
                // appMode keeps its old value and applyAppMode is not called.
                if (result.getResultType() == Result.ResultType.SUCCESS && result.getValue() != null) {
                    AppKind kind = (AppKind) result.getValue();
                    // Only the assignment is guarded; applyAppMode runs after the lock is
                    // released, so it reads appMode without this consumer holding the monitor.
                    synchronized (viewModel) {
                        viewModel.appMode = kind;
                    }
                    viewModel.applyAppMode();
                }
                break;
            default:
                // Reached for tag 29 and for any tag without its own case; the target is then
                // assumed to be a ToggleViewModel.
                updateUserType(it);
        }
    }

    /**
     * Sets the toggle from the account kind: consumer turns it on, business turns it off, and any
     * other value leaves it unchanged; a null AppKind throws NullPointerException from the switch.
     */
    private final void updateUserType(Object it) {
        ToggleViewModel viewModel = (ToggleViewModel) target;
        synchronized (viewModel) {
            // The write happens under the view model's monitor, matching the locking used for the
            // other account-kind targets.
            switch (((AppKind) it)) {
                case consumer:
                    viewModel.enabled = true; break;
                case business:
                    viewModel.enabled = false; break;
            }
        }
        // Called outside the lock and after either branch, so the toggle redraws even when its
        // state did not change.
        viewModel.invalidate();
    }
}
