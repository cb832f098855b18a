package app.actions4;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.map.route.MapRouteComponent;
import dk.brarono.okbilistkit.components.models.map.route.MapRouteTransportType;

import app.actions2.GeoPoint;

// kind selects which route call of MapRouteComponent is performed
public final class MapRouteAction implements Performer {
  public final MapRouteComponent component;
  public final GeoPoint startPoint;
  public final GeoPoint destination;
  public final MapRouteTransportType transportType;
  public final Promise promise;
  public final int kind;

  /**
   * Arguments are stored unchanged; kind is checked only in perform, never here.
   */
  public MapRouteAction(
      MapRouteComponent component,
      GeoPoint startPoint,
      GeoPoint destination,
      MapRouteTransportType transportType,
      Promise promise,
      int kind
  ) {
    super();
    this.component = component;
    this.startPoint = startPoint;
    this.destination = destination;
    this.transportType = transportType;
    this.promise = promise;
    this.kind = kind;
  }

  @Override
  public final void perform() {
    // Only kind 0 requests a route; every other value, not just 1, refreshes it.
    switch (kind) {
      case 0:
        // Both calls take the same arguments in the same order, so the branches differ only
        // in this call.
        component.route(startPoint, destination, transportType).done(promise::returnValue).fail(promise::returnError);
        return;

      default:
        // Results go on to the promise; perform itself returns nothing.
        component.smartRoute(startPoint, destination, transportType).done(promise::returnValue).fail(promise::returnError);
        return;
    }
  }
}
