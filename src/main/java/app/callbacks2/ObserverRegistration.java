package app.callbacks2;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import app.util.date.ObserverKey;
import kotlin.jvm.internal.Intrinsics;

/**
 * Registers a promise under its observer key on the owner, which notifies it with the onboarding
 * tasks. Kind 0 observes the status (refreshStatus); any other value the task list (refreshTasks).
 */
public final class ObserverRegistration implements Performer {
    public ObserverRegistration(OnboardingTaskComponent onboardingTaskComponent, ObserverKey observerKey, Promise promise, int kind) {
        this.kind = kind;
        this.owner = onboardingTaskComponent;
        this.observerKey = observerKey;
        this.promise = promise;
    }

    // 0: status promises, otherwise task list promises
    public final int kind;
    public final ObserverKey observerKey;
    public final OnboardingTaskComponent owner;
    public final Promise promise;

    @Override
    public final void perform() {
        switch (this.kind) {
            case 0:
                OnboardingTaskComponent onboardingTaskComponent = this.owner;
                ObserverKey observerKey = this.observerKey;
                Promise promise = this.promise;
                Intrinsics.checkNotNullParameter(onboardingTaskComponent, "this$0");
                Intrinsics.checkNotNullParameter(observerKey, "$observerKey");
                Intrinsics.checkNotNullParameter(promise, "$promise");
                onboardingTaskComponent.refreshStatus(observerKey).onNotification(onboardingTaskComponent.executor, promise::notify);
                return;
            default:
                OnboardingTaskComponent onboardingTaskComponent2 = this.owner;
                ObserverKey observerKey2 = this.observerKey;
                Promise promise2 = this.promise;
                Intrinsics.checkNotNullParameter(onboardingTaskComponent2, "this$0");
                Intrinsics.checkNotNullParameter(observerKey2, "$observerKey");
                Intrinsics.checkNotNullParameter(promise2, "$promise");
                // As the status branch, but the promise observes the task list.
                onboardingTaskComponent2.refreshTasks(observerKey2).onNotification(onboardingTaskComponent2.executor, promise2::notify);
                return;
        }
    }
}
