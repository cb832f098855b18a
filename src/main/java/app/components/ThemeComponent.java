/*
 * Publishes the page theme, two colors plus four route states, as a held PageBindings tree.
 * CallbackDispatcher kind 2 writes these fields under this component's monitor when an app kind is
 * applied and then invalidates; buildState reads them under the same monitor.
 */
package app.components;

import app.holder.StateHolder;

import app.binding.PageBindings;
import app.bootstrap.AppTypeProvider;
import app.find.state.ConsumerDispatcher;

import features.FeatureState;
import features.ModelFeature;
import app.model.StateComponent;

public class ThemeComponent extends StateComponent<PageBindings> {
    public final Dependencies dependencies;

    public final StateHolder stateHolder = new StateHolder();
    /**
     * Colors are ARGB ints and start at 0 until the first app kind is applied.
     */
    public int primaryColor;
    public int secondaryColor;
    /**
     * All four states start UNKNOWN; both consumer and business set them to ENABLED.
     */
    public FeatureState firstState = FeatureState.UNKNOWN;
    public FeatureState secondState = FeatureState.UNKNOWN;
    public FeatureState thirdState = FeatureState.UNKNOWN;
    public FeatureState fourthState = FeatureState.UNKNOWN;

    public ThemeComponent(Dependencies dependencies) {
        this.dependencies = dependencies;
        synchronized (ThemeComponent.this) {
            dependencies.services.setAppType().onNotification(getExecutor(),
                new ConsumerDispatcher(ThemeComponent.this));
        }
    }

    /**
     * Each route key is held, then the route bindings built from those held keys is held, and
     * likewise the coordinates, before the outer PageBindings is held, so every level is a held
     * value. The keys map in order: firstState to RouteKey, secondState to RouteTypeKey,
     * thirdState to RouteIdKey, fourthState to RouteTagKey.
     */
    @Override
    public synchronized ModelFeature<PageBindings> buildState() {
        PageBindings.PageCoordinates pageCoordinates = new PageBindings.PageCoordinates(
            this.primaryColor,
            this.secondaryColor
        );
        PageBindings.PageRouteBindings.RouteKey keyRef =
            new PageBindings.PageRouteBindings.RouteKey(this.firstState);
        PageBindings.PageRouteBindings.RouteTypeKey typeKeyRef =
            new PageBindings.PageRouteBindings.RouteTypeKey(this.secondState);
        PageBindings.PageRouteBindings.RouteIdKey idKeyRef =
            new PageBindings.PageRouteBindings.RouteIdKey(this.thirdState);
        PageBindings.PageRouteBindings.RouteTagKey tagKeyRef =
            new PageBindings.PageRouteBindings.RouteTagKey(this.fourthState);
        ModelFeature<PageBindings.PageCoordinates> heldCoordinates =
            this.stateHolder.hold(pageCoordinates);
        PageBindings.PageRouteBindings routeBindings =
            new PageBindings.PageRouteBindings(this.stateHolder.hold(keyRef),
                this.stateHolder.hold(typeKeyRef),
                this.stateHolder.hold(idKeyRef),
                this.stateHolder.hold(tagKeyRef));
        return this.stateHolder.hold(
            new PageBindings(heldCoordinates,
                this.stateHolder.hold(routeBindings))
        );
    }

    //region Dependencies
    public static class Dependencies {

        public final AppTypeProvider services;

        public Dependencies(AppTypeProvider services) {
            this.services = services;
        }
    }
    //endregion
}
