/*
 * Adapts a BaseActivity activity-result callback to one of two view models, chosen by the
 * constructor overload: a MapViewModel sets type 0 and an
 * AddPaymentCardDetailsProviderNavigationStepViewModel sets type 1. Each instance captures the
 * activity and an ObserverKey alongside the view model. When a result arrives, onActivityResult2
 * passes all three, with the request code, result code and intent, to that view model's static
 * handleActivityResult.
 */
package shape.dk.okbil.pages.find;

import android.content.Intent;

import dk.brarono.sharedapplication.ui.activities.BaseActivity;

import app.util.date.ObserverKey;

import shape.dk.okbil.pages.user.payment.payment_card.add.web.AddPaymentCardDetailsProviderNavigationStepViewModel;

public final class ActivityResultDispatcher implements BaseActivity.ActivityResultListener {
    // Selects which view model handles the activity result.
    public final int type;
    public final BaseActivity activity;
    public final ObserverKey observerKey;
    public final Object viewModel;

    public ActivityResultDispatcher(BaseActivity baseActivity, ObserverKey observerKey, MapViewModel mapViewModel) {
        this.type = 0;
        this.activity = baseActivity;
        this.observerKey = observerKey;
        this.viewModel = mapViewModel;
    }

    public ActivityResultDispatcher(BaseActivity baseActivity, ObserverKey observerKey, AddPaymentCardDetailsProviderNavigationStepViewModel addPaymentCardDetailsProviderNavigationStepViewModel) {
        this.type = 1;
        this.activity = baseActivity;
        this.observerKey = observerKey;
        this.viewModel = addPaymentCardDetailsProviderNavigationStepViewModel;
    }

    /**
     * Type 0 goes to MapViewModel; any other value, which from these constructors can only be 1,
     * reaches the default branch and casts viewModel to the payment-card type.
     */
    @Override // dk.brarono.sharedapplication.ui.activities.BaseActivity.ActivityResultListener
    public final void onActivityResult2(int i, int i2, Intent intent) {
        switch (this.type) {
            case 0:
                MapViewModel.handleActivityResult(this.activity, this.observerKey, (MapViewModel) this.viewModel, i, i2, intent);
                return;
            default:
                AddPaymentCardDetailsProviderNavigationStepViewModel.handleActivityResult(this.activity, this.observerKey, (AddPaymentCardDetailsProviderNavigationStepViewModel) this.viewModel, i, i2, intent);
                return;
        }
    }
}
