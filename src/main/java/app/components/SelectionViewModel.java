/*
 * Exposes selection flags as a Frame state tree. The constructor subscribes a ConsumerDispatcher
 * bound to this model to app type notifications on the model's executor. buildState maps visible
 * to the Probe, highlighted to the Marker and accessible to the Cursor2, each as ENABLED or
 * DISABLED. The Envelope carries selectedType, and it and the Pointer are always enabled.
 */
package app.components;

import app.binding.Frame;
import app.bootstrap.AppTypeProvider;
import app.find.state.ConsumerDispatcher;

import model.ComponentModel;
import features.FeatureState;
import features.ModelFeature;
import state.StateHolder;

public class SelectionViewModel extends ComponentModel<Frame> {
    public final SelectionDeps deps;
    /**
     * All three flags start false, so the first Frame has Probe, Marker and Cursor2 disabled and
     * an Envelope mode of cpr.
     */
    public boolean accessible = false, visible = false, highlighted = false;
    public Frame.Envelope.Mode selectedType = Frame.Envelope.Mode.cpr;
    public final StateHolder stateStore;

    public static class SelectionDeps {
        public final AppTypeProvider storage;

        public SelectionDeps(final AppTypeProvider storage) {
            this.storage = storage;
        }
    }

    public SelectionViewModel(final SelectionDeps deps) {
        this.stateStore = new StateHolder();
        this.deps = deps;

        // The subscription is made while holding this instance's lock, the same one buildState
        // takes, so buildState cannot run on another thread during registration.
        synchronized (this) {
            deps.storage.setAppType().onNotification(
                    getExecutor(),
                    new ConsumerDispatcher(this));
        }
    }

    @Override
    public synchronized ModelFeature<Frame> buildState() {
        return stateStore.wrap(
                new Frame(
                        new Frame.Envelope(
                                FeatureState.ENABLED, selectedType
                        ),
                        new Frame.Pointer(
                                FeatureState.ENABLED
                        ),
                        new Frame.Probe(
                                visible ? FeatureState.ENABLED : FeatureState.DISABLED
                        ),
                        new Frame.Marker(
                                highlighted ? FeatureState.ENABLED : FeatureState.DISABLED
                        ),
                        new Frame.Cursor2(
                                accessible ? FeatureState.ENABLED : FeatureState.DISABLED
                        )
                )
        );
    }
}
