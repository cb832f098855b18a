/*
 * Packages a call to one of thirty static component handlers, together with its receiver and
 * single argument, into a Performer whose perform method makes the call later. Each constructor
 * overload is keyed by the static types of its receiver and argument and stores its own fixed kind
 * code. perform switches on that code, casts both stored objects back to the types that
 * constructor accepted, and invokes the matching handler. Because kind, target and argument are
 * final and set only by the constructors, the casts in perform cannot fail, and calling perform
 * again repeats the same call with the same objects.
 */
package shape.dk.okbil.pages.find.station.popover.wash;

import definitions.TransactionError;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.parkingkit.entities.ParkingPrice;

import java.util.Date;

import shape.dk.okbil.pages.new_onboarding.components.page.OnboardingLoginPageComponent;
import shape.dk.okbil.pages.new_onboarding.components.providers.OnboardingFlowPageProviderComponent;
import shape.dk.okbil.pages.new_onboarding.components.providers.OnboardingGiftcardCoordinatorComponent;
import shape.dk.okbil.pages.new_onboarding.components.providers.OnboardingGiftcardProviderComponent;
import shape.dk.okbil.pages.new_onboarding.components.providers.OnboardingLoginProviderComponent;
import shape.dk.okbil.pages.user.payment.payment_card.add.pin.AddPaymentCardPinProvider;

import torsaria.UIComponents.ParkingExtendProductSelectionProviderComponent;
import torsaria.UIComponents.ParkingProductEndTimeValidationProviderComponent;
import torsaria.UIComponents.ParkingProductSelectionProviderComponent;
import torsaria.UIComponents.ParkingProgressProviderComponent;
import torsaria.UIComponents.PinProviderComponent;
import torsaria.UIComponents.ProductPurchaseCoordinator;
import torsaria.UIComponents.ProductSelectionProvider;
import torsaria.UIComponents.VehicleInformationProviderComponent;
import torsaria.UIComponents.WashConfirmationProviderComponent;
import torsaria.definitions.StationProductSelection;
import torsaria.flowcomponents.ParkingProgressStatusUpdate;
import torsaria.flowcomponents.ParkingPurchaseComponent;
import torsaria.flowcomponents.ParkingTransactionComponent;
import torsaria.flowcomponents.PaymentTransactionComponent;
import torsaria.flowcomponents.ProductPurchaseComponent;
import torsaria.flowcomponents.TransactionLedgerComponent;
import torsaria.flowcomponents.ev.EVChargingPurchaseComponent;
import torsaria.flowcomponents.parking.extend.end_time_selection.ParkingProductExtendEndTimeSelectionComponent;
import torsaria.flowcomponents.parking.product_selection.end_time_validation.ParkingProductEndTimeValidationDetails;
import torsaria.flowcomponents.station.wash.WashProgress;

public final class ProviderActionPerformer implements Performer {

	// Selects which component handler is invoked with target and argument
	public final int kind;
	/**
	 * Receiver passed as the handler's first argument; it is typed Object so one field can hold
	 * any of the component types, and perform restores the type with a cast.
	 */
	public final Object target;
	/**
	 * Second handler argument; the constructors store it without checks, so it may be null, and a
	 * cast of null passes in perform.
	 */
	public final Object argument;

