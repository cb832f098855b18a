package app.callbacks2;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import app.dispatch3.PerformerTask;
import util.ObserverKey;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stores a promise under its observer key on the owner, then schedules a PerformerTask over the
 * owner's onboarding tasks. Kind 0 writes to statusPromises; any other value writes to
 * taskListPromises.
 */
public final class ObserverRegistration implements Performer {
    public ObserverRegistration(OnboardingTaskComponent onboardingTaskComponent, ObserverKey observerKey, Promise promise, int i) {
        this.kind = i;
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
                // The promise is stored before the PerformerTask is built from
                // getOnboardingTasks() and scheduled. So it is already registered when that task
                // is handed to async.
                onboardingTaskComponent.statusPromises.put(observerKey, promise);
                onboardingTaskComponent.async(new PerformerTask(onboardingTaskComponent, onboardingTaskComponent.getOnboardingTasks()));
                return;
            default:
                OnboardingTaskComponent onboardingTaskComponent2 = this.owner;
                ObserverKey observerKey2 = this.observerKey;
                Promise promise2 = this.promise;
                Intrinsics.checkNotNullParameter(onboardingTaskComponent2, "this$0");
                Intrinsics.checkNotNullParameter(observerKey2, "$observerKey");
                Intrinsics.checkNotNullParameter(promise2, "$promise");
                // Same order as the status branch, but the promise goes into taskListPromises.
                onboardingTaskComponent2.taskListPromises.put(observerKey2, promise2);
                onboardingTaskComponent2.async(new PerformerTask(onboardingTaskComponent2, onboardingTaskComponent2.getOnboardingTasks()));
                return;
        }
    }
}
