/*
 * Stores the arguments of one deferred component call and replays that call when perform is
 * invoked. Each of the thirty constructors sets a distinct tag from 0 to 29 and puts its three
 * arguments into the three operand fields. perform switches on that tag, casts the operands back
 * to the types that constructor took and passes them to one static method. The slot a constructor
 * writes each argument to often differs from its parameter order, so each constructor and its case
 * in perform must agree on slots. perform changes no field, so calling it again repeats the same
 * invocation.
 */
package dk.brarono.okbilistkit.components.models.messages;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.newsletter.NewsletterAction;
import dk.brarono.okbilistkit.components.models.newsletter.NewsletterComponent;
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingSelectedFilterTypeObserverComponent;
import dk.brarono.okbilistkit.components.models.parking.ParkingPinStateComponent;
import dk.brarono.okbilistkit.components.models.parking.ParkingProcessIndicatorPageComponent;
import dk.brarono.okbilistkit.components.models.parking.ParkingProductInitialProductFreeHoursComponent;
import dk.brarono.okbilistkit.components.models.parking.ParkingProductSelectionMaxDurationExceededHandlerComponent;
import dk.brarono.okbilistkit.components.models.parking.ParkingTransactionsComponent;
import dk.brarono.okbilistkit.components.models.parking.PaymentAuthorizationProvider;
import dk.brarono.okbilistkit.components.models.parking.search.FilteredParkingSearchComponent;
import dk.brarono.okbilistkit.components.models.payment.PaymentMethodPullContextHandler;
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponent;
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodsAndCreditAgreementsComponent;
import dk.brarono.okbilistkit.components.models.payment.SelectedPaymentMethodProviderComponent;
import dk.brarono.okbilistkit.components.models.payment.BradaRaPaymentMethodComponent;
import dk.brarono.okbilistkit.components.models.payment.fleet_card.DigitalCardComponent;
import dk.brarono.okbilistkit.components.models.payment.mobilepay.MobilePayTokenRequestComponent;
import dk.brarono.okbilistkit.components.models.payment.ok_card.AddGarnoLorAuthenticationMethod;
import dk.brarono.okbilistkit.components.models.payment.ok_card.AddGarnoLorProviderComponent;
import dk.brarono.okbilistkit.components.models.payment.ok_card.GarnoLorComponentV2;
import dk.brarono.okbilistkit.components.models.payment.ok_card.GarnoLorPullRequestComponent;
import dk.brarono.okbilistkit.components.models.payment.ok_card.GarnoLorRegistrationV2;
import dk.brarono.okbilistkit.components.models.payment.payment_card.PaymentCardPullContextHandler;
import dk.brarono.okbilistkit.components.models.payment.payment_card.PaymentCardRequestComponent;
import dk.brarono.okbilistkit.components.models.places_search.PlacesSearchAutocompleteComponent;
import dk.brarono.okbilistkit.components.models.places_search.PlacesSearchLookupComponent;
import dk.brarono.okbilistkit.components.models.purchase.policy.EVChargingPolicyAuthorizationComponent;
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaType;
import dk.brarono.okbilistkit.entities.parking.search.ParkingSearchFilter;
import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchResult;
import dk.brarono.okdevicekit.entities.PaymentCard;
import dk.brarono.parkingkit.entities.ParkingRequestError;

import app.util.date.ObserverKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import torsaria.definitions.ProductType;
import torsaria.definitions.Transaction;
import torsaria.definitions.ev.EVChargingProduct;

/**
 * Runs one of several deferred component calls; the constructor used decides which one through {@link #tag}.
 */
public final class MessagesDeferredPerformer implements Performer {
    /**
     * Chooses the case in perform. It is final and written once by whichever constructor built the
     * instance. Tag 29 has no case of its own and is handled by default, so a new tag needs its
     * own case or it would be sent to runCheckPolicy.
     */
    public final int tag;
    /**
     * In most constructors this slot holds the Promise that the target method receives. Tags 4, 9
     * and 13 store a component, an error or a String here instead, and their cases cast it to that
     * type.
     */
    public final Object firstOperand;
    /**
     * Usually holds the component or the leading argument of the call. Every case reads it back
     * with a cast to the type its constructor accepted, so a mismatch appears only at run time as
     * a ClassCastException in perform.
     */
    public final Object secondOperand;
    /**
     * Usually holds the call's remaining non-Promise argument. For tags 3, 13, 14, 19, 20, 21, 24
     * and 26 it holds the component instead, because the component is not the first non-Promise
     * parameter in those constructors.
     */
    public final Object thirdOperand;

