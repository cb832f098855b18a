/*
 * Reports login and onboarding status as a held FragmentBindings value with a combined flag and
 * one key for each status. Both flags start false and are read by buildState under this
 * component's monitor; the constructor subscribes to app type notifications with the component's
 * executor.
 */
package app.components;

import app.holder.StateHolder;

import app.binding.FragmentBindings;
import app.bootstrap.AppTypeProvider;
import app.find.state.ConsumerDispatcher;

import features.FeatureState;
import features.ModelFeature;
import app.model.StateComponent;

public class FlagStatusComponent extends StateComponent<FragmentBindings> {
    public final Dependencies dependencies;

    public final StateHolder stateHolder = new StateHolder();

    public boolean loggedIn, onboarded;

    public FlagStatusComponent(Dependencies dependencies) {
        this.loggedIn = false;
        this.onboarded = false;
        this.dependencies = dependencies;

        synchronized (FlagStatusComponent.this) {
            dependencies.services.setAppType().onNotification(
                getExecutor(),
                new ConsumerDispatcher(FlagStatusComponent.this)
            );
        }
    }

    @Override
    public synchronized ModelFeature<FragmentBindings> buildState() {
        // Either flag enables the combined state: loggedIn false with onboarded true gives ENABLED
        // overall, a DISABLED tag key and an ENABLED id key.
        boolean loggedInEquivalent = this.loggedIn || this.onboarded;

        FragmentBindings.FragmentTagKey loggedInState =
            new FragmentBindings.FragmentTagKey(
                this.loggedIn ?
                    FeatureState.ENABLED :
                    FeatureState.DISABLED
            );

        FragmentBindings.FragmentIdKey onboardingState =
            new FragmentBindings.FragmentIdKey(
                this.onboarded ?
                    FeatureState.ENABLED :
                    FeatureState.DISABLED
            );

        FragmentBindings bindings =
            new FragmentBindings(
                loggedInEquivalent ?
                    FeatureState.ENABLED :
                    FeatureState.DISABLED,
                loggedInState,
                onboardingState
            );

        // Only the outer bindings are held; the two keys are nested as plain objects rather than
        // held separately.
        return this.stateHolder.hold(bindings);
    }

    public static class Dependencies {

        public final AppTypeProvider services;

        public Dependencies(AppTypeProvider services) {
            this.services = services;
        }
    }
}
