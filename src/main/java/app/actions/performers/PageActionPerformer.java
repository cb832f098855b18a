/*
 * Packages thirty different deferred actions as one Performer type. Each constructor fixes the
 * kind number from its parameter types and stores the two values that action needs. perform()
 * later switches on that number, casts owner and argument back to the types that constructor
 * accepted, and passes them to a static method on the matching component class. Twenty-nine kinds
 * only forward the two values; the last kind, built from a ParkingDemoComponent, does its own work
 * by filtering the component's parking sessions down to the active ones and returning them through
 * the Promise. All fields are final, so repeated perform() calls on one instance always make the
 * same call with the same values.
 */
package app.actions.performers;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.location_messages.trigger.LocationMessagesParkingActionInterface;
import dk.brarono.okbilistkit.components.models.station.wash.WashSuccessfulComponent;
import dk.brarono.okbilistkit.components.models.station.wash.select_program.WashSelectProgramPageComponent;
import dk.brarono.okbilistkit.components.models.user.address.UserAddressProviderComponent;
import dk.brarono.okbilistkit.components.models.user.create.UserPasswordCreationComponent;
import dk.brarono.okbilistkit.components.models.user.hardcoded.HardcodedRegisteredPaymentMethodsAndCreditAgreementsComponentUserValidationMonitoringComponent;
import dk.brarono.okbilistkit.components.models.user.login.UserEmailProviderComponent;
import dk.brarono.okbilistkit.components.models.user.login.UserLoginCreationComponent;
import dk.brarono.okbilistkit.components.models.user.login_type.LoginTypeComponent;
import dk.brarono.okbilistkit.components.models.user.logout.LogoutUserComponent;
import dk.brarono.okbilistkit.components.models.user.pin_storage.PinStorageComponent;
import dk.brarono.okbilistkit.components.models.user.store.UserStoreComponent;
import dk.brarono.okbilistkit.components.models.vehicles.PreferredVehicleComponent;
import dk.brarono.okbilistkit.components.models.vehicles.SharedVehicleListComponent;
import dk.brarono.okbilistkit.components.models.vehicles.SharedVehiclePlainTextComponent;
import dk.brarono.okbilistkit.components.models.vehicles.add_vehicle.AddVehicleDetailsProvider;
import dk.brarono.okbilistkit.components.pages.find.parking.ParkingMapPageComponent;
import dk.brarono.okbilistkit.components.pages.find.parking.info_card.ParkingInfoCardPageComponent;
import dk.brarono.okbilistkit.components.pages.find.parking.search.ParkingAddressSearchPageComponent;
import dk.brarono.okbilistkit.components.pages.find.station.popover.StationPopoverFavoriteLocationSelectionComponent;
import dk.brarono.okbilistkit.components.pages.user.coop.CoopPageComponent;
import dk.brarono.okbilistkit.components.pages.user.favorite_locations.FavoriteLocationNotificationInformerPageComponent;
import dk.brarono.okbilistkit.components.pages.user.favorite_locations.FavoriteLocationsPageComponent;
import dk.brarono.okbilistkit.components.pages.user.receipts.ReceiptListPageComponent;
import dk.brarono.okbilistkit.components.pages.user.receipts.ReceiptPageComponent;
import dk.brarono.okbilistkit.components.pages.user.sponsor.BradaRaListPageComponent;
import dk.brarono.okbilistkit.components.pages.user.sponsor.SponsorOverviewPageComponent;
import dk.brarono.okbilistkit.components.pages.user.sponsor.SponsorPageComponent;
import dk.brarono.okdevicekit.entities.Vehicle;
import dk.brarono.parkingkit.entities.LocalParkingSession;

import parking.component.ParkingDemoComponent;

import app.util.date.ObserverKey;

import java.util.ArrayList;
import java.util.List;

import torsaria.definitions.ParkingSessionStatus;
import torsaria.flowcomponents.station.wash.WashProgress;

/**
 * Kind numbers are assigned only by the constructors, so the casts in perform() match by
 * construction. A new action needs a constructor with a fresh number and a case that casts to
 * exactly the same types in the same positions; otherwise perform() throws ClassCastException.
 */
public final class PageActionPerformer implements Performer {
   /**
    * Usually the component whose static method is called. For kind 4 it holds the Promise and for
    * kind 14 the String, and the component is kept in argument instead.
    */
   public final Object owner;
   /**
    * The second value handed to the called method, depending on kind: a Promise, an ObserverKey, a
    * String, a Vehicle, a List, a WashProgress or a parking action delegate.
    */
   public final Object argument;
   // Selects which action perform() runs
   public final int kind;

