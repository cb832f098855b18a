/*
 * Packs one component call into an object so it can be handed around as a Performer and run later.
 * Each constructor overload stores its two arguments in first and second, in the order they were
 * passed, and fixes kind to a number from 0 to 29 that identifies that overload. perform()
 * switches on kind, casts first and second back to the types that overload took, and passes them
 * in the same order to one static method on the matching component class. Every field is final, so
 * the call an instance makes is fixed once it is constructed.
 */
package app.telvotix;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.parking.ParkingPinState;
import dk.brarono.okbilistkit.components.models.parking.ParkingPinStateComponent;
import dk.brarono.okbilistkit.components.models.parking.ParkingTransactionsComponent;
import dk.brarono.okbilistkit.components.models.parking.UserLocationComponent;
import dk.brarono.okbilistkit.components.models.parking.search.FilteredParkingSearchFilterCacheComponent;
import dk.brarono.okbilistkit.components.models.parking.search.PlacesSearchCacheComponent;
import dk.brarono.okbilistkit.components.models.payment.PaymentMethodTransactionDataUpdateComponent;
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponent;
import dk.brarono.okbilistkit.components.models.payment.SelectedPaymentMethodProviderComponent;
import dk.brarono.okbilistkit.components.models.payment.BradaRaPaymentMethodComponent;
import dk.brarono.okbilistkit.components.models.payment.mobilepay.MobilePayComponent;
import dk.brarono.okbilistkit.components.models.payment.ok_card.AddGarnoLorProviderComponent;
import dk.brarono.okbilistkit.components.models.places_search.LocationZipCodeComponent;
import dk.brarono.okbilistkit.components.models.places_search.PlacesSearchAutocompleteComponent;
import dk.brarono.okbilistkit.components.models.places_search.PlacesSearchSearchSessionTokenProvider;
import dk.brarono.okbilistkit.components.models.purchase.policy.ParkingPolicyAuthorizationComponent;
import dk.brarono.okbilistkit.components.models.push.PushTokenComponent;
import dk.brarono.okbilistkit.components.models.receipts.ReceiptListComponentApi;
import dk.brarono.okbilistkit.components.models.review.AppStoreReviewPromptHistoryCacheComponent;
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaSelectedComponent;
import dk.brarono.okbilistkit.components.models.sponsor_club.SponsorClubsRequestComponent;
import dk.brarono.okbilistkit.components.models.station.FindStationComponent;
import dk.brarono.okbilistkit.components.models.station.FindStationMapComponent;
import dk.brarono.okbilistkit.components.models.station.FindStationSearchPageComponent;
import dk.brarono.okbilistkit.components.models.station.StationSortComponent;
import dk.brarono.okbilistkit.components.models.station.wash.WashConfigurationProviderComponent;
import dk.brarono.okbilistkit.components.models.transaction.flow.SelectedPaymentMethodError;
import dk.brarono.okbilistkit.entities.find.MapFilter;
import dk.brarono.okbilistkit.entities.parking.search.ParkingSearchFilter;
import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchResult;
import dk.brarono.okbilistkit.entities.review.DateAndVersion;

import app.util.date.ObserverKey;

import java.net.URL;

import torsaria.definitions.PaymentTransaction;

/**
 * One class and one int tag stand in for thirty separate Performer implementations, one for each
 * constructor below.
 */
public final class ComponentPerformer implements Performer {

	/**
	 * Typed as Object so one class can hold every argument pair, and their real types are known
	 * only through kind. Usually first is the component and second its argument, but kinds 4, 6, 7
	 * and 14 store them the other way round.
	 */
	public final Object first, second;
	// Selects which component action perform() dispatches to.
	public final int kind;

	/**
	 * Constructors differ only in parameter types, so Java picks the overload, and with it the
	 * kind, from the static types of the arguments at the call site. A null argument is stored as
	 * is, and casting it in perform() does not throw.
	 */
	public ComponentPerformer(ParkingPinStateComponent component, ParkingPinState parkingPinState) { this.first = component; this.second = parkingPinState; this.kind = 0; }
	public ComponentPerformer(ParkingTransactionsComponent observer, ObserverKey observerKey) { this.first = observer; this.second = observerKey; this.kind = 1; }
	public ComponentPerformer(UserLocationComponent component, Promise promise) { this.first = component; this.second = promise; this.kind = 2; }
	public ComponentPerformer(FilteredParkingSearchFilterCacheComponent component, ParkingSearchFilter parkingSearchFilter) { this.first = component; this.second = parkingSearchFilter; this.kind = 3; }
	/**
	 * Same component class as kind 3, but here the promise comes first. That order is kept in the
	 * stored fields and in the call made by case 4.
	 */
	public ComponentPerformer(Promise promise, FilteredParkingSearchFilterCacheComponent component) { this.first = promise; this.second = component; this.kind = 4; }

