/*
 * Packs five operand slots and an integer kind into one Performer, so a single perform call can
 * run any of thirteen component operations. Each public constructor fixes both the kind and the
 * order in which its arguments land in the slots. perform casts the slots back by kind and, for
 * all kinds except 0, sends the outcome to a Promise held in one of them. Most kinds chain
 * done/fail on the component's reply, kind 5 forwards repeated notifications, and kinds 6 and 7
 * block on waitForResult before reporting.
 */
package app.actions4;


import definitions.TransactionError;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.handleable.exception.HandleableException;
import dk.brarono.okbilistkit.components.models.map.route.MapRouteStore;
import dk.brarono.okbilistkit.components.models.map.route.MapRouteTransportType;
import dk.brarono.okbilistkit.components.models.messages.notifications.LocalNotificationComponent;
import dk.brarono.okbilistkit.components.models.payment.ok_card.GarnoLorUpdateRequestComponent;
import dk.brarono.okbilistkit.components.models.payment.payment_card.AddPaymentCardComponent;
import dk.brarono.okbilistkit.components.models.payment.payment_card.AddPaymentCardDetailsProviderInterface;
import dk.brarono.okbilistkit.components.models.payment.payment_card.AddPaymentCardPinProviderInterface;
import dk.brarono.okbilistkit.components.models.payment.payment_card.AddPaymentCardStatusComponentInterface;
import dk.brarono.okbilistkit.components.models.payment.payment_card.PaymentCardRequestComponent;
import dk.brarono.okbilistkit.components.models.station.FindStationComponent;
import dk.brarono.okbilistkit.entities.map.Route;
import dk.brarono.okstationskit.entities.StationFacility;
import dk.brarono.parkingkit.entities.ParkingPrice;
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.JalvoRioRouteSuggestionError;
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.points_of_interest.JalvoRioRelevantPointsOfInterest;
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.points_of_interest_routes.JalvoRioPointOfInterestRouteCalculationError;
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.route_calculation.JalvoRioRouteCalculationError;

import app.actions2.GeoPoint;

import app.errorhandling.ErrorHandler;

import app.parking.ParkingExtendComponent2;
import parking.model.ParkingExtendResult;
import torsaria.flowcomponents.parking.extend.ParkingExtendResponse;

import app.jalvorio.PointOfInterestType;
import app.jalvorio.PointsOfInterest;
import app.jalvorio.RouteCandidate;
import app.jalvorio.RouteSuggestion;

import app.jalvorio.DrareRa;

import app.util.date.ObserverKey;

import kotlin.collections.CollectionsKt;

import drarera.RouteSuggestionComparator;
import drarera.DrareRaComponent;

import torsaria.UIComponents.WashProductProviderComponent;
import torsaria.definitions.PurchaseProduct;
import torsaria.flowcomponents.MobilePayComponent;
import torsaria.flowcomponents.PaymentCardComponent;
import torsaria.flowcomponents.Vehicle;
import torsaria.flowcomponents.WashConfiguration;
import torsaria.flowcomponents.station.pump.PaymentAuthorization;
import torsaria.flowcomponents.station.pump.PaymentMethodType;
import torsaria.flowcomponents.station.wash.WashProduct;
import torsaria.flowcomponents.station.wash.WashProductRequestData;
import torsaria.flowcomponents.station.wash.WashStartComponent;
import torsaria.paymentauthorization.garnolor.GarnoLorComponent;

import java.util.ArrayList;
import java.util.List;

// One performer for several components; kind selects the action
public final class ComponentAction implements Performer {
  /**
   * Untyped operand slots whose meaning depends on kind; perform casts each slot back to the type
   * its constructor stored there, so slot order in a constructor and in its case must change
   * together or a ClassCastException follows.
   */
  public final Object first;
  public final Object second;
  public final Object third;
  public final Object fourth;
  public final Object fifth;
  /**
   * Chosen only by the public constructors, so it is always 0 through 12; kind 12 has no case of
   * its own and is handled by default.
   */
  public final int kind;

  /**
   * Kind 9, MobilePay reauthorization; unlike most kinds, the promise sits in the third slot and
   * the error in the first.
   */
  public ComponentAction(
      TransactionError.PaymentAuthorizationError first,
      MobilePayComponent second,
      Promise third,
      ErrorHandler fourth,
      PurchaseProduct fifth
  ) {
    this(first, second, third, fourth, (Object) fifth, 9);
  }