    /**
     * Tag 9 stores no Promise. The error goes to firstOperand, the handler to secondOperand and
     * the String to thirdOperand, which is the argument order case 9 uses for
     * reportMaxDurationExceeded.
     */
    public MessagesDeferredPerformer(ParkingRequestError parkingRequestError, ParkingProductSelectionMaxDurationExceededHandlerComponent parkingProductSelectionMaxDurationExceededHandlerComponent, String str) {
        this.tag = 9;
        this.secondOperand = parkingProductSelectionMaxDurationExceededHandlerComponent;
        this.firstOperand = parkingRequestError;
        this.thirdOperand = str;
    }

    /**
     * Tag 3 stores the action in secondOperand, ahead of the component in thirdOperand. Case 3
     * passes them to runNewsletterSignUp in that same order, action first and Promise last.
     */
    public MessagesDeferredPerformer(NewsletterAction newsletterAction, NewsletterComponent newsletterComponent, Promise promise) {
        this.tag = 3;
        this.secondOperand = newsletterAction;
        this.thirdOperand = newsletterComponent;
        this.firstOperand = promise;
    }

    /**
     * Tag 2 uses the observer-registration layout shared by tags 1, 5, 6, 10, 15, 18 and 27:
     * component in secondOperand, ObserverKey in thirdOperand and Promise in firstOperand. Their
     * cases all pass second, third and then first.
     */
    public MessagesDeferredPerformer(NewsletterComponent newsletterComponent, ObserverKey observerKey, Promise promise) {
        this.tag = 2;
        this.secondOperand = newsletterComponent;
        this.thirdOperand = observerKey;
        this.firstOperand = promise;
    }

    /**
     * Tag 4 is one of three forms with no Promise. The component, Timer and Date fill the slots in
     * parameter order, and case 4 passes them on in that same order.
     */
    public MessagesDeferredPerformer(NewsletterComponent newsletterComponent, Timer timer, Date date) {
        this.tag = 4;
        this.firstOperand = newsletterComponent;
        this.secondOperand = timer;
        this.thirdOperand = date;
    }

    public MessagesDeferredPerformer(OnboardingSelectedFilterTypeObserverComponent onboardingSelectedFilterTypeObserverComponent, ObserverKey observerKey, Promise promise) {
        this.tag = 5;
        this.secondOperand = onboardingSelectedFilterTypeObserverComponent;
        this.thirdOperand = observerKey;
        this.firstOperand = promise;
    }

    public MessagesDeferredPerformer(ParkingPinStateComponent parkingPinStateComponent, ObserverKey observerKey, Promise promise) {
        this.tag = 6;
        this.secondOperand = parkingPinStateComponent;
        this.thirdOperand = observerKey;
        this.firstOperand = promise;
    }

    /**
     * Tags 7 and 8 both take a component, a String and a Promise. Only the component type
     * separates the two overloads and so decides whether resolveVehicle or resolveFreeMinutes
     * runs.
     */
    public MessagesDeferredPerformer(ParkingProcessIndicatorPageComponent parkingProcessIndicatorPageComponent, String str, Promise promise) {
        this.tag = 7;
        this.secondOperand = parkingProcessIndicatorPageComponent;
        this.thirdOperand = str;
        this.firstOperand = promise;
    }

    public MessagesDeferredPerformer(ParkingProductInitialProductFreeHoursComponent parkingProductInitialProductFreeHoursComponent, String str, Promise promise) {
        this.tag = 8;
        this.secondOperand = parkingProductInitialProductFreeHoursComponent;
        this.thirdOperand = str;
        this.firstOperand = promise;
    }

