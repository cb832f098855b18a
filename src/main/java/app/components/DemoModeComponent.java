/*
 * Exposes demo mode availability and activation, plus five per-feature states and session
 * settings, as one held ServiceBindings tree. The four observer callbacks flip two booleans under
 * this component's monitor and invalidate, and buildState reads all fields under the same monitor.
 */
package app.components;

import dk.brarono.okbilistkit.components.models.application.demo.AppDemoModeAvailableObserverInterface;

import app.holder.StateHolder;

import app.binding.ServiceBindings;
import app.binding.SessionKey2;
import app.bootstrap.AppTypeProvider;
import app.find.state.ConsumerDispatcher;

import features.FeatureState;
import features.ModelFeature;
import app.model.StateComponent;

public class DemoModeComponent extends StateComponent<ServiceBindings>
    implements AppDemoModeAvailableObserverInterface {

    public final Dependencies dependencies;
    public final StateHolder stateHolder = new StateHolder();

    /**
     * All five states start UNKNOWN and no code here changes them, so buildState passes UNKNOWN to
     * each id wrapper until something outside assigns them.
     */
    public FeatureState consumerState = FeatureState.UNKNOWN;
    public FeatureState businessState = FeatureState.UNKNOWN;
    public FeatureState nfcState = FeatureState.UNKNOWN;
    public FeatureState qrState = FeatureState.UNKNOWN;
    public FeatureState popoverState = FeatureState.UNKNOWN;

    public boolean demoModeAvailable = false;
    public boolean demoModeEnabled = false;

    /**
     * Session settings passed straight into SessionSpec; the strings default to null and the ints
     * to 0 until assigned.
     */
    public String label;
    public int count;
    public String hint;
    public int limit;
    public int index;

    public DemoModeComponent(Dependencies dependencies) {
        this.dependencies = dependencies;
        synchronized (DemoModeComponent.this) {
            dependencies.services.setAppType().onNotification(getExecutor(),
                new ConsumerDispatcher(DemoModeComponent.this));
        }
    }

    /**
     * Availability and enabled status are tracked separately; neither pair of callbacks touches
     * the other flag.
     */
    @Override
    public synchronized void appDemoModeBecameAvailable() {
        this.demoModeAvailable = true;
        invalidate();
    }

    @Override
    public synchronized void appDemoModeBecameUnavailable() {
        this.demoModeAvailable = false;
        invalidate();
    }

    @Override
    public synchronized void appDemoModeDisabled() {
        this.demoModeEnabled = false;
        invalidate();
    }

    @Override
    public synchronized void appDemoModeEnabled() {
        this.demoModeEnabled = true;
        invalidate();
    }

    /**
     * The two demo flags reach SessionKey2 in different forms: availability as ENABLED or
     * DISABLED, enabled as the raw boolean. For example, enabled but unavailable gives
     * SessionKey2(DISABLED, true). Every part is held on its own before the whole ServiceBindings
     * is held.
     */
    @Override
    public synchronized ModelFeature<ServiceBindings> buildState() {
        ServiceBindings.AccountId accountId =
            new ServiceBindings.AccountId(consumerState);
        ServiceBindings.UserId userId =
            new ServiceBindings.UserId(businessState);
        ServiceBindings.TokenId tokenId =
            new ServiceBindings.TokenId(nfcState);
        ServiceBindings.SessionId sessionId =
            new ServiceBindings.SessionId(qrState);
        ServiceBindings.DeviceId deviceId =
            new ServiceBindings.DeviceId(popoverState);
        // The fourth SessionSpec argument is always null here.
        ServiceBindings.SessionSpec sessionSpec =
            new ServiceBindings.SessionSpec(label, count, hint, null, limit, index);
        SessionKey2 sessionKey =
            new SessionKey2(demoModeAvailable ? FeatureState.ENABLED : FeatureState.DISABLED,
                demoModeEnabled);
        return stateHolder.hold(
            new ServiceBindings(
                stateHolder.hold(accountId),
                stateHolder.hold(userId),
                stateHolder.hold(tokenId),
                stateHolder.hold(sessionId),
                stateHolder.hold(deviceId),
                stateHolder.hold(sessionSpec),
                stateHolder.hold(sessionKey)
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