   /**
    * Calls the chosen method directly on the thread that invokes perform() and returns nothing
    * itself. For kinds 0 to 28 any result is left to the called method; only kind 29 settles its
    * Promise here.
    */
   @Override
   public final void perform() {
      // Each case ends in break, so exactly one method runs per call.
      switch (this.kind) {
         case 0:
            WashSuccessfulComponent.invokeNewWashProgressState((WashSuccessfulComponent)this.owner, (WashProgress)this.argument);
            break;
         case 1:
            // Kinds 1, 10, 12, 17 and 22 carry an ObserverKey rather than a Promise, and pass the
            // key unchanged to the owner's method.
            WashSelectProgramPageComponent.runStopObserving((WashSelectProgramPageComponent)this.owner, (ObserverKey)this.argument);
            break;
         case 2:
            // Kinds 2, 3, 5 to 8, 15, 18 to 21 and 24 to 28 pass the Promise as the second
            // argument. perform() never settles it for these kinds, so settling it depends on the
            // called method.
            UserAddressProviderComponent.scheduleAddress((UserAddressProviderComponent)this.owner, (Promise)this.argument);
            break;
         case 3:
            UserPasswordCreationComponent.activateOnMainThread((UserPasswordCreationComponent)this.owner, (Promise)this.argument);
            break;
         case 4:
            // Parameter order is reversed here: owner is cast to Promise and argument to the
            // component, matching the constructor that takes the Promise first.
            HardcodedRegisteredPaymentMethodsAndCreditAgreementsComponentUserValidationMonitoringComponent.notifyUserValidationStatusObserver((Promise)this.owner, (HardcodedRegisteredPaymentMethodsAndCreditAgreementsComponentUserValidationMonitoringComponent)this.argument);
            break;
         case 5:
            UserEmailProviderComponent.postEmailRequest((UserEmailProviderComponent)this.owner, (Promise)this.argument);
            break;
         case 6:
            UserLoginCreationComponent.postConfirm((UserLoginCreationComponent)this.owner, (Promise)this.argument);
            break;
         case 7:
            LoginTypeComponent.runTypeLambda((LoginTypeComponent)this.owner, (Promise)this.argument);
            break;
         case 8:
            LogoutUserComponent.performLogout((LogoutUserComponent)this.owner, (Promise)this.argument);
            break;
         case 9:
            // The String is forwarded as it was given to the constructor, with no check for null
            // or empty text.
            PinStorageComponent.runClearPin((PinStorageComponent)this.owner, (String)this.argument);
            break;
         case 10:
            UserStoreComponent.stopObserveUserStep((UserStoreComponent)this.owner, (ObserverKey)this.argument);
            break;
         case 11:
            // Kinds 11 and 12 share an owner type. Only the argument type, Vehicle or ObserverKey,
            // decided which constructor ran and therefore which method is called here.
            PreferredVehicleComponent.runSetPreferredVehicle((PreferredVehicleComponent)this.owner, (Vehicle)this.argument);
            break;
         case 12:
            PreferredVehicleComponent.runStopObservingPreferredVehicle((PreferredVehicleComponent)this.owner, (ObserverKey)this.argument);
            break;
         case 13:
            SharedVehicleListComponent.invokeSetSuggestedVehicleLambda((SharedVehicleListComponent)this.owner, (String)this.argument);
            break;
         case 14:
            // Reversed like kind 4: the String sits in owner and the component in argument,
            // because the kind 14 constructor takes them in that order.
            SharedVehiclePlainTextComponent.invokeSetSuggestedVehicleLambda((String)this.owner, (SharedVehiclePlainTextComponent)this.argument);
            break;
         case 15:
            AddVehicleDetailsProvider.dispatchLicensePlate((AddVehicleDetailsProvider)this.owner, (Promise)this.argument);
            break;
         case 16:
            ParkingMapPageComponent.invokeSetActionDelegate((ParkingMapPageComponent)this.owner, (LocationMessagesParkingActionInterface)this.argument);
            break;
         case 17:
            ParkingInfoCardPageComponent.stopObserveParkingPinStateAction((ParkingInfoCardPageComponent)this.owner, (ObserverKey)this.argument);
            break;
         case 18:
            ParkingAddressSearchPageComponent.fetchFavoriteLocations((ParkingAddressSearchPageComponent)this.owner, (Promise)this.argument);
            break;
         case 19:
            StationPopoverFavoriteLocationSelectionComponent.resolveFavoriteLocations((StationPopoverFavoriteLocationSelectionComponent)this.owner, (Promise)this.argument);
            break;
         case 20:
            CoopPageComponent.invokeDradaZaNumberLambda((CoopPageComponent)this.owner, (Promise)this.argument);
            break;
         case 21:
            FavoriteLocationNotificationInformerPageComponent.invokeEnabledNotificationLambda((FavoriteLocationNotificationInformerPageComponent)this.owner, (Promise)this.argument);
            break;
         case 22:
            FavoriteLocationsPageComponent.invokeStopObservingFavoriteLocationsLambda((FavoriteLocationsPageComponent)this.owner, (ObserverKey)this.argument);
            break;
         case 23:
            // The List is passed without copying, so any changes its creator makes after
            // construction are seen by the called method.
            FavoriteLocationsPageComponent.invokeNotifyObserversLambda((FavoriteLocationsPageComponent)this.owner, (List)this.argument);
            break;
         case 24:
            ReceiptListPageComponent.loadReceipts((ReceiptListPageComponent)this.owner, (Promise)this.argument);
            break;
         case 25:
            ReceiptPageComponent.shouldShowCoopBonusCheck((ReceiptPageComponent)this.owner, (Promise)this.argument);
            break;
         case 26:
            BradaRaListPageComponent.runSponsorClubsLambda((BradaRaListPageComponent)this.owner, (Promise)this.argument);
            break;
         case 27:
            SponsorOverviewPageComponent.loadBradaRaFeatureStatus((SponsorOverviewPageComponent)this.owner, (Promise)this.argument);
            break;
         case 28:
            SponsorPageComponent.loadSponsorClubs((SponsorPageComponent)this.owner, (Promise)this.argument);
            break;
         // Reached only with kind 29, since every other number a constructor can set has its own
         // case above.
         default:
            ParkingDemoComponent component = (ParkingDemoComponent)this.owner;
            Promise promise = (Promise)this.argument;

            // Returns only the sessions that are currently active
            ArrayList activeSessions = new ArrayList();
            // Reads parkingSessions when perform() runs, not when the performer was built. An
            // empty collection yields an empty list rather than an error.
            for (Object session : component.parkingSessions) {
               // A session is kept only if its status equals the raw value of the active status.
               // For example, three sessions of which the first and third are active give a
               // two-element list holding those two, in their original order.
               if (((LocalParkingSession)session).getStatus() == ParkingSessionStatus.active.INSTANCE.getRawValue()) {
                  activeSessions.add(session);
               }
            }
            // The promise receives a newly built list, so later changes to it do not alter the
            // component's parkingSessions.
            promise.returnValue(activeSessions);
      }

   }

