/*
 * Adapts many asynchronous callbacks to one Consumer class. Each of the 23 constructors records a
 * kind from 0 to 22 plus a target and an argument. consume casts those two back, adds the consumed
 * value, and calls one static handler. The kind comes from the overload the compiler picks at the
 * call site, so the static types passed to the constructor decide which handler later runs. The
 * class keeps no state beyond its three final fields.
 */
package shape.dk.okbil.pages.find.favourite_locations;

import app.dialog.MessageDialog;

import app.errorhandling.ErrorMessage;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.evchargingkit.entities.EVChargingLocation;
import dk.brarono.okbilistkit.components.models.credit_agreement.RecommendedPaymentMethodProduct;
import dk.brarono.okbilistkit.components.models.credit_agreement.RecommendedPaymentMethodsError;
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowLocationType;
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingObject;
import dk.brarono.okbilistkit.components.models.vehicles.VehiclesLookupError;
import dk.brarono.okbilistkit.components.pages.user.sponsor.BradaRaFeatureStatus;
import dk.brarono.okstationskit.entities.StationProtocol;
import dk.brarono.parkingkit.entities.ParkingSessionResponse;
import dk.brarono.sharedapplication.ui.dialog.DialogPriority;

import java.util.List;

import functions.Callback2;
import functions.Function1;

import popover.PopoverController;

import shape.dk.okbil.library.DaldaTraCreator;
import shape.dk.okbil.pages.find.parking.popover.ParkingProgressProviderViewModel;
import shape.dk.okbil.pages.find.parking.popover.ParkingReceiptViewModel;
import shape.dk.okbil.pages.find.parking.popover.PurchaseReceiptNoteProviderCompleteCommand;
import shape.dk.okbil.pages.find.point_of_interest_card.components.PointOfInterestCardPageComponent;
import shape.dk.okbil.pages.find.station.popover.StationPopoverViewModel;
import shape.dk.okbil.pages.find.station.popover.wash.WashSelectProgramViewModel;
import shape.dk.okbil.pages.find.station.search.FindStationSearchViewModel;
import shape.dk.okbil.pages.messages.MessageDisplayComponent;
import shape.dk.okbil.pages.new_onboarding.components.page.OnboardingFindMapViewPageComponent;
import shape.dk.okbil.pages.new_onboarding.components.page.OnboardingLoginPageComponent;
import shape.dk.okbil.pages.new_onboarding.components.providers.OnboardingGiftcardCoordinatorComponent;
import shape.dk.okbil.pages.shared.UniversalLinkHandler;
import shape.dk.okbil.pages.user.favorite_locations.FavoriteLocationDetailsViewModel;
import shape.dk.okbil.pages.user.payment.payment_method_details.DetailsPaymentViewModel;
import shape.dk.okbil.pages.user.receipts.EVChargingReceiptViewModel;
import shape.dk.okbil.pages.user.receipts.StationReceiptViewModel;
import shape.dk.okbil.pages.user.sponsor.SponsorOverviewViewModel;

import torsaria.UIComponents.PinProviderComponent;
import torsaria.flowcomponents.Vehicle;
import torsaria.flowcomponents.parking.extend.ParkingExtendProductSelectionComponent;
import torsaria.flowcomponents.parking.price.Job;
import torsaria.flowcomponents.parking.price.ParkingPriceComponent;
import torsaria.flowcomponents.parking.price.ParkingPriceResult;
import torsaria.flowcomponents.parking.product_selection.ParkingProductSelectionComponent;

// Passes a consumed value, together with the captured target and argument, to the handler selected by kind.
public final class ResultDispatchConsumer implements Consumer {
    /**
     * Set only by the constructors, so it lies in 0 to 22; consume's switch maps it to a handler,
     * with 22 served by the default branch.
     */
    public final int kind;
    /**
     * Declared as Object so one class can hold every pair; the casts in consume hold only because
     * each kind is set by the single constructor that took matching types.
     */
    public final Object target;
    public final Object argument;


    /**
     * The value later consumed for this kind is cast to a raw List, which checks only that it is a
     * List and not its elements.
     */
    public ResultDispatchConsumer(FavouriteLocationMapViewModel target, FavouriteLocationsSelectedDelegate argument) {
        kind = 0;
        this.target = target;
        this.argument = argument;
    }

    public ResultDispatchConsumer(ParkingProgressProviderViewModel target, ParkingSessionResponse argument) {
        kind = 1;
        this.target = target;
        this.argument = argument;
    }