	public ComponentPerformer(PlacesSearchCacheComponent component, PlacesSearchResult placesSearchResult) { this.first = component; this.second = placesSearchResult; this.kind = 5; }
	public ComponentPerformer(PaymentTransaction paymentTransaction, PaymentMethodTransactionDataUpdateComponent component) { this.first = paymentTransaction; this.second = component; this.kind = 6; }

	public ComponentPerformer(PreferredPaymentMethodComponent.PreferredPaymentMethod preferredPaymentMethod, PreferredPaymentMethodComponent component) { this.first = preferredPaymentMethod; this.second = component; this.kind = 7; }
	public ComponentPerformer(PreferredPaymentMethodComponent component, ObserverKey observerKey) { this.first = component; this.second = observerKey; this.kind = 8; }
	public ComponentPerformer(SelectedPaymentMethodProviderComponent component, SelectedPaymentMethodError selectedPaymentMethodError) { this.first = component; this.second = selectedPaymentMethodError; this.kind = 9; }
	public ComponentPerformer(BradaRaPaymentMethodComponent component, Promise promise) { this.first = component; this.second = promise; this.kind = 10; }
	public ComponentPerformer(MobilePayComponent component, Promise promise) { this.first = component; this.second = promise; this.kind = 11; }

	public ComponentPerformer(AddGarnoLorProviderComponent component, URL url) { this.first = component; this.second = url; this.kind = 12; }
	public ComponentPerformer(LocationZipCodeComponent component, Promise promise) { this.first = component; this.second = promise; this.kind = 13; }

	public ComponentPerformer(ParkingSearchFilter parkingSearchFilter, PlacesSearchAutocompleteComponent component) { this.first = parkingSearchFilter; this.second = component; this.kind = 14; }
	/**
	 * Kinds 15, 18 and 27 all take a String, so they are told apart only by the component type in
	 * the first parameter.
	 */
	public ComponentPerformer(PlacesSearchAutocompleteComponent component, String query) { this.first = component; this.second = query; this.kind = 15; }
	public ComponentPerformer(PlacesSearchSearchSessionTokenProvider component, Promise promise) { this.first = component; this.second = promise; this.kind = 16; }

	public ComponentPerformer(ParkingPolicyAuthorizationComponent component, Promise promise) { this.first = component; this.second = promise; this.kind = 17; }
	public ComponentPerformer(PushTokenComponent component, String token) { this.first = component; this.second = token; this.kind = 18; }

	public ComponentPerformer(ReceiptListComponentApi component, Promise promise) { this.first = component; this.second = promise; this.kind = 19; }

	public ComponentPerformer(AppStoreReviewPromptHistoryCacheComponent component, DateAndVersion dateAndVersion) { this.first = component; this.second = dateAndVersion; this.kind = 20; }
	public ComponentPerformer(BradaRaSelectedComponent component, Promise promise) { this.first = component; this.second = promise; this.kind = 21; }
	public ComponentPerformer(SponsorClubsRequestComponent component, Promise promise) { this.first = component; this.second = promise; this.kind = 22; }

	public ComponentPerformer(FindStationComponent component, ObserverKey observerKey) { this.first = component; this.second = observerKey; this.kind = 23; }
	/**
	 * Kinds 23 and 24 both take FindStationComponent first, so a bare null second argument matches
	 * both overloads and does not compile. The caller must cast it to ObserverKey or MapFilter.
	 * The same holds for kinds 25 and 26 with FindStationMapComponent.
	 */
	public ComponentPerformer(FindStationComponent component, MapFilter mapFilter) { this.first = component; this.second = mapFilter; this.kind = 24; }

	public ComponentPerformer(FindStationMapComponent component, ObserverKey observerKey) { this.first = component; this.second = observerKey; this.kind = 25; }
	public ComponentPerformer(FindStationMapComponent component, Promise promise) { this.first = component; this.second = promise; this.kind = 26; }

	public ComponentPerformer(FindStationSearchPageComponent component, String query) { this.first = component; this.second = query; this.kind = 27; }
	public ComponentPerformer(StationSortComponent component, ObserverKey observerKey) { this.first = component; this.second = observerKey; this.kind = 28; }

	public ComponentPerformer(WashConfigurationProviderComponent component, Promise promise) { this.first = component; this.second = promise; this.kind = 29; }