    public MessagesDeferredPerformer(ParkingTransactionsComponent parkingTransactionsComponent, ObserverKey observerKey, Promise promise) {
        this.tag = 10;
        this.secondOperand = parkingTransactionsComponent;
        this.thirdOperand = observerKey;
        this.firstOperand = promise;
    }

    /**
     * Tags 11 and 12 take the same provider. The second parameter's type, Transaction here or
     * ProductType in the next constructor, selects the constructor and therefore which
     * authorization method perform calls.
     */
    public MessagesDeferredPerformer(PaymentAuthorizationProvider paymentAuthorizationProvider, Transaction transaction, Promise promise) {
        this.tag = 11;
        this.secondOperand = paymentAuthorizationProvider;
        this.thirdOperand = transaction;
        this.firstOperand = promise;
    }

    public MessagesDeferredPerformer(PaymentAuthorizationProvider paymentAuthorizationProvider, ProductType productType, Promise promise) {
        this.tag = 12;
        this.secondOperand = paymentAuthorizationProvider;
        this.thirdOperand = productType;
        this.firstOperand = promise;
    }

    /**
     * Tags 14 and 25 both take a List first and are told apart by the second parameter: a pull
     * context handler here, a Promise in tag 25. Only the reference is stored, not a copy, so
     * changes the caller makes to the list before perform runs are visible to the call.
     */
    public MessagesDeferredPerformer(List list, PaymentMethodPullContextHandler paymentMethodPullContextHandler, Promise promise) {
        this.tag = 14;
        this.secondOperand = list;
        this.thirdOperand = paymentMethodPullContextHandler;
        this.firstOperand = promise;
    }

    public MessagesDeferredPerformer(PreferredPaymentMethodComponent preferredPaymentMethodComponent, ObserverKey observerKey, Promise promise) {
        this.tag = 15;
        this.secondOperand = preferredPaymentMethodComponent;
        this.thirdOperand = observerKey;
        this.firstOperand = promise;
    }

    /**
     * Tag 16 takes the Promise as its second parameter and the String last. Case 16 passes
     * component, Promise and String to isGarnoLorAssociatedAction in that order.
     */
    public MessagesDeferredPerformer(RegisteredPaymentMethodsAndCreditAgreementsComponent registeredPaymentMethodsAndCreditAgreementsComponent, Promise promise, String str) {
        this.tag = 16;
        this.secondOperand = registeredPaymentMethodsAndCreditAgreementsComponent;
        this.firstOperand = promise;
        this.thirdOperand = str;
    }

    public MessagesDeferredPerformer(SelectedPaymentMethodProviderComponent selectedPaymentMethodProviderComponent, ProductType productType, Promise promise) {
        this.tag = 17;
        this.secondOperand = selectedPaymentMethodProviderComponent;
        this.thirdOperand = productType;
        this.firstOperand = promise;
    }

    public MessagesDeferredPerformer(BradaRaPaymentMethodComponent bradaRaPaymentMethodComponent, ObserverKey observerKey, Promise promise) {
        this.tag = 18;
        this.secondOperand = bradaRaPaymentMethodComponent;
        this.thirdOperand = observerKey;
        this.firstOperand = promise;
    }

    /**
     * Tag 19 stores the BradaRaType in secondOperand and the component in thirdOperand, the
     * reverse of tag 18. The two cases therefore cast different slots to
     * BradaRaPaymentMethodComponent.
     */
    public MessagesDeferredPerformer(BradaRaType bradaRaType, BradaRaPaymentMethodComponent bradaRaPaymentMethodComponent, Promise promise) {
        this.tag = 19;
        this.secondOperand = bradaRaType;
        this.thirdOperand = bradaRaPaymentMethodComponent;
        this.firstOperand = promise;
    }

    /**
     * Tags 20, 21 and 24 all take a String, then a component, then a Promise, and only the
     * component type distinguishes them. A call passing an untyped null as the component therefore
     * does not compile, because it matches all three overloads.
     */
    public MessagesDeferredPerformer(String str, DigitalCardComponent digitalCardComponent, Promise promise) {
        this.tag = 20;
        this.secondOperand = str;
        this.thirdOperand = digitalCardComponent;
        this.firstOperand = promise;
    }

