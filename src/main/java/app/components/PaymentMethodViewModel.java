/*
 * Holds payment-related flags and turns them into a Snapshot state tree for a component. The
 * constructor subscribes a ConsumerDispatcher bound to this model to the app type fetch and to the
 * notifications of available payment method types. applyAppMode derives paymentEnabled from
 * appMode and consumerFlag and then calls invalidate. buildState reads the flags under the same
 * lock. Anchor and slot are always enabled, the bundle's target follows paymentEnabled, and its
 * origin follows allowed.
 */
package app.components;

import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodTypeComponentInterface;

import app.binding.Bundle2;
import app.binding.Snapshot;
import app.bootstrap.AppTypeProvider;
import app.find.state.ConsumerDispatcher;
import app.util.date.ObserverKey;

import dk.brarono.sharedapplication.AppKind;

import model.ComponentModel;
import features.FeatureState;
import features.ModelFeature;
import state.StateHolder;

public class PaymentMethodViewModel extends ComponentModel<Snapshot> {
    public final PaymentMethodDeps deps;

    /**
     * Only allowed starts true. paymentEnabled and consumerFlag start false, so a snapshot built
     * before applyAppMode runs shows the bundle target disabled and its origin enabled.
     */
    public boolean paymentEnabled, consumerFlag, allowed = true;
    public AppKind appMode = AppKind.consumer;
    public final ObserverKey observerKey = new ObserverKey();
    public final StateHolder stateStore;

    public PaymentMethodViewModel(PaymentMethodDeps deps) {
        this.stateStore = new StateHolder();
        this.deps = deps;

        // The app type result comes through the main-result path, while the payment type
        // notifications below are delivered on this model's executor.
        deps.storage.fetchAppType()
                .onMainResult(new ConsumerDispatcher(this));
        deps.paymentMethods.availableGarnoLorTypes(observerKey).onNotification(getExecutor(), new ConsumerDispatcher(this));
    }

    @Override
    public synchronized ModelFeature<Snapshot> buildState() {
        Snapshot.Anchor anchor = new Snapshot.Anchor(FeatureState.ENABLED);
        Snapshot.Slot slot = new Snapshot.Slot(FeatureState.ENABLED);
        Bundle2 bundle = new Bundle2(stateStore.wrap(new Bundle2.Target(paymentEnabled ? FeatureState.ENABLED : FeatureState.DISABLED)),
                stateStore.wrap(new Bundle2.Origin(allowed ? FeatureState.ENABLED : FeatureState.DISABLED)));
        return stateStore.wrap(new Snapshot(
                stateStore.wrap(anchor),
                stateStore.wrap(slot),
                stateStore.wrap(bundle)
        ));
    }

    public static class PaymentMethodDeps {
        public AppTypeProvider storage;
        public RegisteredPaymentMethodTypeComponentInterface paymentMethods;

        public PaymentMethodDeps(AppTypeProvider storage, RegisteredPaymentMethodTypeComponentInterface paymentMethods) {
            this.storage = storage;
            this.paymentMethods = paymentMethods;
        }
    }

    // Business apps always enable payment; consumer apps follow consumerFlag.
    public final synchronized void applyAppMode() {
        // With no mode set, the flags are left untouched and invalidate is not called.
        if (appMode == null) return;

        switch (appMode) {
            case consumer:
                paymentEnabled = consumerFlag;
                break;
            case business:
                paymentEnabled = true;
                break;
        }

        // Invalidate runs for every non-null mode. A mode matched by neither case still reaches
        // this line, and paymentEnabled keeps its previous value.
        invalidate();
    }
}