  /**
   * Stores the arguments unchecked; being private, it keeps kind tied to a constructor whose slot
   * layout matches the case in perform.
   */
  private ComponentAction(
      Object first,
      Object second,
      Object third,
      Object fourth,
      Object fifth,
      int kind
  ) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
    this.fifth = fifth;
    this.kind = kind;
  }

  /**
   * Kind 1, local notification delivery; the three strings are passed through in slot order.
   */
  public ComponentAction(
      LocalNotificationComponent first,
      String second,
      String third,
      String fourth,
      Promise fifth
  ) {
    this(first, second, third, fourth, (Object) fifth, 1);
  }

  /**
   * Kind 3, payment card registration; the promise sits in the fourth slot and the pin provider in
   * the fifth.
   */
  public ComponentAction(
      AddPaymentCardDetailsProviderInterface first,
      AddPaymentCardComponent second,
      AddPaymentCardStatusComponentInterface third,
      Promise fourth,
      AddPaymentCardPinProviderInterface fifth
  ) {
    this(first, second, third, fourth, (Object) fifth, 3);
  }

  /**
   * Kind 5, station observation; the component takes the first slot, so every argument shifts one
   * slot right and the promise lands in the third.
   */
  public ComponentAction(
      FindStationComponent component,
      ObserverKey first,
      Promise second,
      StationFacility third,
      List fourth
  ) {
    this(component, first, second, third, (Object) fourth, 5);
  }

  /**
   * Kind 2; the third string is only parsed as an integer when perform runs, not here.
   */
  public ComponentAction(
      String first,
      String second,
      String third,
      GarnoLorUpdateRequestComponent fourth,
      Promise fifth
  ) {
    this(first, second, third, fourth, (Object) fifth, 2);
  }

  /**
   * Kind 4, finishing a payment card registration with three strings in slot order.
   */
  public ComponentAction(
      String first,
      String second,
      String third,
      PaymentCardRequestComponent fourth,
      Promise fifth
  ) {
    this(first, second, third, fourth, (Object) fifth, 4);
  }

  /**
   * Kind 0, storing a route; no promise is kept, so nothing is reported back.
   */
  public ComponentAction(
      GeoPoint first,
      GeoPoint second,
      Route third,
      MapRouteTransportType fourth,
      MapRouteStore fifth
  ) {
    this(first, second, third, fourth, (Object) fifth, 0);
  }

  /**
   * Kind 8, wash product lookup for a vehicle.
   */
  public ComponentAction(
      WashProductProviderComponent first,
      String second,
      Vehicle third,
      WashProductRequestData fourth,
      Promise fifth
  ) {
    this(first, second, third, fourth, (Object) fifth, 8);
  }

  /**
   * Kind 10, payment card reauthorization; same slot layout as kind 12 but with a different
   * component.
   */
  public ComponentAction(
      PaymentCardComponent first,
      PurchaseProduct second,
      ErrorHandler third,
      TransactionError.PaymentAuthorizationError fourth,
      Promise fifth
  ) {
    this(first, second, third, fourth, (Object) fifth, 10);
  }

  /**
   * Kind 7, parking extension; the payment type in the first slot picks which request is sent.
   */
  public ComponentAction(
      PaymentMethodType first,
      ParkingExtendComponent2 second,
      String third,
      ParkingPrice fourth,
      Promise fifth
  ) {
    this(first, second, third, fourth, (Object) fifth, 7);
  }

  /**
   * Kind 11, starting a wash.
   */
  public ComponentAction(
      WashStartComponent first,
      WashProduct second,
      WashConfiguration third,
      PaymentAuthorization fourth,
      Promise fifth
  ) {
    this(first, second, third, fourth, (Object) fifth, 11);
  }

  /**
   * Kind 12, reached in perform through default.
   */
  public ComponentAction(
      GarnoLorComponent first,
      PurchaseProduct second,
      ErrorHandler third,
      TransactionError.PaymentAuthorizationError fourth,
      Promise fifth
  ) {
    this(first, second, third, fourth, (Object) fifth, 12);
  }

  /**
   * Kind 6, route suggestions around points of interest; the promise lands in the fourth slot and
   * the point type in the fifth.
   */
  public ComponentAction(
      DrareRaComponent component,
      GeoPoint first,
      GeoPoint second,
      Promise third,
      PointOfInterestType fourth
  ) {
    // the component is kept in the third slot, the points in the first two
    this(first, second, component, third, (Object) fourth, 6);
  }

  /**
   * Kinds 6 and 7 block the calling thread until every awaited result arrives; the other kinds
   * return once their call is issued and chained.
   */
  @Override
  public final void perform() {
    switch (this.kind) {
      // The route is handed to the store with the two points and transport type; there is no
      // promise, so failures are not reported here.
      case 0:
        ((MapRouteStore) this.fifth).storeRoute(
            (Route) third,
            (GeoPoint) this.first,
            (GeoPoint) this.second,
            (MapRouteTransportType) this.fourth
        );
        break;

      // The delivery outcome is passed on as a value or an error on the same promise.
      case 1:
        ((LocalNotificationComponent) this.first).deliverNotification(
            (String) this.second,
            (String) this.third,
            (String) this.fourth
        ).done(((Promise) this.fifth)::returnValue).fail(((Promise) this.fifth)::returnError);
        break;

      // Integer.parseInt throws NumberFormatException out of perform if the third string is not a
      // decimal integer, and the promise is then never completed.
      case 2:
        ((GarnoLorUpdateRequestComponent) this.fourth).updateBradaRa(
            (String) this.first,
            (String) this.second,
            Integer.parseInt((String) this.third)
        ).done(((Promise) this.fifth)::returnValue).fail(((Promise) this.fifth)::returnError);
        break;

      // Arguments are reordered from the slots: details provider from the first, pin provider from
      // the fifth, status component from the third.
      case 3:
        ((AddPaymentCardComponent) this.second).beginRegistration(
            (AddPaymentCardDetailsProviderInterface) this.first,
            (AddPaymentCardPinProviderInterface) this.fifth,
            (AddPaymentCardStatusComponentInterface) this.third
        ).done(((Promise) this.fourth)::returnValue).fail(((Promise) this.fourth)::returnError);
        break;

      case 4:
        ((PaymentCardRequestComponent) this.fourth).finalizePaymentCardRegistration(
            (String) this.first,
            (String) this.second,
            (String) this.third
        ).done(((Promise) this.fifth)::returnValue).fail(((Promise) this.fifth)::returnError);
        break;

      // Each notification is forwarded to promise.notify on the component's own executor, so the
      // promise can receive many values rather than one result.
      case 5:
        ((FindStationComponent) this.first).observeStations(
            (ObserverKey) this.second,
            (StationFacility) this.fourth,
            (List) this.fifth
        ).onNotification(((FindStationComponent) this.first).executor, ((Promise) this.third)::notify);
        break;


      // Three dependent steps run in turn: route from start to destination, points of interest
      // along it, then routes through those points; the first failure ends the case with an error.
      case 6:
        DrareRaComponent component = (DrareRaComponent) this.third;
        GeoPoint startingPoint = (GeoPoint) this.first;
        GeoPoint destination = (GeoPoint) this.second;
        Promise response = (Promise) this.fourth;
        PointOfInterestType pointOfInterestType = (PointOfInterestType) this.fifth;


        // Blocks until the repository has a result.
        Result<Route, JalvoRioRouteCalculationError> routeResult = component.getRouteRepository().calculateRoute(startingPoint, destination).waitForResult();

        Route route = routeResult == null ? null : routeResult.getValue();

        // A result with neither a value nor an error, or no result at all, is reported as the
        // unknown suggestion error marked unhandled.
        if (route == null && (routeResult == null ? null : routeResult.getError()) == null) {
          HandleableException jalvoRioRouteSuggestionError_unknown = JalvoRioRouteSuggestionError.unknown.INSTANCE;
          jalvoRioRouteSuggestionError_unknown.setHandled(false);
          response.returnError(jalvoRioRouteSuggestionError_unknown);
        } else {

          // Reaching here means routeResult is not null and holds a value or an error, so this
          // call cannot throw on null.
          JalvoRioRouteCalculationError routeError = routeResult.getError();

          if (routeError == null) {

            Route originalRoute = routeResult.getValue();

            if (originalRoute != null) {

              // Looks up points of interest of the requested type along the computed route, again
              // waiting for the result.
              Result<PointsOfInterest, JalvoRioRelevantPointsOfInterest> result2 = component.getRouteFactory().findRelevantPointsOfInterest(originalRoute, pointOfInterestType).waitForResult();

              PointsOfInterest pointsOfInterest = result2 == null ? null : result2.getValue();


              // Same empty-result rule as the route step: no value and no error gives the
              // unhandled unknown error.
              if (pointsOfInterest == null && (result2 == null ? null : result2.getError()) == null) {

                HandleableException jalvoRioRouteSuggestionError_unknown2 = JalvoRioRouteSuggestionError.unknown.INSTANCE;
                jalvoRioRouteSuggestionError_unknown2.setHandled(false);
                response.returnError(jalvoRioRouteSuggestionError_unknown2);


              } else {


                JalvoRioRelevantPointsOfInterest errorError = result2.getError();

                if (errorError == null) {

                  PointsOfInterest allPointsOfInterest = result2.getValue();

                  if (allPointsOfInterest != null) {

                    // Computes routes that go from the start through the found points of interest
                    // to the destination.
                    Result<DrareRa, JalvoRioPointOfInterestRouteCalculationError> result3 = component.getPointOfInterestSource().calculateRoute(startingPoint, allPointsOfInterest, destination).waitForResult();

                    DrareRa drareRa = result3 == null ? null : result3.getValue();



                    // Same empty-result rule for the third step.
                    if (drareRa == null && (result3 == null ? null : result3.getError()) == null) {

                      HandleableException jalvoRioRouteSuggestionError_unknown3 = JalvoRioRouteSuggestionError.unknown.INSTANCE;
                      jalvoRioRouteSuggestionError_unknown3.setHandled(false);
                      response.returnError(jalvoRioRouteSuggestionError_unknown3);

                    } else {


                      JalvoRioPointOfInterestRouteCalculationError poiCalculationError = result3.getError();

                      if (poiCalculationError == null) {

                        DrareRa suggestions = result3.getValue();

                        if (suggestions != null) {

                          // Primary suggestions are sorted with RouteSuggestionComparator into a
                          // new mutable list; alternates are left in their given order.
                          List<RouteSuggestion> sortedPrimarySuggestions = CollectionsKt.toMutableList(
                              (Iterable<RouteSuggestion>) CollectionsKt.sortedWith(suggestions
                                  .getPrimary(), new RouteSuggestionComparator<>())
                          );

                          // An empty primary list counts as failure; break leaves the switch so no
                          // value is sent after the error.
                          if (((ArrayList) sortedPrimarySuggestions).isEmpty()) {
                            HandleableException jalvoRioRouteSuggestionError_unknown4 = JalvoRioRouteSuggestionError.unknown.INSTANCE;
                            jalvoRioRouteSuggestionError_unknown4.setHandled(false);

                            response.returnError(jalvoRioRouteSuggestionError_unknown4);
                            break;
                          }

                          // The sorted primaries replace the originals; for primaries [b, a] that
                          // sort to [a, b], the new DrareRa holds [a, b] with the same alternates.
                          DrareRa newSuggestions = new DrareRa(
                              sortedPrimarySuggestions,
                              suggestions.getAlternates()
                          );

                          // The short-route flag comes from the point-of-interest lookup, not from
                          // the route calculation.
                          boolean shortRoute = allPointsOfInterest.isShortRoute();

                          // The candidate pairs the two endpoints with the sorted suggestions and
                          // the flag.
                          response.returnValue(new RouteCandidate(startingPoint, destination, newSuggestions, shortRoute));
                        }

                      } else if (poiCalculationError instanceof JalvoRioPointOfInterestRouteCalculationError.unknown) {
                        // Each point-of-interest routing error becomes the matching
                        // JalvoRioRouteSuggestionError variant.
                        response.returnError(poiCalculationError.replace(JalvoRioRouteSuggestionError.unknown.INSTANCE));
                      } else if (poiCalculationError instanceof JalvoRioPointOfInterestRouteCalculationError.routeCalculationError) {

                        // The wrapped route calculation error is unwrapped and re-wrapped as the
                        // suggestion error's own routeCalculationError variant.
                        JalvoRioRouteCalculationError error2 = ((JalvoRioPointOfInterestRouteCalculationError.routeCalculationError) poiCalculationError).getError();
                        response.returnError(poiCalculationError.replace(
                            new JalvoRioRouteSuggestionError.routeCalculationError(error2)
                        ));

                      } else if (poiCalculationError instanceof JalvoRioPointOfInterestRouteCalculationError.pointsOfInterestError) {

                        // Likewise, the inner points-of-interest error is carried over into the
                        // matching suggestion error.
                        JalvoRioPointOfInterestRouteCalculationError.pointsOfInterestError pointsOfInterestFailure = (JalvoRioPointOfInterestRouteCalculationError.pointsOfInterestError) poiCalculationError;

                        response.returnError(poiCalculationError.replace(new JalvoRioRouteSuggestionError.pointsOfInterestError(pointsOfInterestFailure.getError())));

                      } else if (poiCalculationError instanceof JalvoRioPointOfInterestRouteCalculationError.timedOut) {
                        // A timeout is reported as the shared unknown instance directly, without
                        // replace.
                        response.returnError(JalvoRioRouteSuggestionError.unknown.INSTANCE);
                      }

                    }
                  }

                } else {

                  // A failed point-of-interest lookup is wrapped as the suggestion error's
                  // pointsOfInterestError variant.
                  response.returnError(errorError.replace(new JalvoRioRouteSuggestionError.pointsOfInterestError(errorError)));
                }
              }
            }
          } else {
            // A failed first route step is wrapped as the routeCalculationError variant, carrying
            // the original error.
            response.returnError(routeError.replace(new JalvoRioRouteSuggestionError.routeCalculationError(routeError)));
          }
        }
        break;

      case 7:
        PaymentMethodType paymentMethodType = (PaymentMethodType) this.first;
        ParkingExtendComponent2 component2 = (ParkingExtendComponent2) this.second;
        String parkingSessionToken = (String) this.third;
        ParkingPrice price = (ParkingPrice) this.fourth;
        Promise promise = (Promise) this.fifth;

        // Only a MobilePay payment type takes the MobilePay request; any other type uses the plain
        // extendParking call, and both block for their result.
        Result result = paymentMethodType instanceof PaymentMethodType.MobilePay ? component2.getParkingExtendRequestComponent().extendParkingMobilePay(parkingSessionToken, price).waitForResult() : component2.getParkingExtendRequestComponent().extendParking(parkingSessionToken, price).waitForResult();

        // On success, the raw ParkingExtendResponse is wrapped in a ParkingExtendResult; any other
        // result goes to the promise unchanged.
        Result mappedResult = result.getResultType() == Result.ResultType.SUCCESS ? Result.success(new ParkingExtendResult((ParkingExtendResponse) result.getValue())) : result;

        promise.returnResult(mappedResult);
        break;


      case 8:
        ((WashProductProviderComponent) this.first).washProduct(
            (String) this.second,
            (Vehicle) this.third,
            (WashProductRequestData) this.fourth
        ).done(((Promise) this.fifth)::returnValue).fail(((Promise) this.fifth)::returnError);
        break;


      // Arguments are read from the slots in reverse of the constructor order: product from the
      // fifth, handler from the fourth, error from the first.
      case 9:
        ((MobilePayComponent) this.second).reauthorizePayment(
            (PurchaseProduct) this.fifth,
            (ErrorHandler) this.fourth,
            (TransactionError.PaymentAuthorizationError) this.first
        ).done(((Promise) this.third)::returnValue).fail(((Promise) this.third)::returnError);
        break;


      // Slots are read in constructor order, with the promise last.
      case 10:
        ((PaymentCardComponent) this.first).reauthorizePayment(
            (PurchaseProduct) this.second,
            (ErrorHandler) this.third,
            (TransactionError.PaymentAuthorizationError) this.fourth
        ).done(((Promise) this.fifth)::returnValue).fail(((Promise) this.fifth)::returnError);
        break;


      // The authorization from the fourth slot is passed before the configuration from the third.
      case 11:
        ((WashStartComponent) this.first).startWash(
            (WashProduct) this.second,
            (PaymentAuthorization) this.fourth,
            (WashConfiguration) this.third
        ).done(((Promise) this.fifth)::returnValue).fail(((Promise) this.fifth)::returnError);
        break;


      // Only kind 12 arrives here, with the same slot layout as kind 10.
      default:
        ((GarnoLorComponent) this.first).reauthorizePayment(
            (PurchaseProduct) this.second,
            (ErrorHandler) this.third,
            (TransactionError.PaymentAuthorizationError) this.fourth
        ).done(((Promise) this.fifth)::returnValue).fail(((Promise) this.fifth)::returnError);
        break;

    }
  }
}
