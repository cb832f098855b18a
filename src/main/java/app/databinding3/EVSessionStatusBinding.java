/*
 * Abstract binding base whose bindable model is an EVSessionStatusWithTimestamp; it only stores
 * that object and forwards its construction arguments to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.ev_charging.debug.EVSessionStatusWithTimestamp;

public abstract class EVSessionStatusBinding extends ViewDataBinding{
    @Bindable
    public EVSessionStatusWithTimestamp mViewModel;

    public EVSessionStatusBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