	/**
	 * Kind 0 hands a WashProgress.State to the wash-started component; the remaining constructors
	 * follow perform and are not in kind order.
	 */
	public ProviderActionPerformer(final WashStartedProviderComponent target, final WashProgress.State argument) {
		this.kind = 0;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final void perform() {
		// Each case must cast to exactly the types its constructor accepts; changing a number on
		// one side only would send the pair to another handler, whose casts throw
		// ClassCastException unless the types happen to match.
		switch (kind) {
			case 0:
				WashStartedProviderComponent.handleWashProgressState((WashStartedProviderComponent) target, (WashProgress.State) argument);
				break;
			// Kinds 1 to 6 all carry a Promise, each to a different onboarding or payment card
			// component.
			case 1:
				OnboardingLoginPageComponent.handlePromise((OnboardingLoginPageComponent) target, (Promise) argument);
				break;
			case 2:
				OnboardingFlowPageProviderComponent.handlePromise((OnboardingFlowPageProviderComponent) target, (Promise) argument);
				break;
			case 3:
				OnboardingGiftcardCoordinatorComponent.handlePromise((OnboardingGiftcardCoordinatorComponent) target, (Promise) argument);
				break;
			case 4:
				OnboardingGiftcardProviderComponent.handlePromise((OnboardingGiftcardProviderComponent) target, (Promise) argument);
				break;
			case 5:
				OnboardingLoginProviderComponent.handlePromise((OnboardingLoginProviderComponent) target, (Promise) argument);
				break;
			case 6:
				AddPaymentCardPinProvider.handlePromise((AddPaymentCardPinProvider) target, (Promise) argument);
				break;
			// Kinds 7, 8 and 9 share one receiver type and differ only by argument: a timeslot
			// restriction, text or a Promise.
			case 7:
				ParkingExtendProductSelectionProviderComponent.handleTimeslotRestriction((ParkingExtendProductSelectionProviderComponent) target, (ParkingPrice.TimeslotRestriction) argument);
				break;
			case 8:
				ParkingExtendProductSelectionProviderComponent.handleText((ParkingExtendProductSelectionProviderComponent) target, (String) argument);
				break;
			case 9:
				ParkingExtendProductSelectionProviderComponent.handlePromise((ParkingExtendProductSelectionProviderComponent) target, (Promise) argument);
				break;
			// Kinds 10 and 11 both target the end-time validation provider, with validation
			// details or a Date.
			case 10:
				ParkingProductEndTimeValidationProviderComponent.handleEndTimeValidationDetails(
						(ParkingProductEndTimeValidationProviderComponent) target,
						(ParkingProductEndTimeValidationDetails) argument);
				break;
			case 11:
				ParkingProductEndTimeValidationProviderComponent.handleDate((ParkingProductEndTimeValidationProviderComponent) target, (Date) argument);
				break;
			// Kinds 12 to 14 mirror 7 to 9 for the plain product selection provider, though here
			// the Promise takes the lowest number.
			case 12:
				ParkingProductSelectionProviderComponent.handlePromise((ParkingProductSelectionProviderComponent) target, (Promise) argument);
				break;
			case 13:
				ParkingProductSelectionProviderComponent.handleTimeslotRestriction((ParkingProductSelectionProviderComponent) target, (ParkingPrice.TimeslotRestriction) argument);
				break;
			case 14:
				ParkingProductSelectionProviderComponent.handleText((ParkingProductSelectionProviderComponent) target, (String) argument);
				break;
			// Kinds 15 and 16 feed the parking progress provider a status update or a Promise.
			case 15:
				ParkingProgressProviderComponent.handleStatusUpdate((ParkingProgressProviderComponent) target, (ParkingProgressStatusUpdate) argument);
				break;
			case 16:
				ParkingProgressProviderComponent.handlePromise((ParkingProgressProviderComponent) target, (Promise) argument);
				break;
			// Kind 17 is the only text handler whose receiver has no other overload.
			case 17:
				PinProviderComponent.handleText((PinProviderComponent) target, (String) argument);
				break;
			case 18:
				ProductPurchaseCoordinator.handlePromise((ProductPurchaseCoordinator) target, (Promise) argument);
				break;
			case 19:
				ProductSelectionProvider.handleProductSelection((ProductSelectionProvider) target, (StationProductSelection) argument);
				break;
			case 20:
				VehicleInformationProviderComponent.handlePromise((VehicleInformationProviderComponent) target, (Promise) argument);
				break;
			case 21:
				WashConfirmationProviderComponent.handlePromise((WashConfirmationProviderComponent) target, (Promise) argument);
				break;
			// Kinds 22 to 27 target the purchase, transaction and ledger components; only 23 and
			// 26 carry something other than a Promise, an authorization error and a ledger event.
			case 22:
				ParkingPurchaseComponent.handlePromise((ParkingPurchaseComponent) target, (Promise) argument);
				break;
			case 23:
				ParkingTransactionComponent.handlePaymentAuthorizationError(
						(ParkingTransactionComponent) target,
						(TransactionError.PaymentAuthorizationError) argument);
				break;
			case 24:
				PaymentTransactionComponent.handlePromise((PaymentTransactionComponent) target, (Promise) argument);
				break;
			case 25:
				ProductPurchaseComponent.handlePromise((ProductPurchaseComponent) target, (Promise) argument);
				break;
			case 26:
				TransactionLedgerComponent.handleEvent((TransactionLedgerComponent) target, (TransactionLedgerComponent.Event) argument);
				break;
			case 27:
				EVChargingPurchaseComponent.handlePromise((EVChargingPurchaseComponent) target, (Promise) argument);
				break;
			// Kind 28 passes text to the extend end-time selection component.
			case 28:
				ParkingProductExtendEndTimeSelectionComponent.handleText((ParkingProductExtendEndTimeSelectionComponent) target, (String) argument);
				break;
			// Only kind 29, from the extend end-time selection constructor that takes a timeslot
			// restriction, reaches here; no constructor sets a value outside 0 to 29.
			default:
				ParkingProductExtendEndTimeSelectionComponent.handleTimeslotRestriction(
						(ParkingProductExtendEndTimeSelectionComponent) target, (ParkingPrice.TimeslotRestriction) argument);
				break;
		}
	}

	/**
	 * Kinds 1 to 6: one constructor for each Promise-handling component, each with its own code.
	 */
	public ProviderActionPerformer(final OnboardingLoginPageComponent target, final Promise argument) {
		this.kind = 1;
		this.target = target;
		this.argument = argument;
	}

	public ProviderActionPerformer(final OnboardingFlowPageProviderComponent target, final Promise argument) {
		this.kind = 2;
		this.target = target;
		this.argument = argument;
	}

	public ProviderActionPerformer(final OnboardingGiftcardCoordinatorComponent target, final Promise argument) {
		this.kind = 3;
		this.target = target;
		this.argument = argument;
	}

	public ProviderActionPerformer(final OnboardingGiftcardProviderComponent target, final Promise argument) {
		this.kind = 4;
		this.target = target;
		this.argument = argument;
	}

	public ProviderActionPerformer(final OnboardingLoginProviderComponent target, final Promise argument) {
		this.kind = 5;
		this.target = target;
		this.argument = argument;
	}

	public ProviderActionPerformer(final AddPaymentCardPinProvider target, final Promise argument) {
		this.kind = 6;
		this.target = target;
		this.argument = argument;
	}

	/**
	 * Of the three overloads for this receiver, the Promise one takes 9 while the timeslot and
	 * text overloads below take 7 and 8; the static type of the argument at the call site decides
	 * which runs.
	 */
	public ProviderActionPerformer(final ParkingExtendProductSelectionProviderComponent target, final Promise argument) {
		this.kind = 9;
		this.target = target;
		this.argument = argument;
	}

	public ProviderActionPerformer(final ParkingExtendProductSelectionProviderComponent target, final ParkingPrice.TimeslotRestriction argument) {
		this.kind = 7;
		this.target = target;
		this.argument = argument;
	}

	public ProviderActionPerformer(final ParkingExtendProductSelectionProviderComponent target, final String argument) {
		this.kind = 8;
		this.target = target;
		this.argument = argument;
	}

	/**
	 * Here a Date selects 11 and validation details select 10, the reverse of the order in which
	 * they appear.
	 */
	public ProviderActionPerformer(final ParkingProductEndTimeValidationProviderComponent target, final Date argument) {
		this.kind = 11;
		this.target = target;
		this.argument = argument;
	}

	public ProviderActionPerformer(final ParkingProductEndTimeValidationProviderComponent target, final ParkingProductEndTimeValidationDetails argument) {
		this.kind = 10;
		this.target = target;
		this.argument = argument;
	}

	/**
	 * A Promise selects 12, a timeslot restriction 13 and text 14 for this receiver.
	 */
	public ProviderActionPerformer(final ParkingProductSelectionProviderComponent target, final Promise argument) {
		this.kind = 12;
		this.target = target;
		this.argument = argument;
	}

	public ProviderActionPerformer(final ParkingProductSelectionProviderComponent target, final ParkingPrice.TimeslotRestriction argument) {
		this.kind = 13;
		this.target = target;
		this.argument = argument;
	}

	public ProviderActionPerformer(final ParkingProductSelectionProviderComponent target, final String argument) {
		this.kind = 14;
		this.target = target;
		this.argument = argument;
	}

	/**
	 * A Promise selects 16 and a status update 15, again listed out of numeric order.
	 */
	public ProviderActionPerformer(final ParkingProgressProviderComponent target, final Promise argument) {
		this.kind = 16;
		this.target = target;
		this.argument = argument;
	}

	public ProviderActionPerformer(final ParkingProgressProviderComponent target, final ParkingProgressStatusUpdate argument) {
		this.kind = 15;
		this.target = target;
		this.argument = argument;
	}

	public ProviderActionPerformer(final PinProviderComponent target, final String argument) {
		this.kind = 17;
		this.target = target;
		this.argument = argument;
	}

	/**
	 * Kinds 17 to 21 each have one constructor, and 18, 20 and 21 carry a Promise.
	 */
	public ProviderActionPerformer(final ProductPurchaseCoordinator target, final Promise argument) {
		this.kind = 18;
		this.target = target;
		this.argument = argument;
	}

	public ProviderActionPerformer(final ProductSelectionProvider target, final StationProductSelection argument) {
		this.kind = 19;
		this.target = target;
		this.argument = argument;
	}

	public ProviderActionPerformer(final VehicleInformationProviderComponent target, final Promise argument) {
		this.kind = 20;
		this.target = target;
		this.argument = argument;
	}

	public ProviderActionPerformer(final WashConfirmationProviderComponent target, final Promise argument) {
		this.kind = 21;
		this.target = target;
		this.argument = argument;
	}

	public ProviderActionPerformer(final ParkingPurchaseComponent target, final Promise argument) {
		this.kind = 22;
		this.target = target;
		this.argument = argument;
	}

	/**
	 * The only constructor taking a payment authorization error; all other transaction components
	 * here take a Promise.
	 */
	public ProviderActionPerformer(final ParkingTransactionComponent target, final TransactionError.PaymentAuthorizationError argument) {
		this.kind = 23;
		this.target = target;
		this.argument = argument;
	}

	public ProviderActionPerformer(final PaymentTransactionComponent target, final Promise argument) {
		this.kind = 24;
		this.target = target;
		this.argument = argument;
	}

	public ProviderActionPerformer(final ProductPurchaseComponent target, final Promise argument) {
		this.kind = 25;
		this.target = target;
		this.argument = argument;
	}

	/**
	 * Kind 26 is the only one whose argument is an event type nested in its receiver's class.
	 */
	public ProviderActionPerformer(final TransactionLedgerComponent target, final TransactionLedgerComponent.Event argument) {
		this.kind = 26;
		this.target = target;
		this.argument = argument;
	}

	public ProviderActionPerformer(final EVChargingPurchaseComponent target, final Promise argument) {
		this.kind = 27;
		this.target = target;
		this.argument = argument;
	}

	/**
	 * 29 is the value perform handles in its default branch, while 28, set below, has an explicit
	 * case.
	 */
	public ProviderActionPerformer(final ParkingProductExtendEndTimeSelectionComponent target, final ParkingPrice.TimeslotRestriction argument) {
		this.kind = 29;
		this.target = target;
		this.argument = argument;
	}

	public ProviderActionPerformer(final ParkingProductExtendEndTimeSelectionComponent target, final String argument) {
		this.kind = 28;
		this.target = target;
		this.argument = argument;
	}
}
