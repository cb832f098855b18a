/*
 * Publishes whether the app runs in consumer mode as a single held Reference whose state is
 * ENABLED or DISABLED. The constructor subscribes to app type notifications with this component's
 * executor, and buildState reads consumerMode under the same monitor that CallbackDispatcher kind
 * 0 takes when it rewrites the flag.
 */
package app.components;

import app.binding.Reference;
import app.bootstrap.AppTypeProvider;
import app.find.state.ConsumerDispatcher;

import app.holder.StateHolder;

import features.FeatureState;
import features.ModelFeature;
import app.model.StateComponent;

public class AppModeComponent extends StateComponent<Reference> {
    public final Dependencies dependencies;

    public final StateHolder stateHolder = new StateHolder();

    /**
     * Starts false, so buildState reports DISABLED until a consumer kind is applied.
     */
    public boolean consumerMode;

    public AppModeComponent(Dependencies dependencies) {
        this.consumerMode = false;
        this.dependencies = dependencies;
        synchronized (AppModeComponent.this) {
            dependencies.services.setAppType().onNotification(getExecutor(),
                new ConsumerDispatcher(AppModeComponent.this));
        }
    }

    @Override
    public synchronized ModelFeature<Reference> buildState() {
        return stateHolder.hold(
            new Reference(
                this.consumerMode ? FeatureState.ENABLED : FeatureState.DISABLED
            )
        );
    }

    public static class Dependencies {

        public final AppTypeProvider services;

        public Dependencies(AppTypeProvider services) {
            this.services = services;
        }
    }
}