    public ResultDispatchConsumer(ParkingReceiptViewModel target, DaldaTraCreator argument) {
        kind = 2;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Same target type as kind 2. Only the argument's static type, String rather than
     * DaldaTraCreator, selects kind 3. A bare null argument here would not compile without a
     * cast, because both overloads match.
     */
    public ResultDispatchConsumer(ParkingReceiptViewModel target, String argument) {
        kind = 3;
        this.target = target;
        this.argument = argument;
    }

    /**
     * For example, new ResultDispatchConsumer(card, location) sets kind 4, and a later
     * consume(result) casts result to Result and calls onChargingStationResult(card, location,
     * result).
     */
    public ResultDispatchConsumer(PointOfInterestCardPageComponent target, EVChargingLocation argument) {
        kind = 4;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kinds 5 and 6 share this target type, so the argument's static type picks the handler: a
     * RecommendedPaymentMethodProduct selects the loaded handler, and a Promise (next constructor)
     * selects the error handler.
     */
    public ResultDispatchConsumer(StationPopoverViewModel target, RecommendedPaymentMethodProduct argument) {
        kind = 5;
        this.target = target;
        this.argument = argument;
    }

    public ResultDispatchConsumer(StationPopoverViewModel target, Promise argument) {
        kind = 6;
        this.target = target;
        this.argument = argument;
    }

    public ResultDispatchConsumer(WashSelectProgramViewModel target, Vehicle argument) {
        kind = 7;
        this.target = target;
        this.argument = argument;
    }

    public ResultDispatchConsumer(FindStationSearchViewModel target, StationProtocol argument) {
        kind = 8;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Seven kinds (6, 9, 11, 12, 19, 20, 22) take a Promise argument, so only the target's static
     * type tells them apart at compile time.
     */
    public ResultDispatchConsumer(DialogPriority target, Promise argument) {
        kind = 9;
        this.target = target;
        this.argument = argument;
    }

    public ResultDispatchConsumer(OnboardingObject target, OnboardingFindMapViewPageComponent argument) {
        kind = 10;
        this.target = target;
        this.argument = argument;
    }

    public ResultDispatchConsumer(OnboardingLoginPageComponent target, Promise argument) {
        kind = 11;
        this.target = target;
        this.argument = argument;
    }

    public ResultDispatchConsumer(OnboardingGiftcardCoordinatorComponent target, Promise argument) {
        kind = 12;
        this.target = target;
        this.argument = argument;
    }

    /**
     * The handler for this kind is in UniversalLinkHandler rather than in either captured type,
     * and it receives the consumed value as an ErrorMessage.
     */
    public ResultDispatchConsumer(PopoverController target, MessageDialog argument) {
        kind = 13;
        this.target = target;
        this.argument = argument;
    }

    public ResultDispatchConsumer(FavoriteLocationDetailsViewModel target, Callback2 argument) {
        kind = 14;
        this.target = target;
        this.argument = argument;
    }

    /**
     * The dialog is the target and the view model the argument here, matching the parameter order
     * of onDeletionCompleted.
     */
    public ResultDispatchConsumer(MessageDialog target, DetailsPaymentViewModel argument) {
        kind = 15;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kinds 2, 16 and 17 all take a DaldaTraCreator argument and consume a
     * PurchaseReceiptNoteProviderCompleteCommand; the receipt view model type of the target
     * chooses between them.
     */
    public ResultDispatchConsumer(EVChargingReceiptViewModel target, DaldaTraCreator argument) {
        kind = 16;
        this.target = target;
        this.argument = argument;
    }

    public ResultDispatchConsumer(StationReceiptViewModel target, DaldaTraCreator argument) {
        kind = 17;
        this.target = target;
        this.argument = argument;
    }

    public ResultDispatchConsumer(SponsorOverviewViewModel target, Callback2 argument) {
        kind = 18;
        this.target = target;
        this.argument = argument;
    }

    /**
     * The target is a function object; the consumed String and the captured Promise go with it to
     * PinProviderComponent.deliverPin.
     */
    public ResultDispatchConsumer(Function1 target, Promise argument) {
        kind = 19;
        this.target = target;
        this.argument = argument;
    }

    public ResultDispatchConsumer(ParkingExtendProductSelectionComponent target, Promise argument) {
        kind = 20;
        this.target = target;
        this.argument = argument;
    }

    public ResultDispatchConsumer(ParkingPriceComponent target, Job argument) {
        kind = 21;
        this.target = target;
        this.argument = argument;
    }

    public ResultDispatchConsumer(ParkingProductSelectionComponent target, Promise argument) {
        kind = 22;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void consume(Object o) {
        // Each case casts the consumed value to its handler's parameter type; a value of another
        // type throws ClassCastException at that cast, while null passes any reference cast and
        // reaches the handler.
        switch (kind) {
            case 0:
                FavouriteLocationMapViewModel.onLocationsChanged(((FavouriteLocationMapViewModel) target), ((FavouriteLocationsSelectedDelegate) argument), (List) o);
                return;
            case 1:
                ParkingProgressProviderViewModel.handleSessionVehicleLookupError((ParkingProgressProviderViewModel) target, (ParkingSessionResponse) argument, (VehiclesLookupError) o);
                return;
            case 2:
                ParkingReceiptViewModel.handleNoteProviderCompleted((ParkingReceiptViewModel) target, (DaldaTraCreator) argument, (PurchaseReceiptNoteProviderCompleteCommand) o);
                return;
            case 3:
                ParkingReceiptViewModel.handleVehicleLoadError(((ParkingReceiptViewModel) target), ((String) argument), ((Exception) o));
                return;
            case 4:
                PointOfInterestCardPageComponent.onChargingStationResult(((PointOfInterestCardPageComponent) target), (EVChargingLocation) argument, (Result) o);
                return;
            case 5:
                // Void has no instances, so this cast succeeds only for null; the same holds for
                // kinds 14 and 15, whose completions carry no payload.
                StationPopoverViewModel.onRecommendedPaymentMethodsLoaded(((StationPopoverViewModel) target), ((RecommendedPaymentMethodProduct) argument), (Void) o);
                return;
            case 6:
                StationPopoverViewModel.onRecommendedPaymentMethodsError(((StationPopoverViewModel) target), ((Promise) argument), (RecommendedPaymentMethodsError) o);
                return;
            case 7:
                WashSelectProgramViewModel.onWashProgramsLoaded((WashSelectProgramViewModel) target, (Vehicle) argument, (List) o);
                return;
            case 8:
                // Both the captured argument and the consumed value are StationProtocol; the first
                // is the one fixed at construction, the second the one delivered now.
                FindStationSearchViewModel.openStationInformation((FindStationSearchViewModel) target, (StationProtocol) argument, (StationProtocol) o);
                return;
            case 9:
                // The consumed value reaches the handler as a boxed Boolean, which may be null,
                // since a null reference passes the cast.
                MessageDisplayComponent.onMobilePayAvailability((DialogPriority) target, (Promise) argument, (Boolean) o);
                return;
            case 10:
                OnboardingFindMapViewPageComponent.handleLocationType(((OnboardingObject) target), (OnboardingFindMapViewPageComponent) argument, (OnboardingFlowLocationType) o);
                return;
            case 11:
                OnboardingLoginPageComponent.handleLoginResult((OnboardingLoginPageComponent) target, (Promise) argument, (Result) o);
                return;
            case 12:
                OnboardingGiftcardCoordinatorComponent.returnPresentResult((OnboardingGiftcardCoordinatorComponent) target, (Promise) argument, (Result) o);
                return;
            case 13:
                UniversalLinkHandler.applyActivationErrorToDialog(((PopoverController) target), ((MessageDialog) argument), ((ErrorMessage) o));
                return;
            case 14:
                FavoriteLocationDetailsViewModel.onUpdateFavoriteLocationValue((FavoriteLocationDetailsViewModel) target, (Callback2) argument, (Void) o);
                return;
            case 15:
                DetailsPaymentViewModel.onDeletionCompleted((MessageDialog) target, (DetailsPaymentViewModel) argument, (Void) o);
                return;
            case 16:
                EVChargingReceiptViewModel.onNoteCommandCompleted((EVChargingReceiptViewModel) target, (DaldaTraCreator) argument, (PurchaseReceiptNoteProviderCompleteCommand) o);
                return;
            case 17:
                StationReceiptViewModel.onNoteAdded((StationReceiptViewModel) target, (DaldaTraCreator) argument, (PurchaseReceiptNoteProviderCompleteCommand) o);
                return;
            case 18:
                SponsorOverviewViewModel.onBradaRaStatusChanged(((SponsorOverviewViewModel) target), ((Callback2) argument), ((BradaRaFeatureStatus) o));
                return;
            case 19:
                // The consumed String is passed on unchanged with the captured function and
                // promise.
                PinProviderComponent.deliverPin((Function1) target, (Promise) argument, (String) o);
                return;
            case 20:
                ParkingExtendProductSelectionComponent.handleParkingPriceResult(((ParkingExtendProductSelectionComponent) target), ((Promise) argument), ((ParkingPriceResult) o));
                return;
            case 21:
                // Kind 21 pairs the target with the Job captured at construction, so the consumed
                // Result is handled against that job.
                ParkingPriceComponent.handleJobResult(((ParkingPriceComponent) target), ((Job) argument), (Result) o);
                return;
            // The constructors set no kind above 22, so kind 22 is the only value that reaches
            // this default branch.
            default:
                ParkingProductSelectionComponent.onParkingPriceResult((ParkingProductSelectionComponent) target, (Promise) argument, (ParkingPriceResult) o);
        }
    }
}