   /**
    * Kind 14 takes the String first and the component second, and stores them in that order, which
    * is why case 14 casts owner to String.
    */
   public PageActionPerformer(String owner, SharedVehiclePlainTextComponent argument) {
      this.kind = 14;
      this.owner = owner;
      this.argument = argument;
   }

   /**
    * Constructors are not listed in kind order, so match each one by the number it assigns, not by
    * its position.
    */
   public PageActionPerformer(WashSuccessfulComponent owner, WashProgress argument) {
      this.kind = 0;
      this.owner = owner;
      this.argument = argument;
   }

   public PageActionPerformer(WashSelectProgramPageComponent owner, ObserverKey argument) {
      this.kind = 1;
      this.owner = owner;
      this.argument = argument;
   }

   public PageActionPerformer(UserAddressProviderComponent owner, Promise argument) {
      this.kind = 2;
      this.owner = owner;
      this.argument = argument;
   }

   public PageActionPerformer(UserPasswordCreationComponent owner, Promise argument) {
      this.kind = 3;
      this.owner = owner;
      this.argument = argument;
   }

   /**
    * Kind 4 likewise stores the Promise as owner and the component as argument.
    */
   public PageActionPerformer(Promise owner, HardcodedRegisteredPaymentMethodsAndCreditAgreementsComponentUserValidationMonitoringComponent argument) {
      this.kind = 4;
      this.owner = owner;
      this.argument = argument;
   }

