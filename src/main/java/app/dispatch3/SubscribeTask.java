package app.dispatch3;

import app.util.date.ObserverKey;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;

/**
 * Performer that starts one subscription for the coordinator. caseId picks the stream, and the
 * results reach the given promise or the coordinator.
 */
public final class SubscribeTask implements Performer {
    public final LocationOnboardingCoordinator coordinator;
    public final ObserverKey observerKey;
    public final Promise promise;
    // 0 observes location permission, otherwise product location status
    public final int caseId;

    public SubscribeTask(LocationOnboardingCoordinator coordinator, ObserverKey observerKey, Promise promise, int caseId) {
        this.caseId = caseId;
        this.coordinator = coordinator;
        this.observerKey = observerKey;
        this.promise = promise;
    }

    @Override // dk.brarono.componentkit2.functions.Performer
    public final void perform() {
        switch (this.caseId) {
            case 0: {
                LocationOnboardingCoordinator coordinator = this.coordinator;
                ObserverKey observerKey = this.observerKey;
                Promise promise = this.promise;
                // Each permission value is forwarded straight to the promise, delivered on the
                // coordinator's executor.
                coordinator.locationPermissionComponent.observe(observerKey).onNotification(coordinator.executor, promise::notify);
                return;
            }
            default: {
                LocationOnboardingCoordinator coordinator = this.coordinator;
                ObserverKey observerKey = this.observerKey;
                Promise promise = this.promise;
                // The promise is stored under the same key before subscribing, so the entry
                // already exists when the first notification is delivered.
                coordinator.observers.put(observerKey, promise);
                // Arrival statuses go to the coordinator's handleArrivalStatus on its executor, not
                // to the promise directly.
                coordinator.productLocationStatusComponent.getStream().observe(observerKey, false).onNotification(coordinator.executor, coordinator::handleArrivalStatus);
                return;
            }
        }
    }
}