	/**
	 * Runs the call chosen at construction. Example: new ComponentPerformer(stationComponent,
	 * mapFilter) sets kind 24, so this reaches case 24 and calls
	 * FindStationComponent.applyMapFilter(stationComponent, mapFilter). Each case ends in break,
	 * so exactly one call runs.
	 */
	@Override public final void perform() {
		switch (kind) {
			// Each case casts first and second to the parameter types of the constructor that set
			// this kind number, and passes them in that same order.
			case 0: ParkingPinStateComponent.applyPinState((ParkingPinStateComponent) first, (ParkingPinState) second); break;
			case 1: ParkingTransactionsComponent.removeObserver((ParkingTransactionsComponent) first, (ObserverKey) second); break;
			case 2: UserLocationComponent.startLocationRequest((UserLocationComponent) first, (Promise) second); break;
			case 3: FilteredParkingSearchFilterCacheComponent.persistFilter((FilteredParkingSearchFilterCacheComponent) first, (ParkingSearchFilter) second); break;
			// The order is promise, then component, which matches the kind 4 constructor rather
			// than the component-first layout of case 3.
			case 4: FilteredParkingSearchFilterCacheComponent.returnCurrentFilter((Promise) first, (FilteredParkingSearchFilterCacheComponent) second); break;
			case 5: PlacesSearchCacheComponent.saveSearch((PlacesSearchCacheComponent) first, (PlacesSearchResult) second); break;
			// Cases 6, 7 and 14 likewise pass the non-component value first, in the position their
			// constructors stored it.
			case 6: PaymentMethodTransactionDataUpdateComponent.runHandleCompleted((PaymentTransaction) first, (PaymentMethodTransactionDataUpdateComponent) second); break;
			// Kinds 7 and 8 both target PreferredPaymentMethodComponent but hold it in opposite
			// fields, so their casts differ in order.
			case 7: PreferredPaymentMethodComponent.invokeSetPreferredPaymentMethodLambda((PreferredPaymentMethodComponent.PreferredPaymentMethod) first, (PreferredPaymentMethodComponent) second); break;
			case 8: PreferredPaymentMethodComponent.invokeRemoveObserverLambda((PreferredPaymentMethodComponent) first, (ObserverKey) second); break;
			case 9: SelectedPaymentMethodProviderComponent.handleSelectedPaymentMethodError((SelectedPaymentMethodProviderComponent) first, (SelectedPaymentMethodError) second); break;
			case 10: BradaRaPaymentMethodComponent.runPaymentMethodSponsorClubs((BradaRaPaymentMethodComponent) first, (Promise) second); break;
			case 11: MobilePayComponent.checkMobilePayAvailability((MobilePayComponent) first, (Promise) second); break;

			case 12: AddGarnoLorProviderComponent.postShowOrderGarnoLorURL((AddGarnoLorProviderComponent) first, (URL) second); break;
			case 13: LocationZipCodeComponent.runCurrentZipCode((LocationZipCodeComponent) first, (Promise) second); break;

			case 14: PlacesSearchAutocompleteComponent.applyAutoCompleteFilter((ParkingSearchFilter) first, (PlacesSearchAutocompleteComponent) second); break;
			case 15: PlacesSearchAutocompleteComponent.runTextSearch((PlacesSearchAutocompleteComponent) first, (String) second); break;
			case 16: PlacesSearchSearchSessionTokenProvider.provideSessionToken((PlacesSearchSearchSessionTokenProvider) first, (Promise) second); break;

			case 17: ParkingPolicyAuthorizationComponent.runCheckPolicy((ParkingPolicyAuthorizationComponent) first, (Promise) second); break;
			case 18: PushTokenComponent.runSendToken((PushTokenComponent) first, (String) second); break;

			case 19: ReceiptListComponentApi.runReceipts((ReceiptListComponentApi) first, (Promise) second); break;

			case 20: AppStoreReviewPromptHistoryCacheComponent.appendPromptObservation((AppStoreReviewPromptHistoryCacheComponent) first, (DateAndVersion) second); break;
			case 21: BradaRaSelectedComponent.runSelectedSponsorClubs((BradaRaSelectedComponent) first, (Promise) second); break;
			case 22: SponsorClubsRequestComponent.runSponsorClubs((SponsorClubsRequestComponent) first, (Promise) second); break;

			case 23: FindStationComponent.removeStationObserver((FindStationComponent) first, (ObserverKey) second); break;
			case 24: FindStationComponent.applyMapFilter((FindStationComponent) first, (MapFilter) second); break;
			case 25: FindStationMapComponent.runStopObserveLocationPermission((FindStationMapComponent) first, (ObserverKey) second); break;
			case 26: FindStationMapComponent.runParkingAreaProximityThreshold((FindStationMapComponent) first, (Promise) second); break;
			case 27: FindStationSearchPageComponent.runSearchText((FindStationSearchPageComponent) first, (String) second); break;
			case 28: StationSortComponent.runRemoveObserver((StationSortComponent) first, (ObserverKey) second); break;
			// Reached for kind 29, the only constructor value that no case above covers, since the
			// constructors set only 0 to 29. A new kind added without its own case would land
			// here. The cast to WashConfigurationProviderComponent would then throw
			// ClassCastException for any non-null first of another type.
			default: WashConfigurationProviderComponent.invokeWashConfiguration((WashConfigurationProviderComponent) first, (Promise) second);
		}
	}
}