   public PageActionPerformer(UserEmailProviderComponent owner, Promise argument) {
      this.kind = 5;
      this.owner = owner;
      this.argument = argument;
   }

   public PageActionPerformer(UserLoginCreationComponent owner, Promise argument) {
      this.kind = 6;
      this.owner = owner;
      this.argument = argument;
   }

   public PageActionPerformer(LoginTypeComponent owner, Promise argument) {
      this.kind = 7;
      this.owner = owner;
      this.argument = argument;
   }

   public PageActionPerformer(LogoutUserComponent owner, Promise argument) {
      this.kind = 8;
      this.owner = owner;
      this.argument = argument;
   }

   public PageActionPerformer(PinStorageComponent owner, String argument) {
      this.kind = 9;
      this.owner = owner;
      this.argument = argument;
   }

   public PageActionPerformer(UserStoreComponent owner, ObserverKey argument) {
      this.kind = 10;
      this.owner = owner;
      this.argument = argument;
   }

   /**
    * Kind 11 shares its owner type with kind 12 below, so passing a Vehicle or an ObserverKey
    * decides which method perform() calls.
    */
   public PageActionPerformer(PreferredVehicleComponent owner, Vehicle argument) {
      this.kind = 11;
      this.owner = owner;
      this.argument = argument;
   }

   public PageActionPerformer(PreferredVehicleComponent owner, ObserverKey argument) {
      this.kind = 12;
      this.owner = owner;
      this.argument = argument;
   }

   public PageActionPerformer(SharedVehicleListComponent owner, String argument) {
      this.kind = 13;
      this.owner = owner;
      this.argument = argument;
   }

   public PageActionPerformer(AddVehicleDetailsProvider owner, Promise argument) {
      this.kind = 15;
      this.owner = owner;
      this.argument = argument;
   }

   public PageActionPerformer(ParkingMapPageComponent owner, LocationMessagesParkingActionInterface argument) {
      this.kind = 16;
      this.owner = owner;
      this.argument = argument;
   }

   public PageActionPerformer(ParkingInfoCardPageComponent owner, ObserverKey argument) {
      this.kind = 17;
      this.owner = owner;
      this.argument = argument;
   }

   public PageActionPerformer(ParkingAddressSearchPageComponent owner, Promise argument) {
      this.kind = 18;
      this.owner = owner;
      this.argument = argument;
   }

   public PageActionPerformer(StationPopoverFavoriteLocationSelectionComponent owner, Promise argument) {
      this.kind = 19;
      this.owner = owner;
      this.argument = argument;
   }

   public PageActionPerformer(CoopPageComponent owner, Promise argument) {
      this.kind = 20;
      this.owner = owner;
      this.argument = argument;
   }

   public PageActionPerformer(FavoriteLocationNotificationInformerPageComponent owner, Promise argument) {
      this.kind = 21;
      this.owner = owner;
      this.argument = argument;
   }

   public PageActionPerformer(FavoriteLocationsPageComponent owner, ObserverKey argument) {
      this.kind = 22;
      this.owner = owner;
      this.argument = argument;
   }

   /**
    * Kind 23: for the same owner type, a List argument selects this constructor rather than kind
    * 22's ObserverKey one.
    */
   public PageActionPerformer(FavoriteLocationsPageComponent owner, List argument) {
      this.kind = 23;
      this.owner = owner;
      this.argument = argument;
   }

   public PageActionPerformer(ReceiptListPageComponent owner, Promise argument) {
      this.kind = 24;
      this.owner = owner;
      this.argument = argument;
   }

   public PageActionPerformer(ReceiptPageComponent owner, Promise argument) {
      this.kind = 25;
      this.owner = owner;
      this.argument = argument;
   }

   public PageActionPerformer(BradaRaListPageComponent owner, Promise argument) {
      this.kind = 26;
      this.owner = owner;
      this.argument = argument;
   }

   public PageActionPerformer(SponsorOverviewPageComponent owner, Promise argument) {
      this.kind = 27;
      this.owner = owner;
      this.argument = argument;
   }

   public PageActionPerformer(SponsorPageComponent owner, Promise argument) {
      this.kind = 28;
      this.owner = owner;
      this.argument = argument;
   }

   /**
    * Kind 29 is the only kind without its own case and is handled by the default branch, which
    * filters the active sessions.
    */
   public PageActionPerformer(ParkingDemoComponent owner, Promise argument) {
      this.kind = 29;
      this.owner = owner;
      this.argument = argument;
   }
}