    public MessagesDeferredPerformer(String str, MobilePayTokenRequestComponent mobilePayTokenRequestComponent, Promise promise) {
        this.tag = 21;
        this.secondOperand = str;
        this.thirdOperand = mobilePayTokenRequestComponent;
        this.firstOperand = promise;
    }

    public MessagesDeferredPerformer(AddGarnoLorProviderComponent addGarnoLorProviderComponent, AddGarnoLorAuthenticationMethod addGarnoLorAuthenticationMethod, Promise promise) {
        this.tag = 22;
        this.secondOperand = addGarnoLorProviderComponent;
        this.thirdOperand = addGarnoLorAuthenticationMethod;
        this.firstOperand = promise;
    }

    public MessagesDeferredPerformer(GarnoLorComponentV2 garnoLorComponentV2, GarnoLorRegistrationV2 garnoLorRegistrationV2, Promise promise) {
        this.tag = 23;
        this.secondOperand = garnoLorComponentV2;
        this.thirdOperand = garnoLorRegistrationV2;
        this.firstOperand = promise;
    }

    public MessagesDeferredPerformer(String str, GarnoLorPullRequestComponent garnoLorPullRequestComponent, Promise promise) {
        this.tag = 24;
        this.secondOperand = str;
        this.thirdOperand = garnoLorPullRequestComponent;
        this.firstOperand = promise;
    }

    /**
     * Tag 25 keeps a List in secondOperand and an ArrayList in thirdOperand. Case 25 passes them
     * to PaymentCardPullContextHandler with the Promise between them, not to the handler that tag
     * 14 uses.
     */
    public MessagesDeferredPerformer(List list, Promise promise, ArrayList arrayList) {
        this.tag = 25;
        this.secondOperand = list;
        this.firstOperand = promise;
        this.thirdOperand = arrayList;
    }

    public MessagesDeferredPerformer(PaymentCard paymentCard, PaymentCardRequestComponent paymentCardRequestComponent, Promise promise) {
        this.tag = 26;
        this.secondOperand = paymentCard;
        this.thirdOperand = paymentCardRequestComponent;
        this.firstOperand = promise;
    }

    public MessagesDeferredPerformer(PlacesSearchAutocompleteComponent placesSearchAutocompleteComponent, ObserverKey observerKey, Promise promise) {
        this.tag = 27;
        this.secondOperand = placesSearchAutocompleteComponent;
        this.thirdOperand = observerKey;
        this.firstOperand = promise;
    }

    /**
     * Tag 28 stores the PlacesSearchResult last, in thirdOperand, and case 28 passes the Promise
     * before it.
     */
    public MessagesDeferredPerformer(PlacesSearchLookupComponent placesSearchLookupComponent, Promise promise, PlacesSearchResult placesSearchResult) {
        this.tag = 28;
        this.secondOperand = placesSearchLookupComponent;
        this.firstOperand = promise;
        this.thirdOperand = placesSearchResult;
    }

    /**
     * Tag 29 is the only tag without an explicit case. Its call is reached through default in
     * perform.
     */
    public MessagesDeferredPerformer(EVChargingPolicyAuthorizationComponent eVChargingPolicyAuthorizationComponent, EVChargingProduct eVChargingProduct, Promise promise) {
        this.tag = 29;
        this.secondOperand = eVChargingPolicyAuthorizationComponent;
        this.thirdOperand = eVChargingProduct;
        this.firstOperand = promise;
    }

    /**
     * Tag 0 is the only Promise-taking form whose parameter order matches its slot order. Case 0
     * therefore passes first, second and third operands in sequence.
     */
    public MessagesDeferredPerformer(Promise promise, MessagesLocalComponent messagesLocalComponent, ObserverKey observerKey) {
        this.tag = 0;
        this.firstOperand = promise;
        this.secondOperand = messagesLocalComponent;
        this.thirdOperand = observerKey;
    }

    public MessagesDeferredPerformer(MessagesPermissionComponent messagesPermissionComponent, ObserverKey observerKey, Promise promise) {
        this.tag = 1;
        this.secondOperand = messagesPermissionComponent;
        this.thirdOperand = observerKey;
        this.firstOperand = promise;
    }

