/*
 * Abstract binding base for EV charging onboarding: it holds an EVChargingOnboardingViewModel in a
 * bindable field and forwards its construction arguments to ViewDataBinding unchanged.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.ev_charging.onboarding.EVChargingOnboardingViewModel;

public abstract class EVChargingOnboardingBinding extends ViewDataBinding{
    @Bindable
    public EVChargingOnboardingViewModel mViewModel;

    public EVChargingOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
