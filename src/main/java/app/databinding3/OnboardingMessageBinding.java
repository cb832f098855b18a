/*
 * Abstract binding for an onboarding message layout that exposes the message TextView and a
 * bindable OnboadingMessageViewModel. Construction forwards component, root and local field count
 * to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.messages.OnboadingMessageViewModel;

public abstract class OnboardingMessageBinding extends ViewDataBinding {

    @NonNull
    public final TextView messageText;
    @Bindable
    public OnboadingMessageViewModel mViewModel;

    public OnboardingMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView messageText, TextView subtitleText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageText = messageText;
    }
}
