/*
 * Abstract binding base that holds a ConsumerOnboardingMessageViewModel in a bindable field and
 * passes its construction arguments straight to ViewDataBinding, keeping no view references.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.onboarding.ConsumerOnboardingMessageViewModel;

public abstract class ConsumerOnboardingMessageBinding extends ViewDataBinding{
    @Bindable
    public ConsumerOnboardingMessageViewModel mViewModel;

    public ConsumerOnboardingMessageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
