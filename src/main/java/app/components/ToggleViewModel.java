/*
 * Exposes one enabled flag as a Holder state, ENABLED when set and DISABLED otherwise, and it
 * starts disabled. The constructor subscribes a ConsumerDispatcher bound to this model to app type
 * notifications on its executor. It does so while holding the same lock that buildState uses.
 */
package app.components;

import app.binding.Holder;
import app.bootstrap.AppTypeProvider;

import app.find.state.ConsumerDispatcher;

import model.ComponentModel;
import features.FeatureState;
import features.ModelFeature;
import state.StateHolder;

public class ToggleViewModel extends ComponentModel<Holder> {
    public final ToggleDeps deps;
    public final StateHolder stateStore;
    public boolean enabled = false;

    public ToggleViewModel(ToggleDeps deps) {
        this.stateStore = new StateHolder();
        this.deps = deps;

        synchronized (this) {
            deps.storage.setAppType()
                    .onNotification(getExecutor(), new ConsumerDispatcher(this));
        }
    }

    @Override
    public synchronized ModelFeature<Holder> buildState() {
        return stateStore.wrap(
                new Holder(enabled ? FeatureState.ENABLED : FeatureState.DISABLED)
        );
    }

    public static class ToggleDeps {
        public final AppTypeProvider storage;

        public ToggleDeps(AppTypeProvider storage) {
            this.storage = storage;
        }
    }
}
