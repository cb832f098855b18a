/*
 * Abstract binding for the onboarding welcome page that keeps an
 * OnboardingFlowWelcomePageViewModel in the bindable mViewModel field and exposes the page's
 * container layout.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.new_onboarding.ui.OnboardingFlowWelcomePageViewModel;

abstract public class OnboardingFlowWelcomePageBinding extends ViewDataBinding {

    @Bindable
    public OnboardingFlowWelcomePageViewModel mViewModel;
    @NonNull
    public final LinearLayout container;


    /**
     * Only the container is stored as a field.
     */
    public OnboardingFlowWelcomePageBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container, ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
