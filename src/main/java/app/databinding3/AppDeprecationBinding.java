/*
 * Holds the AppDeprecationViewModel that the deprecation layout's bindings read, so the binding
 * can be created and the view model assigned before any views update.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.other.app_deprecation.AppDeprecationViewModel;

/**
 * Has no views of its own and no setter, so callers assign mViewModel directly.
 */
public abstract class AppDeprecationBinding extends ViewDataBinding {

    @Bindable
    public AppDeprecationViewModel mViewModel;

    public AppDeprecationBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
