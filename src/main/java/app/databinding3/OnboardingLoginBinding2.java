/*
 * Abstract binding for an onboarding login layout: it declares the bindable login view model with
 * an abstract setter and a getter, and does not keep the two guidelines it receives.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.map.OnboardingLoginViewModel;

public abstract class OnboardingLoginBinding2 extends ViewDataBinding {

    @Bindable
    public OnboardingLoginViewModel onboardingLoginViewModel;
    public OnboardingLoginBinding2(Object _bindingComponent, View _root, int _localFieldCount, Guideline top, Guideline bottom
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable OnboardingLoginViewModel viewModel);

    /**
     * Returns the field directly, so the result is null until a view model has been assigned.
     */
    @Nullable
    public OnboardingLoginViewModel getViewModel() {
        return onboardingLoginViewModel;
    }
}