    /**
     * Tag 13 carries no Promise. The String, filter and component fill the slots in parameter
     * order and are passed to searchIfTextPresent in the same order.
     */
    public MessagesDeferredPerformer(String str, ParkingSearchFilter parkingSearchFilter, FilteredParkingSearchComponent filteredParkingSearchComponent) {
        this.tag = 13;
        this.firstOperand = str;
        this.secondOperand = parkingSearchFilter;
        this.thirdOperand = filteredParkingSearchComponent;
    }

    @Override
    public final void perform() {
        // Each case makes one call and then returns. Null operands pass through the casts
        // unchanged and reach the target method as null.
        switch (this.tag) {
            case 0:
                MessagesLocalComponent.addMessagesObserver((Promise) this.firstOperand, (MessagesLocalComponent) this.secondOperand, (ObserverKey) this.thirdOperand);
                return;
            case 1:
                MessagesPermissionComponent.addPermissionObserver((MessagesPermissionComponent) this.secondOperand, (ObserverKey) this.thirdOperand, (Promise) this.firstOperand);
                return;
            case 2:
                NewsletterComponent.registerNewsletterObserver((NewsletterComponent) this.secondOperand, (ObserverKey) this.thirdOperand, (Promise) this.firstOperand);
                return;
            case 3:
                NewsletterComponent.runNewsletterSignUp((NewsletterAction) this.secondOperand, (NewsletterComponent) this.thirdOperand, (Promise) this.firstOperand);
                return;
            case 4:
                // Tag 4 passes firstOperand as the component, unlike most cases, where
                // firstOperand is the Promise.
                NewsletterComponent.onNewsletterTimer((NewsletterComponent) this.firstOperand, (Timer) this.secondOperand, (Date) this.thirdOperand);
                return;
            case 5:
                OnboardingSelectedFilterTypeObserverComponent.registerObserver((OnboardingSelectedFilterTypeObserverComponent) this.secondOperand, (ObserverKey) this.thirdOperand, (Promise) this.firstOperand);
                return;
            case 6:
                ParkingPinStateComponent.registerObserver((ParkingPinStateComponent) this.secondOperand, (ObserverKey) this.thirdOperand, (Promise) this.firstOperand);
                return;
            case 7:
                ParkingProcessIndicatorPageComponent.resolveVehicle((ParkingProcessIndicatorPageComponent) this.secondOperand, (String) this.thirdOperand, (Promise) this.firstOperand);
                return;
            case 8:
                ParkingProductInitialProductFreeHoursComponent.resolveFreeMinutes((ParkingProductInitialProductFreeHoursComponent) this.secondOperand, (String) this.thirdOperand, (Promise) this.firstOperand);
                return;
            case 9:
                // No Promise is involved here; the three operands go out in plain slot order.
                ParkingProductSelectionMaxDurationExceededHandlerComponent.reportMaxDurationExceeded((ParkingRequestError) this.firstOperand, (ParkingProductSelectionMaxDurationExceededHandlerComponent) this.secondOperand, (String) this.thirdOperand);
                return;
            case 10:
                ParkingTransactionsComponent.addObserver((ParkingTransactionsComponent) this.secondOperand, (ObserverKey) this.thirdOperand, (Promise) this.firstOperand);
                return;
            case 11:
                PaymentAuthorizationProvider.paymentAuthorizationForTransaction((PaymentAuthorizationProvider) this.secondOperand, (Transaction) this.thirdOperand, (Promise) this.firstOperand);
                return;
            case 12:
                PaymentAuthorizationProvider.paymentAuthorizationForSelectedPayment((PaymentAuthorizationProvider) this.secondOperand, (ProductType) this.thirdOperand, (Promise) this.firstOperand);
                return;
            case 13:
                // Tag 13, like tags 4 and 9, forwards its operands in slot order because its
                // constructor stored them that way.
                FilteredParkingSearchComponent.searchIfTextPresent((String) this.firstOperand, (ParkingSearchFilter) this.secondOperand, (FilteredParkingSearchComponent) this.thirdOperand);
                return;
            case 14:
                // Tag 14 here and tag 25 below both call a runHandleSuccessfulPull, but on
                // different classes and with the List and Promise in different positions.
                PaymentMethodPullContextHandler.runHandleSuccessfulPull((List) this.secondOperand, (PaymentMethodPullContextHandler) this.thirdOperand, (Promise) this.firstOperand);
                return;
            case 15:
                PreferredPaymentMethodComponent.invokeObservePreferredPaymentMethodLambda((PreferredPaymentMethodComponent) this.secondOperand, (ObserverKey) this.thirdOperand, (Promise) this.firstOperand);
                return;
            case 16:
                RegisteredPaymentMethodsAndCreditAgreementsComponent.isGarnoLorAssociatedAction((RegisteredPaymentMethodsAndCreditAgreementsComponent) this.secondOperand, (Promise) this.firstOperand, (String) this.thirdOperand);
                return;
            case 17:
                SelectedPaymentMethodProviderComponent.resolveSelectedPaymentMethod((SelectedPaymentMethodProviderComponent) this.secondOperand, (ProductType) this.thirdOperand, (Promise) this.firstOperand);
                return;
            case 18:
                BradaRaPaymentMethodComponent.runObserveSponsorClubs((BradaRaPaymentMethodComponent) this.secondOperand, (ObserverKey) this.thirdOperand, (Promise) this.firstOperand);
                return;
            case 19:
                BradaRaPaymentMethodComponent.runRemoveBradaRaFor((BradaRaType) this.secondOperand, (BradaRaPaymentMethodComponent) this.thirdOperand, (Promise) this.firstOperand);
                return;
            case 20:
                DigitalCardComponent.runHandleActivationCode((String) this.secondOperand, (DigitalCardComponent) this.thirdOperand, (Promise) this.firstOperand);
                return;
            case 21:
                MobilePayTokenRequestComponent.requestToken((String) this.secondOperand, (MobilePayTokenRequestComponent) this.thirdOperand, (Promise) this.firstOperand);
                return;
            case 22:
                AddGarnoLorProviderComponent.postReady((AddGarnoLorProviderComponent) this.secondOperand, (AddGarnoLorAuthenticationMethod) this.thirdOperand, (Promise) this.firstOperand);
                return;
            case 23:
                GarnoLorComponentV2.runRegisterGarnoLor((GarnoLorComponentV2) this.secondOperand, (GarnoLorRegistrationV2) this.thirdOperand, (Promise) this.firstOperand);
                return;
            case 24:
                GarnoLorPullRequestComponent.invokePullGarnoLor((String) this.secondOperand, (GarnoLorPullRequestComponent) this.thirdOperand, (Promise) this.firstOperand);
                return;
            case 25:
                // The Promise sits between the List and the ArrayList here, following tag 25's
                // constructor order.
                PaymentCardPullContextHandler.runHandleSuccessfulPull((List) this.secondOperand, (Promise) this.firstOperand, (ArrayList) this.thirdOperand);
                return;
            case 26:
                PaymentCardRequestComponent.runUpdatePaymentCard((PaymentCard) this.secondOperand, (PaymentCardRequestComponent) this.thirdOperand, (Promise) this.firstOperand);
                return;
            case 27:
                PlacesSearchAutocompleteComponent.registerSearchObserver((PlacesSearchAutocompleteComponent) this.secondOperand, (ObserverKey) this.thirdOperand, (Promise) this.firstOperand);
                return;
            case 28:
                // The Promise is passed before the lookup result, as tag 28's constructor took
                // them.
                PlacesSearchLookupComponent.startPlaceLookup((PlacesSearchLookupComponent) this.secondOperand, (Promise) this.firstOperand, (PlacesSearchResult) this.thirdOperand);
                return;
            default:
                // Reached by tag 29, the only tag with no matching case.
                EVChargingPolicyAuthorizationComponent.runCheckPolicy((EVChargingPolicyAuthorizationComponent) this.secondOperand, (EVChargingProduct) this.thirdOperand, (Promise) this.firstOperand);
                return;
        }
    }
}
